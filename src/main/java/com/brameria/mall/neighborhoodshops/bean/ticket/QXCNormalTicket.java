/*
 * Formats a seven-row digit selection from ballSelectMap, where each row's array is indexed by
 * digit and an entry of 1 marks that digit as chosen. getBetString runs each row's digits together
 * and puts split between rows, getBetNumber builds bracketed rows joined by "/", and getBetMoney
 * multiplies singlePrice by ticketCount. There is no blue ball, so isHasBlueBall is false and
 * getBlueBallString returns null.
 */
package com.brameria.mall.neighborhoodshops.bean.ticket;

public class QXCNormalTicket extends Ticket {

	private static final long serialVersionUID = 1386496647756751012L;

	@Override
	public String getBetString(String split) {
		// Every key must be present, since a null array fails at the first index read below; all
		// seven arrays are walked with the first one's length, so the others must be at least as
		// long.
		int[] r1 = ballSelectMap.get("redBallOne");
		int[] r2 = ballSelectMap.get("RED_BALL_TWO");
		int[] r3 = ballSelectMap.get("RED_BALL_THREE");
		int[] r4 = ballSelectMap.get("RED_BALL_FOUR");
		int[] r5 = ballSelectMap.get("RED_BALL_FIVE");
		int[] r6 = ballSelectMap.get("RED_BALL_SIX");
		int[] r7 = ballSelectMap.get("RED_BALL_SEVEN");
		int length = r1.length;
		StringBuilder sb1 = new StringBuilder();
		StringBuilder sb2 = new StringBuilder();
		StringBuilder sb3 = new StringBuilder();
		StringBuilder sb4 = new StringBuilder();
		StringBuilder sb5 = new StringBuilder();
		StringBuilder sb6 = new StringBuilder();
		StringBuilder sb7 = new StringBuilder();
		for (int i = 0; i < length; i++) {
			if (1 == r1[i]) {
				sb1.append(i);
			}
			if (1 == r2[i]) {
				sb2.append(i);
			}
			if (1 == r3[i]) {
				sb3.append(i);
			}
			if (1 == r4[i]) {
				sb4.append(i);
			}
			if (1 == r5[i]) {
				sb5.append(i);
			}
			if (1 == r6[i]) {
				sb6.append(i);
			}
			if (1 == r7[i]) {
				sb7.append(i);
			}

		}
		// Example: chosen digits {1,3}, {0}, {5}, {2}, {9}, {4}, {7} with split "|" give
		// "13|0|5|2|9|4|7".
		return sb1.toString() + split + sb2.toString() + split + sb3.toString() + split + sb4.toString() + split
				+ sb5.toString() + split + sb6.toString() + split + sb7.toString();
	}

	@Override
	public boolean isHasBlueBall() {
		return false;
	}

	@Override
	public String getBlueBallString(String split) {
		return null;
	}

	@Override
	public String getBetNumber() {
		int[] r1 = ballSelectMap.get("redBallOne");
		int[] r2 = ballSelectMap.get("RED_BALL_TWO");
		int[] r3 = ballSelectMap.get("RED_BALL_THREE");
		int[] r4 = ballSelectMap.get("RED_BALL_FOUR");
		int[] r5 = ballSelectMap.get("RED_BALL_FIVE");
		int[] r6 = ballSelectMap.get("RED_BALL_SIX");
		int[] r7 = ballSelectMap.get("RED_BALL_SEVEN");
		int len = r1.length;
		StringBuilder sb1 = new StringBuilder("[");
		StringBuilder sb2 = new StringBuilder("[");
		StringBuilder sb3 = new StringBuilder("[");
		StringBuilder sb4 = new StringBuilder("[");
		StringBuilder sb5 = new StringBuilder("[");
		StringBuilder sb6 = new StringBuilder("[");
		StringBuilder sb7 = new StringBuilder("[");
		for (int i = 0; i < len; i++) {
			if (1 == r1[i]) {
				sb1.append(i).append(",");
			}
			if (1 == r2[i]) {
				sb2.append(i).append(",");
			}
			if (1 == r3[i]) {
				sb3.append(i).append(",");
			}
			if (1 == r4[i]) {
				sb4.append(i).append(",");
			}
			if (1 == r5[i]) {
				sb5.append(i).append(",");
			}
			if (1 == r6[i]) {
				sb6.append(i).append(",");
			}
			if (1 == r7[i]) {
				sb7.append(i).append(",");
			}
		}
		// Drops the last character, which is the trailing comma when the row has a choice, then
		// closes the bracket: "[1,3," becomes "[1,3]", and the whole result reads like
		// "[1,3]/[0]/[5]/[2]/[9]/[4]/[7]".
		sb1.replace(sb1.length() - 1, sb1.length(), "").append("]");
		sb2.replace(sb2.length() - 1, sb2.length(), "").append("]");
		sb3.replace(sb3.length() - 1, sb3.length(), "").append("]");
		sb4.replace(sb4.length() - 1, sb4.length(), "").append("]");
		sb5.replace(sb5.length() - 1, sb5.length(), "").append("]");
		sb6.replace(sb6.length() - 1, sb6.length(), "").append("]");
		sb7.replace(sb7.length() - 1, sb7.length(), "").append("]");
		return sb1.toString() + "/" + sb2.toString() + "/" + sb3.toString() + "/" + sb4.toString() + "/"
				+ sb5.toString() + "/" + sb6.toString() + "/" + sb7.toString();
	}

	@Override
	public int getBetMoney() {
		// Example: singlePrice 2 and ticketCount 5 give 10.
		return singlePrice * ticketCount;
	}
}

/*
 * Formats a three-row digit selection read from the RED_BALL_HUNDRED, RED_BALL_TEN and RED_BALL_A
 * arrays, where the index is the digit and 1 marks it as chosen. getBetString joins each row's
 * digits directly and separates rows with split. getBetNumber separates digits with commas and
 * rows with colons, and getBetMoney is singlePrice times ticketCount, with no blue ball.
 */
package com.brameria.mall.neighborhoodshops.bean.ticket;

public class SanDZhiXuanTicket extends Ticket {

	private static final long serialVersionUID = -2283137032628269760L;

	@Override
	public String getBetString(String split) {
		int[] r1 = ballSelectMap.get("RED_BALL_HUNDRED");
		int[] r2 = ballSelectMap.get("RED_BALL_TEN");
		int[] r3 = ballSelectMap.get("RED_BALL_A");
		// All three arrays are walked with the first array's length, so the other two must be at
		// least as long.
		int length = r1.length;
		StringBuilder sb1 = new StringBuilder();
		StringBuilder sb2 = new StringBuilder();
		StringBuilder sb3 = new StringBuilder();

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

		}
		// Example: digits {1,2}, {5}, {0,9} with split "|" give "12|5|09".
		return sb1.toString() + split + sb2.toString() + split + sb3.toString();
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
		int[] r1 = ballSelectMap.get("RED_BALL_HUNDRED");
		int[] r2 = ballSelectMap.get("RED_BALL_TEN");
		int[] r3 = ballSelectMap.get("RED_BALL_A");
		int length = r1.length;
		StringBuilder sb1 = new StringBuilder();
		StringBuilder sb2 = new StringBuilder();
		StringBuilder sb3 = new StringBuilder();

		for (int i = 0; i < length; i++) {
			if (1 == r1[i]) {
				sb1.append(i).append(",");
			}
			if (1 == r2[i]) {
				sb2.append(i).append(",");
			}
			if (1 == r3[i]) {
				sb3.append(i).append(",");
			}
		}
		// Removes each row's trailing comma, so every row needs at least one chosen digit; the
		// example above becomes "1,2:5:0,9".
		sb1.replace(sb1.length() - 1, sb1.length(), "");
		sb2.replace(sb2.length() - 1, sb2.length(), "");
		sb3.replace(sb3.length() - 1, sb3.length(), "");

		return sb1.toString() + ":" + sb2.toString() + ":" + sb3.toString();
	}

	@Override
	public int getBetMoney() {
		return singlePrice * ticketCount;
	}
}

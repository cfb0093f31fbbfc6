/*
 * Formats 排列五 standard bets from five per-position arrays in ballSelectMap, from
 * "RED_BALL_MILLION" down to "RED_BALL_A". An entry of 1 at index i chooses digit i for that
 * position. getBetString concatenates each position's digits and puts split between the positions.
 * getBetNumber brackets each position as a comma list and joins the five with "/". The money is
 * singlePrice times ticketCount.
 */
package com.brameria.mall.neighborhoodshops.bean.ticket;

/**
 * 排列五 标准玩法
 * 
 */
public class PL5NormalTicket extends Ticket {

	private static final long serialVersionUID = -5540871317596955449L;

	@Override
	public boolean isHasBlueBall() {
		return false;
	}

	@Override
	public String getBetString(String split) {
		int[] ball1Number = ballSelectMap.get("RED_BALL_MILLION");
		int[] ball2Number = ballSelectMap.get("RED_BALL_THOUSAND");
		int[] ball3Number = ballSelectMap.get("RED_BALL_HUNDRED");
		int[] ball4Number = ballSelectMap.get("RED_BALL_TEN");
		int[] ball5Number = ballSelectMap.get("RED_BALL_A");
		// The first position's array sets the loop length for all five, so every other array must
		// be at least that long.
		int len = ball1Number.length;
		StringBuilder sb1 = new StringBuilder();
		StringBuilder sb2 = new StringBuilder();
		StringBuilder sb3 = new StringBuilder();
		StringBuilder sb4 = new StringBuilder();
		StringBuilder sb5 = new StringBuilder();
		for (int i = 0; i < len; i++) {
			if (1 == ball1Number[i]) {
				sb1.append(i);
			}
			if (1 == ball2Number[i]) {
				sb2.append(i);
			}
			if (1 == ball3Number[i]) {
				sb3.append(i);
			}
			if (1 == ball4Number[i]) {
				sb4.append(i);
			}
			if (1 == ball5Number[i]) {
				sb5.append(i);
			}
		}
		// Positions {1}, {2,3}, {4}, {5} and {0} with split "," give "1,23,4,5,0". A position with
		// nothing chosen shows up as two adjacent separators.
		return new StringBuilder(sb1.toString()).append(split).append(sb2.toString()).append(split)
				.append(sb3.toString()).append(split).append(sb4.toString()).append(split).append(sb5.toString())
				.toString();
	}

	@Override
	public String getBlueBallString(String split) {
		return null;
	}

	@Override
	public String getBetNumber() {
		int[] ball1Number = ballSelectMap.get("RED_BALL_MILLION");
		int[] ball2Number = ballSelectMap.get("RED_BALL_THOUSAND");
		int[] ball3Number = ballSelectMap.get("RED_BALL_HUNDRED");
		int[] ball4Number = ballSelectMap.get("RED_BALL_TEN");
		int[] ball5Number = ballSelectMap.get("RED_BALL_A");
		int len = ball1Number.length;
		StringBuilder sb1 = new StringBuilder();
		StringBuilder sb2 = new StringBuilder();
		StringBuilder sb3 = new StringBuilder();
		StringBuilder sb4 = new StringBuilder();
		StringBuilder sb5 = new StringBuilder();
		sb1.append("[");
		sb2.append("[");
		sb3.append("[");
		sb4.append("[");
		sb5.append("[");
		for (int i = 0; i < len; i++) {
			if (1 == ball1Number[i]) {
				sb1.append(i).append(",");
			}
			if (1 == ball2Number[i]) {
				sb2.append(i).append(",");
			}
			if (1 == ball3Number[i]) {
				sb3.append(i).append(",");
			}
			if (1 == ball4Number[i]) {
				sb4.append(i).append(",");
			}
			if (1 == ball5Number[i]) {
				sb5.append(i).append(",");
			}
		}
		// Each of these lines removes the comma after its position's last digit before closing the
		// bracket. The same picks therefore give "[1]/[2,3]/[4]/[5]/[0]".
		sb1.replace(sb1.length() - 1, sb1.length(), "").append("]");
		sb2.replace(sb2.length() - 1, sb2.length(), "").append("]");
		sb3.replace(sb3.length() - 1, sb3.length(), "").append("]");
		sb4.replace(sb4.length() - 1, sb4.length(), "").append("]");
		sb5.replace(sb5.length() - 1, sb5.length(), "").append("]");
		return new StringBuilder(sb1.toString()).append("/").append(sb2.toString()).append("/").append(sb3.toString())
				.append("/").append(sb4.toString()).append("/").append(sb5.toString()).toString();
	}

	@Override
	public int getBetMoney() {
		return this.singlePrice * this.ticketCount;
	}
}

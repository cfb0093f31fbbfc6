/*
 * Formats 排列三 direct-selection bets from three per-position arrays in ballSelectMap: hundreds,
 * tens and units. An entry of 1 at index i means digit i is chosen for that position. getBetString
 * joins each position's digits and puts split between the positions. getBetNumber brackets each
 * position as a comma list and joins the three with "/". The money is singlePrice times
 * ticketCount.
 */
package com.brameria.mall.neighborhoodshops.bean.ticket;

/**
 * 排列三 直选 投注票
 * 
 */
public class PL3ZhiXuanTicket extends Ticket {

	private static final long serialVersionUID = -9109289137198970459L;

	@Override
	public boolean isHasBlueBall() {
		return false;
	}

	@Override
	public String getBetString(String split) {
		int[] ball1Number = ballSelectMap.get("RED_BALL_HUNDRED");
		int[] ball2Number = ballSelectMap.get("RED_BALL_TEN");
		int[] ball3Number = ballSelectMap.get("RED_BALL_A");
		// The hundreds array sets the loop length, so the tens and units arrays must be at least
		// as long.
		int len = ball1Number.length;
		StringBuilder sb1 = new StringBuilder();
		StringBuilder sb2 = new StringBuilder();
		StringBuilder sb3 = new StringBuilder();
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
		}

		// For hundreds {1,5}, tens {2} and units {0,9} with split "|", this gives "15|2|09".
		return new StringBuilder(sb1.toString()).append(split).append(sb2.toString()).append(split)
				.append(sb3.toString()).toString();
	}

	@Override
	public String getBlueBallString(String split) {
		return null;
	}

	@Override
	public String getBetNumber() {
		int[] ball1Number = ballSelectMap.get("RED_BALL_HUNDRED");
		int[] ball2Number = ballSelectMap.get("RED_BALL_TEN");
		int[] ball3Number = ballSelectMap.get("RED_BALL_A");
		int len = ball1Number.length;
		StringBuilder sb1 = new StringBuilder("[");
		StringBuilder sb2 = new StringBuilder("[");
		StringBuilder sb3 = new StringBuilder("[");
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
		}
		// Dropping the last character removes the trailing comma, so the same picks give
		// "[1,5]/[2]/[0,9]".
		sb1.replace(sb1.length() - 1, sb1.length(), "").append("]");
		sb2.replace(sb2.length() - 1, sb2.length(), "").append("]");
		sb3.replace(sb3.length() - 1, sb3.length(), "").append("]");
		return new StringBuilder(sb1.toString()).append("/").append(sb2.toString()).append("/").append(sb3.toString())
				.toString();
	}

	@Override
	public int getBetMoney() {
		return this.singlePrice * this.ticketCount;
	}
}

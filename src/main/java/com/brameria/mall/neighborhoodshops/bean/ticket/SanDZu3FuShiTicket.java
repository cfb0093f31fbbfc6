/*
 * Formats a single row stored under "redBallNormal1", where the index is the digit and 1 marks it
 * as chosen. getBetString runs the digits together and ignores split, getBetNumber separates them
 * with commas, and getBetMoney is singlePrice times ticketCount.
 */
package com.brameria.mall.neighborhoodshops.bean.ticket;

public class SanDZu3FuShiTicket extends Ticket {

	private static final long serialVersionUID = 8105232203488893918L;

	@Override
	public String getBetString(String split) {
		int[] a = ballSelectMap.get("redBallNormal1");// 红球
		int length = a.length;
		StringBuilder sb = new StringBuilder();

		for (int i = 0; i < length; i++) {
			if (1 == a[i]) {
				sb.append(i);
			}
		}
		return sb.toString();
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
		int[] a = ballSelectMap.get("redBallNormal1");// 红球
		int length = a.length;
		StringBuilder sb = new StringBuilder();

		for (int i = 0; i < length; i++) {
			if (1 == a[i]) {
				sb.append(i).append(",");
			}
		}
		// Drops the trailing comma, so at least one digit must be chosen; for example, 2, 5 and 8
		// give "2,5,8".
		sb.replace(sb.length() - 1, sb.length(), "");
		return sb.toString();
	}

	@Override
	public int getBetMoney() {
		return singlePrice * ticketCount;
	}

}

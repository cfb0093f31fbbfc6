/*
 * Formats a single row under "redBallNormal1", where the index is the digit and 1 marks a choice.
 * getBetString runs the digits together without split, getBetNumber picks its separator from
 * ticketCount, and getBetMoney is singlePrice times ticketCount.
 */
package com.brameria.mall.neighborhoodshops.bean.ticket;

public class SanDZu6Ticket extends Ticket {

	private static final long serialVersionUID = 3451717092194087404L;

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
		// With exactly one bet the digits are colon-joined, as in "1:4:7"; with more they are
		// comma-joined, as in "1,4,5,8".
		if (ticketCount == 1) {
			for (int i = 0; i < length; i++) {
				if (1 == a[i]) {
					sb.append(i).append(":");
				}
			}
		} else if (ticketCount > 1) {
			for (int i = 0; i < length; i++) {
				if (1 == a[i]) {
					sb.append(i).append(",");
				}
			}
		}
		// Removes the trailing separator. ticketCount must be at least 1 and at least one digit
		// must be chosen, or the builder is empty and replace throws.
		sb.replace(sb.length() - 1, sb.length(), "");
		return sb.toString();
	}

	@Override
	public int getBetMoney() {
		return singlePrice * ticketCount;
	}

}

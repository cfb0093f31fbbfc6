/*
 * Formats 排列三 组三 single bets from "RED_BALL_REPEAT" and "RED_BALL_SINGLE". An entry of 1 at index
 * i marks digit i as the doubled digit or as the lone digit. getBetString writes the doubled digit
 * twice, then the lone digit. getBetNumber writes the same three digits as a bracketed comma list.
 * The money is singlePrice times ticketCount.
 */
package com.brameria.mall.neighborhoodshops.bean.ticket;

/**
 * 排列三 组三 单式 投注票
 * 
 */
public class PL3Zu3DanShiTicket extends Ticket {

	private static final long serialVersionUID = 3965988072134816282L;

	@Override
	public boolean isHasBlueBall() {
		return false;
	}

	@Override
	public String getBetString(String split) {
		int[] repeatNumber = ballSelectMap.get("RED_BALL_REPEAT");
		int[] singleNumber = ballSelectMap.get("RED_BALL_SINGLE");
		int len = repeatNumber.length;
		StringBuilder sbRepeat = new StringBuilder();
		StringBuilder sbSingle = new StringBuilder();
		for (int i = 0; i < len; i++) {
			// A digit marked in the repeat array is not checked in the single array, so it cannot
			// be written as both.
			if (1 == repeatNumber[i]) {
				sbRepeat.append(i);
				sbRepeat.append(i);
			} else {
				if (1 == singleNumber[i]) {
					sbSingle.append(i);
				}
			}
		}
		// Repeat 7 and single 3 give "773" here, with no reordering.
		return new StringBuilder(sbRepeat.toString()).append(sbSingle.toString()).toString();
	}

	@Override
	public String getBlueBallString(String split) {
		return null;
	}

	@Override
	public String getBetNumber() {
		int[] repeatNumber = ballSelectMap.get("RED_BALL_REPEAT");
		int[] singleNumber = ballSelectMap.get("RED_BALL_SINGLE");
		int len = repeatNumber.length;
		StringBuilder sbRepeat = new StringBuilder();
		StringBuilder sbSingle = new StringBuilder();
		int sbRepeatNum = 0;
		int sbSingleNum = 0;
		for (int i = 0; i < len; i++) {
			if (1 == repeatNumber[i]) {
				sbRepeat.append(i).append(",");
				sbRepeat.append(i).append(",");
				sbRepeatNum = i;
			} else {
				if (1 == singleNumber[i]) {
					sbSingle.append(i).append(",");
					sbSingleNum = i;
				}
			}
		}

		// the numbers are listed in ascending order
		String s = null;
		// Repeat 3 and single 7 give "[3,3,7]". Repeat 7 and single 3 take the else branch and
		// give "[3,7,7]".
		if (sbSingleNum > sbRepeatNum) {
			StringBuilder sbResult = sbRepeat.append(sbSingle.toString());
			sbResult.replace(sbResult.length() - 1, sbResult.length(), "");
			s = new StringBuilder("[").append(sbResult).append("]").toString();
		} else {
			StringBuilder sbResult = sbSingle.append(sbRepeat.toString());
			sbResult.replace(sbResult.length() - 1, sbResult.length(), "");
			s = new StringBuilder("[").append(sbResult).append("]").toString();
		}

		return s;
	}

	@Override
	public int getBetMoney() {
		return this.singlePrice * this.ticketCount;
	}
}

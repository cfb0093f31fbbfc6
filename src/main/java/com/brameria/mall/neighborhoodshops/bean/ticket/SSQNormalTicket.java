/*
 * Formats red balls stored under "redBallNormal1" and blue balls under "BLUE_BALL_NORMAL", where
 * the array index is the ball number. In the red array an entry of 1 marks an ordinary pick and 2
 * a pick shown inside a parenthesised group. getBetString shows both kinds, getBetNumber takes
 * only the 1 entries and joins them with the blue picks, and getBetMoney is singlePrice times
 * ticketCount.
 */
package com.brameria.mall.neighborhoodshops.bean.ticket;

import com.brameria.mall.util.StringUtil;

public class SSQNormalTicket extends Ticket {

	private static final long serialVersionUID = -1370753026498734414L;

	@Override
	public String getBetString(String split) {
		int[] a1 = ballSelectMap.get("redBallNormal1");// 红球
		int length = a1.length;
		StringBuilder sbDan = new StringBuilder();
		sbDan.append("(");
		StringBuilder sbRed = new StringBuilder();
		for (int i = 0; i < length; i++) {
			switch (a1[i]) {
			case 1:
				sbRed.append(StringUtil.addZreoIfLessThanTen(i)).append(split);
				break;
			case 2:
				sbDan.append(StringUtil.addZreoIfLessThanTen(i)).append(split);
				break;
			default:
				break;
			}

		}
		sbDan.trimToSize();
		sbDan.append(")");
		// "()" alone means no entries equal to 2, so only the reds are returned. Otherwise the one
		// character before ")" is removed, which is the trailing split when split is a single
		// character, and the reds follow the group.
		if (sbDan.length() <= 2) {
			return sbRed.toString();
		} else
			return sbDan.replace(sbDan.length() - 2, sbDan.length() - 1, "").toString() + sbRed.toString();
	}

	@Override
	public boolean isHasBlueBall() {
		return true;
	}

	@Override
	public String getBlueBallString(String split) {
		int[] a2 = ballSelectMap.get("BLUE_BALL_NORMAL");// 蓝球
		int length = a2.length;
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < length; i++) {
			if (1 == a2[i]) {
				sb.append(StringUtil.addZreoIfLessThanTen(i)).append(split);
			}
		}
		sb.trimToSize();
		// The trailing split after the last blue number is kept.
		return sb.toString();
	}

	@Override
	public String getBetNumber() {
		int[] a1 = ballSelectMap.get("redBallNormal1");// 红球
		int length = a1.length;
		StringBuilder sbRed = new StringBuilder();
		for (int i = 0; i < length; i++) {
			switch (a1[i]) {
			case 1:
				sbRed.append(StringUtil.addZreoIfLessThanTen(i)).append(",");
				break;
			default:
				break;
			}
		}
		// Drops the trailing comma, so at least one red with value 1 and one blue must be chosen.
		// An empty builder makes replace start at -1 and throw. The result has the form
		// "reds:blues".
		sbRed.replace(sbRed.length() - 1, sbRed.length(), "");

		int[] a2 = ballSelectMap.get("BLUE_BALL_NORMAL");// 蓝球
		int f = a2.length;
		StringBuilder sbBlue = new StringBuilder();
		for (int i = 0; i < f; i++) {
			if (1 == a2[i]) {
				sbBlue.append(StringUtil.addZreoIfLessThanTen(i)).append(",");
			}
		}
		sbBlue.replace(sbBlue.length() - 1, sbBlue.length(), "");

		return sbRed.toString() + ":" + sbBlue.toString();
	}

	@Override
	public int getBetMoney() {
		return singlePrice * ticketCount;
	}

}

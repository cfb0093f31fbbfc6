/*
 * Formats 七乐彩 standard bets from "redBallNormal1", where index i is the ball and the value marks
 * the pick: 1 for a normal pick, 2 for the parenthesized group. getBetString puts the group first,
 * then the normal picks. getBetNumber lists only the normal picks, comma-separated and without
 * brackets. There is no blue ball, and the money is singlePrice times ticketCount.
 */
package com.brameria.mall.neighborhoodshops.bean.ticket;

import com.brameria.mall.util.StringUtil;

/**
 * 七乐彩 标准玩法
 * 
 */
public class QLCNormalTicket extends Ticket {

	private static final long serialVersionUID = -5275912626858699856L;

	@Override
	public boolean isHasBlueBall() {
		return false;
	}

	@Override
	public String getBetString(String split) {
		int[] ballNumber = ballSelectMap.get("redBallNormal1");
		int len = ballNumber.length;
		StringBuilder danNumStr = new StringBuilder();
		danNumStr.append("(");
		StringBuilder normalNumStr = new StringBuilder();
		for (int i = 0; i < len; i++) {
			switch (ballNumber[i]) {
			case 1:
				normalNumStr.append(StringUtil.addZreoIfLessThanTen((i)));
				normalNumStr.append(split);
				break;
			case 2:
				danNumStr.append(StringUtil.addZreoIfLessThanTen((i)));
				danNumStr.append(split);
				break;
			default:
				break;
			}
		}
		danNumStr.append(")");
		// Only "(" and ")" give length 2, meaning nothing was marked 2, so the parentheses are
		// left out.
		if (danNumStr.length() <= 2) {
			return normalNumStr.toString();
		} else {
			return new StringBuilder(danNumStr.replace(danNumStr.length() - 2, danNumStr.length() - 1, "").toString())
					.append(normalNumStr.toString()).toString();
		}
	}

	@Override
	public String getBlueBallString(String split) {
		return null;
	}

	@Override
	public String getBetNumber() {
		int[] ballNumber = ballSelectMap.get("redBallNormal1");
		int len = ballNumber.length;
		StringBuilder normalNumStr = new StringBuilder();
		for (int i = 0; i < len; i++) {
			switch (ballNumber[i]) {
			case 1:
				normalNumStr.append(StringUtil.addZreoIfLessThanTen((i))).append(",");
				break;
			default:
				break;
			}
		}

		// Removes the comma after the last normal pick. Entries marked 2 never reach this list.
		normalNumStr.replace(normalNumStr.length() - 1, normalNumStr.length(), "");
		return normalNumStr.toString();
	}

	@Override
	public int getBetMoney() {
		return this.singlePrice * this.ticketCount;
	}
}

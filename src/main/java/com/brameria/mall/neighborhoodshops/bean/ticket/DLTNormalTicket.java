/*
 * Renders 大乐透 standard bets from two selection arrays in ballSelectMap: "redBallNormal1" for the
 * front area and "BLUE_BALL_NORMAL" for the back area. In each array the index is the ball and the
 * value marks how it was picked. getBetString and getBlueBallString put entries marked 2 in a
 * leading parenthesized group, followed by the entries marked 1. getBetNumber lists only the
 * entries marked 1, as "[..]/[..]". The money is singlePrice times ticketCount, both inherited
 * from Ticket.
 */
package com.brameria.mall.neighborhoodshops.bean.ticket;

import com.brameria.mall.util.StringUtil;

/**
 * 大乐透 标准玩法
 * 
 */
public class DLTNormalTicket extends Ticket {

	private static final long serialVersionUID = -3595287432882965933L;

	@Override
	public boolean isHasBlueBall() {
		return true;
	}

	@Override
	public String getBetString(String split) {
		int[] ballNumber = ballSelectMap.get("redBallNormal1");
		int len = ballNumber.length;
		StringBuilder danNumStr = new StringBuilder();
		danNumStr.append("(");
		StringBuilder normalNumStr = new StringBuilder();
		for (int i = 0; i < len; i++) {
			// Value 1 marks a normal pick and value 2 a pick for the parenthesized group. Any
			// other value, such as 0, is skipped.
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
		// An opening and a closing parenthesis alone give length 2, which means no entry was
		// marked 2, so only the normal picks are returned.
		if (danNumStr.length() <= 2) {
			return normalNumStr.toString();
		} else {
			// Deleting the character at length - 2 drops the split written after the last group
			// entry, just before ")". This removes it fully only when split is one character long.
			return new StringBuilder(danNumStr.replace(danNumStr.length() - 2, danNumStr.length() - 1, "").toString())
					.append(normalNumStr.toString()).toString();
		}
	}

	@Override
	public String getBlueBallString(String split) {
		int[] ballNumber = ballSelectMap.get("BLUE_BALL_NORMAL");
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
		if (danNumStr.length() <= 2) {
			return normalNumStr.toString();
		} else {
			return new StringBuilder(danNumStr.replace(danNumStr.length() - 2, danNumStr.length() - 1, "").toString())
					.append(normalNumStr.toString()).toString();
		}
	}

	@Override
	public String getBetNumber() {
		int[] redballNumber = ballSelectMap.get("redBallNormal1");
		int redballLen = redballNumber.length;
		StringBuilder redballStr = new StringBuilder();
		redballStr.append("[");
		for (int i = 0; i < redballLen; i++) {
			switch (redballNumber[i]) {
			case 1:
				redballStr.append(StringUtil.addZreoIfLessThanTen((i)));
				redballStr.append(",");
				break;
			default:
				break;
			}
		}
		// Drops the comma left after the last red entry before the bracket is closed. The blue
		// part below does the same.
		redballStr.replace(redballStr.length() - 1, redballStr.length(), "");
		redballStr.append("]");

		int[] blueballNumber = ballSelectMap.get("BLUE_BALL_NORMAL");
		int blueballLen = blueballNumber.length;
		StringBuilder blueballStr = new StringBuilder();
		blueballStr.append("[");
		for (int i = 0; i < blueballLen; i++) {
			switch (blueballNumber[i]) {
			case 1:
				blueballStr.append(StringUtil.addZreoIfLessThanTen((i)));
				blueballStr.append(",");
				break;
			default:
				break;
			}
		}
		blueballStr.replace(blueballStr.length() - 1, blueballStr.length(), "");
		blueballStr.append("]");

		return redballStr.append("/").append(blueballStr).toString();
	}

	@Override
	public int getBetMoney() {
		return this.singlePrice * this.ticketCount;
	}
}

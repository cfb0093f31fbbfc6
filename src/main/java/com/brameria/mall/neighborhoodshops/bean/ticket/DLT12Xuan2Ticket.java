/*
 * Turns the 12选2 selection array "redBallNormal1" from ballSelectMap into a bet string. It has no
 * blue ball, getBetNumber returns null and the bet money is 0.
 */
package com.brameria.mall.neighborhoodshops.bean.ticket;

/**
 * 大乐透 12选2 投注票
 * 
 */
public class DLT12Xuan2Ticket extends Ticket {

	private static final long serialVersionUID = -4265884313004896837L;

	@Override
	public boolean isHasBlueBall() {
		return false;
	}

	@Override
	public String getBetString(String split) {
		int[] ballNumber = ballSelectMap.get("redBallNormal1");
		int len = ballNumber.length;
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < len; i++) {
			if ((1) == ballNumber[i]) {
				// Unlike the other tickets, the written number is i + 1, so index 0 prints as 1.
				// Every number is followed by split, including the last one.
				sb.append((i + 1));
				sb.append(split);
			}
		}

		return sb.toString();
	}

	@Override
	public String getBlueBallString(String split) {
		return null;
	}

	@Override
	public String getBetNumber() {
		return null;
	}

	@Override
	public int getBetMoney() {
		return 0;
	}
}

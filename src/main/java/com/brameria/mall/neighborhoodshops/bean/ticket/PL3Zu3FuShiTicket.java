/*
 * Formats 排列三 组三 multiple bets from "redBallNormal1", where an entry of 1 at index i picks digit
 * i. getBetString concatenates the picked digits and ignores split. getBetNumber brackets them as
 * a comma list. The money is singlePrice times ticketCount.
 */
package com.brameria.mall.neighborhoodshops.bean.ticket;

/**
 * 排列三 组三 复式 投注票
 * 
 */
public class PL3Zu3FuShiTicket extends Ticket {

	private static final long serialVersionUID = -2677200746975650026L;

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
			if (1 == ballNumber[i]) {
				sb.append(i);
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
		int[] ballNumber = ballSelectMap.get("redBallNormal1");
		int len = ballNumber.length;
		StringBuilder sb = new StringBuilder("[");
		for (int i = 0; i < len; i++) {
			if (1 == ballNumber[i]) {
				sb.append(i).append(",");
			}
		}
		// Removing the trailing comma before "]" turns picks 2, 5 and 8 into "[2,5,8]", while
		// getBetString gives "258".
		sb.replace(sb.length() - 1, sb.length(), "").append("]");
		return sb.toString();
	}

	@Override
	public int getBetMoney() {
		return this.singlePrice * this.ticketCount;
	}
}

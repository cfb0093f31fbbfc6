/*
 * Formats one row under "redBallNormal1" for display. Each chosen index (entry 1) is passed
 * through StringUtil.addZreoIfLessThanTen and followed by split, so the result ends with split.
 * getBetNumber returns null, getBetMoney returns 0, and there is no blue ball.
 */
package com.brameria.mall.neighborhoodshops.bean.ticket;

import com.brameria.mall.util.StringUtil;

public class ShiYiXuan5NormalTicket extends Ticket {

	private static final long serialVersionUID = -8515740676484080053L;

	@Override
	public String getBetString(String split) {
		int[] a = ballSelectMap.get("redBallNormal1");
		int length = a.length;
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < length; i++) {
			if (1 == a[i]) {
				sb.append(StringUtil.addZreoIfLessThanTen(i));
				sb.append(split);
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
		return null;
	}

	@Override
	public int getBetMoney() {
		return 0;
	}

}

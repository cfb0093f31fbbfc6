/*
 * Builds the 22选5 bet string from "redBallNormal1". Each index holding 1 is formatted by
 * StringUtil.addZreoIfLessThanTen and followed by split, the last one included. The blue ball
 * string and the bet number are null, and the money is 0.
 */
package com.brameria.mall.neighborhoodshops.bean.ticket;

import com.brameria.mall.util.StringUtil;

/**
 * 22选5 投注票
 * 
 */
public class ErShiErXuan5Ticket extends Ticket {

	private static final long serialVersionUID = 2911159323988298139L;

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
				sb.append(StringUtil.addZreoIfLessThanTen((i)));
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

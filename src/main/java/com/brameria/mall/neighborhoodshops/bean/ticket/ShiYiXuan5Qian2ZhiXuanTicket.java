/*
 * Formats two position rows, RED_BALL_MILLION and RED_BALL_THOUSAND, for display. In each row,
 * chosen indices (entry 1) are passed through StringUtil.addZreoIfLessThanTen and followed by
 * split. getBetNumber gives null and getBetMoney gives 0.
 */
package com.brameria.mall.neighborhoodshops.bean.ticket;

import com.brameria.mall.util.StringUtil;

public class ShiYiXuan5Qian2ZhiXuanTicket extends Ticket {

	private static final long serialVersionUID = 8984927406918219516L;

	@Override
	public String getBetString(String split) {
		int[] a = ballSelectMap.get("RED_BALL_MILLION");
		int[] b = ballSelectMap.get("RED_BALL_THOUSAND");
		// The first row's length bounds the loop, so the second array must be at least as long.
		int length = a.length;
		StringBuilder sb1 = new StringBuilder();
		StringBuilder sb2 = new StringBuilder();
		for (int i = 0; i < length; i++) {
			if (1 == a[i]) {
				sb1.append(StringUtil.addZreoIfLessThanTen(i));
				sb1.append(split);
			}
			if (1 == b[i]) {
				sb2.append(StringUtil.addZreoIfLessThanTen(i));
				sb2.append(split);
			}
		}
		// trim() strips the trailing split only when it is whitespace, such as " ", and the two
		// rows are then joined with "|".
		return sb1.toString().trim() + "|" + sb2.toString().trim();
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

/*
 * Formats three position rows, RED_BALL_MILLION, RED_BALL_THOUSAND and RED_BALL_HUNDRED, for
 * display. In each row, chosen indices (entry 1) go through StringUtil.addZreoIfLessThanTen and
 * are each followed by split. getBetNumber gives null and getBetMoney gives 0.
 */
package com.brameria.mall.neighborhoodshops.bean.ticket;

import com.brameria.mall.util.StringUtil;

public class ShiYiXuan5Qian3ZhiXuanTicket extends Ticket {

	private static final long serialVersionUID = -1303948610503305114L;

	@Override
	public String getBetString(String split) {
		int[] a = ballSelectMap.get("RED_BALL_MILLION");
		int[] b = ballSelectMap.get("RED_BALL_THOUSAND");
		int[] c = ballSelectMap.get("RED_BALL_HUNDRED");
		// The first row's length bounds the loop, so the other two arrays must be at least as
		// long.
		int length = a.length;
		StringBuilder sb1 = new StringBuilder();
		StringBuilder sb2 = new StringBuilder();
		StringBuilder sb3 = new StringBuilder();
		for (int i = 0; i < length; i++) {
			if (1 == a[i]) {
				sb1.append(StringUtil.addZreoIfLessThanTen(i));
				sb1.append(split);
			}
			if (1 == b[i]) {
				sb2.append(StringUtil.addZreoIfLessThanTen(i));
				sb2.append(split);
			}
			if (1 == c[i]) {
				sb3.append(StringUtil.addZreoIfLessThanTen(i));
				sb3.append(split);
			}
		}
		// trim() removes a row's trailing split only if that split is whitespace; the three rows
		// are joined with "|", so the result has two bars.
		return sb1.toString().trim() + "|" + sb2.toString().trim() + "|" + sb3.toString().trim();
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

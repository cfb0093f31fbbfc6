/*
 * Display-only bet type. getBetString passes the inherited list and split to
 * FootballCommonUtils.getStringFromList and returns its result, while getBetNumber returns null,
 * getBetMoney returns 0 and there is no blue ball.
 */
package com.brameria.mall.neighborhoodshops.bean.ticket;

import com.brameria.mall.neighborhoodshops.bussiness.FootballCommonUtils;

import java.util.List;

/**
 * 传统足球6场半全场
 */
public class TraFootball6CBQTicket extends Ticket {

	private static final long serialVersionUID = 2959914643894487481L;

	@Override
	public String getBetString(String split) {
		// Reads the selection from list, not from ballSelectMap.
		List<Integer> list = this.list;
		String betString = FootballCommonUtils.getStringFromList(list, split);
		return betString;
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

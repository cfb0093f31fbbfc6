/*
 * Display-only bet type. getBetString passes the inherited list and split to
 * FootballCommonUtils.get4ChangJQCStringFromList and returns its result, while getBetNumber
 * returns null, getBetMoney returns 0 and there is no blue ball.
 */
package com.brameria.mall.neighborhoodshops.bean.ticket;

import com.brameria.mall.neighborhoodshops.bussiness.FootballCommonUtils;

import java.util.List;

/**
 * 传统足球4场进球彩
 */
public class TraFootball4JQCTicket extends Ticket {

	private static final long serialVersionUID = 7513768220646979018L;

	@Override
	public String getBetString(String split) {
		// Reads the selection from list, not from ballSelectMap.
		List<Integer> list = this.list;
		String betString = FootballCommonUtils.get4ChangJQCStringFromList(list, split);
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

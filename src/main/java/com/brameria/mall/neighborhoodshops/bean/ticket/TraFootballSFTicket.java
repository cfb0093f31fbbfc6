/*
 * Ticket type whose bet text lists each match's picks from the inherited footballList, using
 * FootballCommonUtils. It has no blue ball, returns null for the blue-ball string and bet number,
 * and returns zero bet money.
 */
package com.brameria.mall.neighborhoodshops.bean.ticket;

import com.brameria.mall.neighborhoodshops.bussiness.FootballCommonUtils;

public class TraFootballSFTicket extends Ticket{

	private static final long serialVersionUID = 3089151358595199206L;


	@Override
	public String getBetString(String spaceString) {
		// Each match contributes its 3/1/0 marks, or a dash when it has none, followed by
		// spaceString.
		String betString=FootballCommonUtils.getStringFromDtMatchList(footballList, spaceString);
		return betString;

	}

	@Override
	public boolean isHasBlueBall() {

		return false;
	}

	@Override
	public String getBlueBallString(String spaceString) {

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

/*
 * Holds one shared, mutable record of a ticket refresh reply: TicketResponse objects keyed by
 * string, plus server time, error code and message. Callers set and read these as public fields on
 * the single instance built at class load, and toString prints all four.
 */
package com.brameria.mall.neighborhoodshops.bussiness;

import com.brameria.mall.neighborhoodshops.bean.network.TicketResponse;

import java.util.Map;

public class LotteryBetInfoRefresh {
	private static LotteryBetInfoRefresh instance=new LotteryBetInfoRefresh();
	public Map<String, TicketResponse> ticketResponseMap;
	public String serverTime;
	public int error;
	public String msg;


	private LotteryBetInfoRefresh(){

	}

	public static LotteryBetInfoRefresh getInstance(){
		return instance;
	}
	@Override
	public String toString() {
		return "LotteryBetInfoRefresh [ticketResponseMap=" + ticketResponseMap
				+ ", serverTime=" + serverTime + ", error=" + error + ", msg="
				+ msg + "]";
	}



}

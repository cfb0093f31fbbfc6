/*
 * Plain holder for one draw: its time, lottery name and winning number.
 */
package com.brameria.mall.neighborhoodshops.bean.network;

public class HistoryPrizeInfoItem{
	/**开奖日期、时间*/
	public String stateUpdateTime;
	/**彩种名称*/
	public String name;
	/**中奖号码*/
	public String winLotteryNumber;
}

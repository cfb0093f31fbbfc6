package com.brameria.mall.neighborhoodshops.bean.network;

/**
 * 投注内容
 */
public class BuyContent {
	/**
	 * 玩法
	 */
	public int playType;
	/**
	 * 注数
	 */
	public int sumNum;
	/**
	 * 金额
	 */
	public int sumMoney;
	/**
	 * 投注号码
	 */
	public String lotteryNumber;
}

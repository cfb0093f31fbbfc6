/*
 * Holds the latest draw's issue number and winning number, plus the main play method that tells
 * lottery types apart.
 */
package com.brameria.mall.neighborhoodshops.bean.network;

/**
 * 简化版本信息，用于确认订单页面查询走势图
 * 
 */
public class SimplePrizeInfo {
	public String lotteryNO;/* 最新一期开奖期号：如DS20120708198*/
	public String winLotteryNumber;/* 最新一期开奖号码*/
	// 3，双色球；5，大乐透；6，直选单式；8，排列三；9，直选复式；12，直选单式；13，直选复式；14，组选单式；15，组选复式；26，猜前一位；27，猜前二位；28，猜前三位
	public String mainPlayMethod;/* 主打玩法：该属性可以在前端区分不同彩种*/


}

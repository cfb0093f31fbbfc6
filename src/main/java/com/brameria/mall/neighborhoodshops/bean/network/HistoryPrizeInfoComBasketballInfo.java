package com.brameria.mall.neighborhoodshops.bean.network;

import java.io.Serializable;

/**
 * 单场对阵信息
 * 
 */
public class HistoryPrizeInfoComBasketballInfo implements Serializable {

	/**
	 * Changing this breaks reading stored copies; the matching value in the football class does
	 * not matter across classes.
	 */
	private static final long serialVersionUID = -6755631689147387638L;

	public String id;/* 赛事id*/

	/**
	 * Every code and result is kept as the raw server string, so compare against "2" or "3", not
	 * ints.
	 */
	public String game;/* 客户端彩种：11，足彩胜负；12，任选；13，足彩半全场；14，总进球*/
	public String matchNumber;/* 场次*/
	public String matchDate;/* 比赛日期*/
	public String day;/* 日期*/
	public String mainTeam;/* 主队名称*/
	public String guestTeam;/* 客队名称*/
	public String stopSellingTime;/* 截止时间*/
	public String stopSellTime;/* 停售时间*/
	public String sfResult;/* 2：主；3：客，*/
	public String rfsfResult;/* 3：主让分胜；2-主让分负，*/
	public String sfcResult;/* 胜分差赛果*/
	public String dxResult;/* 2：大；3：小，*/
	public String result;/* 结果*/
	public String isResult;/* 赛果*/
	public String sfBonus;/* 胜负奖金*/
	public String rfsfBonus;/* 让分胜负奖金*/
	public String sfcBonus;/* 胜分差奖金*/
	public String dxBonus;/* 大小分奖金*/
	public String winlosescore;/* 主队赢多少分*/
	public String letScore;/* 让分情况*/
	public String bigSmallscore;/* 大小分信息*/
	/**
	 * The twelve margin fields below come as home and away pairs over the same point bands, 1-5 up
	 * to 26 and above.
	 */
	public String differMain1_5;/* 主队胜1--5分*/
	public String differMain6_10;/* 主队胜6--10分*/
	public String differMain11_15;/* 主队胜11--15分*/
	public String differMain16_20;/* 主队胜16--20分*/
	public String differMain21_25;/* 主队胜21--25分*/
	public String differMain26;/* 主队胜大于26分*/
	public String differGuest1_5;/* 客队胜1--5分*/
	public String differGuest6_10;/*客队胜6--10分*/
	public String differGuest11_15;/*客队胜11--15分*/
	public String differGuest16_20;/*客队胜16--20分*/
	public String differGuest21_25;/*客队胜21--25分*/
	public String differGuest26;/*客队胜大于26分*/
	public String mainWinDirection;/*主队胜单双信息*/
	public String mainLoseDirection;/*主队负单双信息*/
	public String letMainWinDirection;/*让分主队胜单双信息*/
	public String letMainLoseDirection;/*让分主队负单双信息*/
	public String givewinlosescore;/*让分主队赢了少分*/
	/**
	 * Each odd/even field pairs with the margin band of the same range above.
	 */
	public String main1_5Direction;/*主队胜1--5分单双信息*/
	public String guest1_5Direction;/*客队胜1--5分单双信息*/
	public String main6_10Direction;/*主队胜6--10分单双信息*/
	public String guest6_10Direction;/*客队胜6--10分单双信息*/
	public String main11_15Direction;/*主队胜11--15分单双信息*/
	public String guest11_15Direction;/*客队胜11--15分单双信息*/
	public String main16_20Direction;/*主队胜16--20分单双信息*/
	public String guest16_20Direction;/*客队胜16--20分单双信息*/
	public String main21_25Direction;/*主队胜21--25分单双信息*/
	public String guest21_25Direction;/*客队胜21--25分单双信息*/
	public String main26Direction;/*主队胜大于26分单双信息*/
	public String guest26Direction;/*客队胜大于26分单双信息*/
	public String smallDirection;/*小分单双信息*/
	public String bigDirection;/*大分单双信息*/

	
	/**
	 * These score fields hold text as sent; they are not parsed into numbers here.
	 */
	public String mainWin;/*主队全场胜比分*/
	public String big;/*大比分*/
	public String letMainWin;/*让分主队胜*/
	public String letMainLose;/*让分主队负*/
	public String mainLose;/*主队全场负比分*/
	public String small;/*小比分*/

	/**
	 * The paging fields sit on each match rather than on the response.
	 */
	public String serialNumber;/* 流水号 */

	public String recordCount;/* 记录条数 */

}

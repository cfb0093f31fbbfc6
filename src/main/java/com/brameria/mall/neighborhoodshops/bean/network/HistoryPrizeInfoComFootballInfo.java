/*
 * Serializable record of one football match result: teams, match number and date, and the sales
 * cutoff. For each of three bet kinds (win/lose, total goals and exact score) it keeps the outcome
 * and its bonus. The handicap is held as well. Every value is kept as a string.
 */
package com.brameria.mall.neighborhoodshops.bean.network;

import java.io.Serializable;

/**
 * 单场对阵信息
 * 
 */
public class HistoryPrizeInfoComFootballInfo implements Serializable {

	private static final long serialVersionUID = -6755631689147387638L;

	public String id;/* 赛事id*/

	public String game;/* 客户端彩种：11，足彩胜负；12，任选；13，足彩半全场；14，总进球*/
	public String matchNumber;/* 场次*/
	public String matchDate;/* 比赛日期*/
	public String mainTeam;/* 主队名称*/
	public String guestTeam;/* 客队名称*/
	public String stopSellingTime;/* 截止时间*/
	public String spfResult;/* 胜负赛果1：主胜；2：主负；3：客胜；4：客负，*/
	public String zjqsResult;/* 进球数赛果，0,1,2,3,4,5,6,7*/
	/**
	 * Holds the score as text such as 1:0, not as separate numbers.
	 */
	public String zqbfResult;/* 足球（篮球）比分 （如：1:0）*/
	public String spfBonus;/* 胜平负*/
	public String zjqsBonus;/* 总进球*/
	public String zqbfBonus;/* 足球（篮球）比分*/

	public String mainLoseball;/* 让分球*/

	public String serialNumber;/* 流水号 */

	public String recordCount;/* 记录条数 */
	
	
	@Override
	public String toString() {
		// Lists every field, but in a different order from the declarations: each bonus follows
		// its result, and mainLoseball comes last.
		return "HistoryPrizeInfoComFootballInfo [id=" + id + ", game=" + game
				+ ", matchNumber=" + matchNumber + ", matchDate=" + matchDate
				+ ", mainTeam=" + mainTeam + ", guestTeam=" + guestTeam
				+ ", stopSellingTime=" + stopSellingTime + ", spfResult="
				+ spfResult + ", spfBonus=" + spfBonus + ", zjqsResult="
				+ zjqsResult + ", zjqsBonus=" + zjqsBonus + ", zqbfResult="
				+ zqbfResult + ", zqbfBonus=" + zqbfBonus + ", serialNumber="
				+ serialNumber + ", recordCount=" + recordCount
				+ ", mainLoseball=" + mainLoseball + "]";
	}
	
	

}

/*
 * Reply carrying the server time and a list of football match results.
 */
package com.brameria.mall.neighborhoodshops.bean.network;

import com.brameria.mall.framework.bean.BaseResponse;

import java.util.List;

/**
 * 足球篮球对阵历史开奖数据获取实体类
 *
 */
public class HistoryPrizeInfoComFootballResponse extends BaseResponse {

	/**
	 * 当前服务器时间
	 */
	public String serverTime;
	

	public List<HistoryPrizeInfoComFootballInfo> list;

	@Override
	public String toString() {
		// The list prints through each HistoryPrizeInfoComFootballInfo.toString, so every match's
		// fields appear in full.
		return "HistoryPrizeInfoComFootballResponse [serverTime=" + serverTime
				+ ", list=" + list + "]";
	}
	
}

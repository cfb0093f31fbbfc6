/*
 * Reply carrying the server time and a list of basketball match results.
 */
package com.brameria.mall.neighborhoodshops.bean.network;

import com.brameria.mall.framework.bean.BaseResponse;

import java.util.List;

/**
 * 足球篮球对阵历史开奖数据获取实体类
 *
 */
public class HistoryPrizeInfoComBasketballResponse extends BaseResponse {

	/**
	 * 当前服务器时间
	 */
	public String serverTime;
	

	/**
	 * Null until filled; each element describes one match.
	 */
	public List<HistoryPrizeInfoComBasketballInfo> list;
	
}

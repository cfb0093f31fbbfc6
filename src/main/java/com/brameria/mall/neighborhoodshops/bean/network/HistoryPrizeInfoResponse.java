/*
 * Reply wrapping a list of past draw results as HistoryPrizeInfoItem entries.
 */
package com.brameria.mall.neighborhoodshops.bean.network;

import com.brameria.mall.framework.bean.BaseResponse;

import java.util.List;

/**
 * 历史开奖上的数据获取
 *
 */
public class HistoryPrizeInfoResponse extends BaseResponse {

	
	public List<HistoryPrizeInfoItem> listHistoryPrizeInfoItems;

}

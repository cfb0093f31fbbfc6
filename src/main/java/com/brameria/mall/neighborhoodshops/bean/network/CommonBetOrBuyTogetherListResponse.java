package com.brameria.mall.neighborhoodshops.bean.network;

import com.brameria.mall.framework.bean.BaseResponse;

import java.util.List;

/**
 * 普通投注或者合买的方案列表（返回值）
 */
public class CommonBetOrBuyTogetherListResponse extends BaseResponse {
	/**
	 * 方案集合
	 */
	public List<CommonBetOrBuyTogether> commonBetOrBuyTogetherList;

	/**
	 * 服务器时间
	 */
	public String serverTime;

}

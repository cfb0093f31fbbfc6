/*
 * Reply carrying the server time and a list of MyChaseNumberTaskDetails entries for chase-number
 * bets.
 */
package com.brameria.mall.neighborhoodshops.bean.network;

import com.brameria.mall.framework.bean.BaseResponse;

import java.util.List;

/**
 * 我的追号投注追号详情返回实体类
 * 
 */
public class MyChaseNumberDetailsResponse extends BaseResponse{

	/**服务器时间*/
	public String serverTime;
	public List<MyChaseNumberTaskDetails> taskDetailsList;
}

/*
 * Reply to a sports bet: the inherited BaseResponse fields plus the user's balance, frozen funds,
 * score and unread message count, all as strings.
 */
package com.brameria.mall.neighborhoodshops.bean.network;

import com.brameria.mall.framework.bean.BaseResponse;

/**
 * 竞彩投注(返回值)
 */
public class BettingResponse extends BaseResponse {
	private static final long serialVersionUID = -5801040539970294875L;
	
	/**
	 * 用户账户余额
	 */
	public String balance;
	/**
	 * 用户冻结资金
	 */
	public String freeze;
	/**
	 * 用户用户积分
	 */
	public String scoring;
	/**
	 * 用户未读消息数
	 */
	public String msgCount;
	
}

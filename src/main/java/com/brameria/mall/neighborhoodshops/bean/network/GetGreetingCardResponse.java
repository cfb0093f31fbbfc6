/*
 * Reply to taking a greeting card: the scheme id it was taken for, message counts, server time and
 * a list of DtUserInfo account entries.
 */
package com.brameria.mall.neighborhoodshops.bean.network;

import com.brameria.mall.framework.bean.BaseResponse;

import java.util.List;

/**
 * 获取贺卡信息（返回值）
 */
public class GetGreetingCardResponse extends BaseResponse {
	/**
	 * 服务器时间
	 */
	public String serverTime;
	/**
	 * 消息总数
	 */
	public String msgCountAll;
	/**
	 * 用户未读消息数
	 */
	public String msgCount;
	/**
	 * 领取贺卡的方案ID
	 */
	public String schemeId;
	/**
	 * 账户信息集合
	 */
	public List<DtUserInfo> list;

	@Override
	public String toString() {
		return "GetGreetingCardResponse [serverTime=" + serverTime + ", msgCountAll=" + msgCountAll + ", msgCount=" + msgCount + ", schemeId=" + schemeId + ", list=" + list + "]";
	}

}

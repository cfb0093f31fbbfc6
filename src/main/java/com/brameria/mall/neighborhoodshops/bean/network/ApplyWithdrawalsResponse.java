/*
 * Carries the reply to a withdrawal request: server time, message counts and a list of DtUserInfo
 * account entries, on top of the fields inherited from BaseResponse.
 */
package com.brameria.mall.neighborhoodshops.bean.network;

import com.brameria.mall.framework.bean.BaseResponse;

import java.util.List;

/**
 * 申请提现（返回值）
 */
public class ApplyWithdrawalsResponse extends BaseResponse {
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
	 * 用户账户信息集合
	 */
	public List<DtUserInfo> dtUserInfoList;

	@Override
	public String toString() {
		return "ApplyWithdrawalsResponse [serverTime=" + serverTime + ", msgCountAll=" + msgCountAll + ", msgCount=" + msgCount + ", dtUserInfoList="
				+ dtUserInfoList + "]";
	}

}

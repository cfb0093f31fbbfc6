/*
 * Reply with a greeting card's id and verification code, message counts and server time, plus the
 * account details of users who took the card as a list of DtUserInfo.
 */
package com.brameria.mall.neighborhoodshops.bean.network;

import com.brameria.mall.framework.bean.BaseResponse;

import java.util.List;

/**
 * 获取贺卡信息（返回值）
 */
public class GetGreetingCardInfoResponse extends BaseResponse {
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
	 * 贺卡ID
	 */
	public String greetingCardId;
	/**
	 * 验证码
	 */
	public String verificationCode;
	/**
	 * 领取贺卡用户的详细信息集合
	 */
	public List<DtUserInfo> list;

	@Override
	public String toString() {
		return "GetGreetingCardInfoResponse [serverTime=" + serverTime + ", msgCountAll=" + msgCountAll + ", msgCount=" + msgCount + ", greetingCardId=" + greetingCardId
				+ ", verificationCode=" + verificationCode + ", list=" + list + "]";
	}

}

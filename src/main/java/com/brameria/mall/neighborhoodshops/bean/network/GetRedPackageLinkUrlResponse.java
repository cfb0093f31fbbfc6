/*
 * Reply carrying a red packet's link, its signature, the sender's id and the packet id, along with
 * message counts, server time and the account details of users who took it.
 */
package com.brameria.mall.neighborhoodshops.bean.network;

import com.brameria.mall.framework.bean.BaseResponse;

import java.util.List;

/**
 * 获取红包链接（返回值）
 */
public class GetRedPackageLinkUrlResponse extends BaseResponse {
	/**
	 * 服务器时间
	 */
	public String serverTime;
	/**
	 * 红包链接
	 */
	public String linkUrl;
	/**
	 * 消息总数
	 */
	public String msgCountAll;
	/**
	 * 用户未读消息数
	 */
	public String msgCount;
	/**
	 * 签名
	 */
	public String sign;
	/**
	 * 发包用户的wid
	 */
	public String sendPacketUserId;
	/**
	 * 红包id(领取红包的订单号）
	 */
	public String redPacketId;
	/**
	 * 领取红包用户的详细信息集合
	 */
	public List<DtUserInfo> list;

	@Override
	public String toString() {
		// The output includes the link and signature values.
		return "GetRedPackageLinkUrlResponse [serverTime=" + serverTime + ", linkUrl=" + linkUrl + ", msgCountAll=" + msgCountAll + ", msgCount=" + msgCount + ", sign=" + sign
				+ ", sendPacketUserId=" + sendPacketUserId + ", redPacketId=" + redPacketId + ", list=" + list + "]";
	}

}

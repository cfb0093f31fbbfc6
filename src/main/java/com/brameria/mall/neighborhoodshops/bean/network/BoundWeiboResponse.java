/*
 * Reply to an account binding request: the bound account's id and name, the user's real name, ID
 * card, email and mobile, balance, frozen funds, score, message counts and server time, all as
 * strings.
 */
package com.brameria.mall.neighborhoodshops.bean.network;

import com.brameria.mall.framework.bean.BaseResponse;

/**
 * 微信绑定（返回值）
 */
public class BoundWeiboResponse extends BaseResponse {
	/**
	 * 服务器时间
	 */
	public String serverTime;
	/**
	 * 用户未读消息书
	 */
	public String msgCount;
	/**
	 * 消息总数
	 */
	public String msgCountAll;
	/**
	 * 微信用户ID
	 */
	public String uid;
	/**
	 * 微信用户名称
	 */
	public String name;
	/**
	 * 真实性姓名
	 */
	public String realityName;
	/**
	 * 身份证卡号
	 */
	public String idcardnumber;
	/**
	 * 电子邮箱
	 */
	public String email;
	/**
	 * 手机号
	 */
	public String mobile;
	/**
	 * 用户账户余额
	 */
	public String balance;
	/**
	 * 冻结资金
	 */
	public String freeze;
	/**
	 * 用户积分
	 */
	public String scoring;
	/**
	 * Leaves every field null; the public fields are filled in after construction.
	 */
	public BoundWeiboResponse() {
	}
	@Override
	public String toString() {
		// The text includes the ID card number and mobile number, so anything that logs this
		// object writes them out too.
		return "BoundWeiboResponse [serverTime=" + serverTime + ", msgCount=" + msgCount + ", msgCountAll=" + msgCountAll + ", uid=" + uid + ", name=" + name + ", realityName="
				+ realityName + ", idcardnumber=" + idcardnumber + ", email=" + email + ", mobile=" + mobile + ", balance=" + balance + ", freeze=" + freeze + ", scoring=" + scoring
				+ "]";
	}
}

/*
 * Plain holder for a card recharge: user, card type and value, amount, card number, password and
 * signature.
 */
package com.brameria.mall.neighborhoodshops.bean.network;

import com.brameria.mall.framework.parser.BaseParser;

/**
 * 请求信息
 * 
 */
public class RechargeRequest {

	/**
	 * 用户id
	 */
	public String uid;

	/**
	 * 卡类型
	 */
	public String cardType;

	/**
	 * 卡面值
	 */
	public String cardMoney;

	/**
	 * 充值金额
	 */
	public String payMoney;

	/**
	 * 卡号
	 */
	public String sn;

	/**
	 * 密码
	 */
	public String password;

	/**
	 * 数字签名
	 */
	public String sign;

	/**
	 * A wildcard type, so any BaseParser subtype fits here.
	 */
	public BaseParser<?> jsonParser;

}

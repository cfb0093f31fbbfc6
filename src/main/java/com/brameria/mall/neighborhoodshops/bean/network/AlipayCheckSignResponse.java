/*
 * Holds the result of an Alipay sign check together with the account figures sent with it: result,
 * balance, frozen funds, score and the two message counts, all kept as strings as received.
 */
package com.brameria.mall.neighborhoodshops.bean.network;

import java.io.Serializable;

/**
 * 支付宝验签回调（返回值）
 */
public class AlipayCheckSignResponse implements Serializable {

	private static final long serialVersionUID = -5833097174604418217L;

	/**
	 * 结果
	 */
	public String result;
	/**
	 * 余额
	 */
	public String balance;
	/**
	 * 冻结资金
	 */
	public String freeze;
	/**
	 * 积分
	 */
	public String score;
	/**
	 * 消息总数
	 */
	public String msgCountAll;
	/**
	 * 用户未读消息数
	 */
	public String msgCount;

	@Override
	public String toString() {
		// Lists every field in declaration order, for logging or debugging.
		return "AlipayCheckSignResponse [result=" + result + ", balance=" + balance + ", freeze=" + freeze + ", score=" + score + ", msgCountAll=" + msgCountAll
				+ ", msgCount=" + msgCount + "]";
	}

}

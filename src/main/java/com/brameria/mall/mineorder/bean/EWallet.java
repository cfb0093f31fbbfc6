/*
 * A serializable record for one e-wallet payment order. It holds the order number, the time, the
 * amount paid as a Double, a state code with the meanings listed on that field, and the store it
 * belongs to; toString prints all five fields.
 */
package com.brameria.mall.mineorder.bean;

import com.brameria.mall.login.bean.Store;

import java.io.Serializable;

public class EWallet implements Serializable{
	private static final long serialVersionUID = -726538580285576971L;
	/**
	 * 订单号
	 */
	public String ordersn;
	/**
	 * 生成时间
	 */
	public String ordertime;
	/**
	 * 付款金额
	 */
	public Double payprice;
	/**
	 * 订单状态
	 * 0:未付款 1：已付款 2：付款失败
	 */
	public String state;
	/**
	 * 店铺
	 */
	public Store store;
	@Override
	public String toString() {
		return "EWallet [ordersn=" + ordersn + ", ordertime=" + ordertime + ", payprice=" + payprice + ", state=" + state + ", store=" + store + "]";
	}
	
}

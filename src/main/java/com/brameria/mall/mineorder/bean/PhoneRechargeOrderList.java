/*
 * A serializable record for one phone top-up order. It holds the order number, the time, the face
 * value as text, the amount paid as a Double, the phone number and a state code whose meanings are
 * listed on that field.
 */
package com.brameria.mall.mineorder.bean;

import java.io.Serializable;

public class PhoneRechargeOrderList implements Serializable{

	/**
	 * The same value as in QQRechargeOrderList. Changing it stops earlier serialized instances of
	 * this class from deserializing.
	 */
	private static final long serialVersionUID = -5736003502521315341L;
	/**
	 * 订单号
	 */
	public String ordersn;
	/**
	 * 订单时间
	 */
	public String ordertime;
	
	/**
	 * 话费数值
	 */
	public String valueprice;
	/**
	 * 已支付金额
	 */
	public Double buyprice;
	
	/**
	 * 手机号码
	 */
	public String telephone;
	/**
	 * 订单状态 0：未付款
	 * 1：已付款 充值中
	 * 2：话费充值成功，支付不成功
	 * 3：已付款，话费充值成功
	 * 4：交易失败
	 */
	public String state;
	@Override
	public String toString() {
		return "PhoneRechargeOrder [ordersn=" + ordersn + ", ordertime=" + ordertime + ", telephone=" + telephone + ", valueprice=" + valueprice + ", buyprice="
				+ buyprice +", state=" + state +"]";
	}
	
	
}

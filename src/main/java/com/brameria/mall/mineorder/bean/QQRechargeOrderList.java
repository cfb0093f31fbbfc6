/*
 * A serializable record for one game-card top-up order. It holds the order number, the game name,
 * the time, the account, the card quantity, the amount paid, and a state code running from 1 to 4
 * as listed on that field.
 */
package com.brameria.mall.mineorder.bean;

import java.io.Serializable;

public class QQRechargeOrderList implements Serializable {

	/**
	 * Shares its value with PhoneRechargeOrderList. Changing it stops earlier serialized instances
	 * from deserializing.
	 */
	private static final long serialVersionUID = -5736003502521315341L;
	/**
	 * 订单号
	 */
	public String ordersn;

	/**
	 * 游戏名称
	 */
	public String gamename;

	/**
	 * 订单时间
	 */
	public String ordertime;

	/**
	 * 账户帐号
	 */
	public String gameaccount;

	/**
	 * 点卡数量
	 */
	public Integer quantity;

	/**
	 * 付款金额
	 */
	public Double buyprice;

	/**
	 * 充值订单状态 1：未付款 2：充值中 3：已付款，充值成功 4：充值失败
	 */
	public String state;

	@Override
	public String toString() {
		return "QQRechargeOrderList [ordersn=" + ordersn + ", gamename=" + gamename + ", ordertime=" + ordertime + ", gameaccount=" + gameaccount + ", quantity="
				+ quantity + ", buyprice=" + buyprice + ", state=" + state + "]";
	}

}

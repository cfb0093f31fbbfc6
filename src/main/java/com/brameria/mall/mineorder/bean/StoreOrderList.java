/*
 * A serializable record for one shop order. It holds the order number, the time, the total and
 * paid amounts, the payment method code, the delivery and receipt details, a remark, the store,
 * and the product lines. StoreOrderAdapter shows the status from receivestate, using "3" to mean
 * received, and otherwise from sendstate, which uses the codes 1 to 5.
 */
package com.brameria.mall.mineorder.bean;

import com.brameria.mall.login.bean.Store;

import java.io.Serializable;
import java.util.List;

public class StoreOrderList implements Serializable {

	/**
	 * Changing this value stops earlier serialized instances of this class from deserializing.
	 */
	private static final long serialVersionUID = 4940650089702495216L;

	/**
	 * 订单编号
	 */

	public String ordersn;
	/**
	 * 订单时间
	 */
	public String ordertime;

	/**
	 * 订单金额
	 */

	public Double totalprice;
	/**
	 * 发货状态
	 */
	public String sendflag;
	/**
	 * 付款方式
	 * 0：余额支付 1：微信 2：线下
	 */
	public String payflag;
	/**
	 * 收货状态
	 */
	public String receivestate;
	/**
	 * 收货日期
	 */
	public String receivetime;
	/**
	 * 实付金额
	 */
	public Double buyprice;
	/***
	 * 收货电话
	 */
	public String receivephone;
	/***
	 * 收货人名称
	 */
	public String receivename;

	/**
	 * 收货地址
	 */
	public String receiveaddress;
	/**
	 * 备注
	 */
	public String remark;
	/**
	 * 店铺
	 */
	public Store store;
	/**
	 * 订单状态
	 */
	public String sendstate;

	/**
	 * The order's product lines, each holding a name, a unit price, a quantity and a line total.
	 */
	public List<StoreOrderDetail> storeOrderDetailList;

	@Override
	public String toString() {
		return "StoreOrderList [ordersn=" + ordersn + ", ordertime=" + ordertime + ", totalprice=" + totalprice + ", sendflag=" + sendflag + ", payflag=" + payflag + ", receivestate=" + receivestate
				+ ", receivetime=" + receivetime + ", buyprice=" + buyprice + ", receivephone=" + receivephone + ", receivename=" + receivename + ", receiveaddress=" + receiveaddress + ", store="
				+ store + ", storeOrderDetailList=" + storeOrderDetailList + "]";
	}

}

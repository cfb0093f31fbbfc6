/*
 * One order row from the merchant order-list reply, filled by ShopHistoryOrderListParser and shown
 * by ShopHistoryOrderAdapter.
 */
package com.brameria.mall.addpackage.shoporder;

import java.io.Serializable;

public class ShopHistoryOrderList implements Serializable
{
	private static final long serialVersionUID = 4940650089702495216L;
	public String ordersn;
	public String ordertime;
	/**
	 * Boxed, so it is null when the reply has no sellprice.
	 */
	public Double sellprice;
	// 订单状态1待付款;2下单成功;3已发货;4交易失败;5下单成功;6已退货;7退货审核中;8已收货
	public String state;
	/** 商品名称 */
	public String prodname;

}

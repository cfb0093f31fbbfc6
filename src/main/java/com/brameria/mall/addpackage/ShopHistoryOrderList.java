/*
 * Serializable record of one past shop order: order time, product name, order number, state and
 * purchase price; sellprice is a boxed Double and may be null.
 */
package com.brameria.mall.addpackage;

import java.io.Serializable;

public class ShopHistoryOrderList implements Serializable {

	private static final long serialVersionUID = 4940650089702495216L;
	public String ordertime;//下单时间
	public String prodname;//商品名称
	public String ordersn;//订单编号
	public String state;
	public Double sellprice;//购买时价格

}

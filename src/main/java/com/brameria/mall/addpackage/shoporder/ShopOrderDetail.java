/*
 * Holds one product row of a purchased-goods order (name, unit price, quantity and subtotal) and
 * prints it for logging.
 */
package com.brameria.mall.addpackage.shoporder;

import java.io.Serializable;

/**
 * 代购品订单详情订单商品细表
 * 
 */
public class ShopOrderDetail implements Serializable {

	private static final long serialVersionUID = -1244905624460990637L;
	/** 商品名称*/
	public String prodname;
	/** 单价*/
	public String unitprice;
	/** 数量*/
	public Integer quantity;
	/** 小计 */
	public Double totalprice;
	
	/**
	 * The unit price is kept as text while the subtotal is a Double, so neither is derived from
	 * the other here.
	 */
	@Override
	public String toString() {
		return "StoreOrderDetail [prodname=" + prodname + ", unitprice=" + unitprice
				+ ", quantity=" + quantity + ", totalprice=" + totalprice + "]";
	}
	
}

/*
 * A serializable record for one product line of a shop order. It holds the product name, the unit
 * price as text, the quantity, and the line total as a Double.
 */
package com.brameria.mall.mineorder.bean;

import java.io.Serializable;

public class StoreOrderDetail implements Serializable{
	/**
	 * The same value as in the two lottery detail classes. Changing it stops earlier serialized
	 * instances from deserializing.
	 */
	private static final long serialVersionUID = -1244905624460990637L;
	/**
	 * 宝贝名称
	 */
	public String prodname;
	/**
	 * 单价
	 */
	public String unitprice;
	/**
	 * 数量
	 */
	public Integer quantity;
	
	/**
	 * 合计金额
	 */
	public Double totalprice;
	@Override
	public String toString() {
		return "StoreOrderDetail [prodname=" + prodname + ", unitprice=" + unitprice + ", quantity=" + quantity + ", totalprice=" + totalprice +  "]";
	}
	

}

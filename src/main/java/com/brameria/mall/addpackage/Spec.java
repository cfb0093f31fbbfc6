/*
 * Serializable product option: its id, name, price and the face value of the matching voucher.
 */
package com.brameria.mall.addpackage;

import java.io.Serializable;

public class Spec implements Serializable {

	private static final long serialVersionUID = -1923280389400843760L;
	/** 商品属性id */
	public String specid;
	/** 商品属性名称 */
	public String specname;
	/** 商品属性对应的商品的价格 */
	public String specprice;
	/** 商品属性对应提货券的面值 */
	public String valueprice;
}

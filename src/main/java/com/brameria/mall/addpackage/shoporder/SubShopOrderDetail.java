package com.brameria.mall.addpackage.shoporder;

import java.io.Serializable;

/**
 * 代购品订单列表细表
 * 
 */
public class SubShopOrderDetail implements Serializable {

	private static final long serialVersionUID = -6396280378509692229L;
	/** 明细编号*/
	public String detailnum;
	/** 商品编号*/
	public String prodnum;
	/** 商品图片*/
	public String imgurl;
	/** 是否可以进行评价（T：可以评价 F：不可以评价 I：已评价） */
	public String isreview;
	/** 是否爆款（true：是）*/
	public Boolean isburst;
	/** 商品名称*/
	public String prodname;
	/** 单价*/
	public String unitprice;
	/** 数量*/
	public Integer quantity;
	/** 小计 */
	public Double totalprice;
	/** 商品的规格 */
	public String specname;
	
}

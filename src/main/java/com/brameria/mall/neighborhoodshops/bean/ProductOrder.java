/*
 * Serializable cart or order item with price, quantity and total, spec data, a SlideView reference
 * and a checked flag.
 */
package com.brameria.mall.neighborhoodshops.bean;

import com.brameria.mall.addpackage.Spec;
import com.brameria.mall.widget.SlideView;

import java.io.Serializable;
import java.util.List;

/**
 * 订单商品类
 * 
 * 
 */
public class ProductOrder implements Serializable {
	private static final long serialVersionUID = 4962110336892157020L;
	public String prodname;
	public String prodnum;
	public Double sellprice;
	public Integer quantity;
	public Double totalprice;
	public String prodimage;
	/**
	 * specname and specid start as empty strings rather than null, so a new item begins with no
	 * spec selected.
	 */
	public String specname = "";
	public String specid = "";
	public List<Spec> speclist;
	public SlideView slideView;
	/**
	 * Starts false, so a new item is unchecked until it is set.
	 */
	public boolean isChecked = false;//选中入购物车

}

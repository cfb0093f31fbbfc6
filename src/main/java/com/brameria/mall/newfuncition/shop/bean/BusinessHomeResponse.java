/*
 * Holds a shop home reply: products, categories, and the cart's count and total; either list stays
 * null when the reply lacks it.
 */
package com.brameria.mall.newfuncition.shop.bean;

import com.brameria.mall.framework.bean.BaseResponse;
import com.brameria.mall.neighborhoodshops.bean.Product;

import java.util.List;

public class BusinessHomeResponse extends BaseResponse
{
	
	private static final long serialVersionUID = 1L;
	public List<Product> prodlist;
	public List<ProductType> typelist;
	public int cartquantity;
	public double carttotal;
}

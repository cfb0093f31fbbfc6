/*
 * Search result reply: matching shops and products, both of which stay null unless the parser
 * finds the corresponding JSON array.
 */
package com.brameria.mall.addpackage.home;

import com.brameria.mall.framework.bean.BaseResponse;
import com.brameria.mall.neighborhoodshops.bean.Product;

import java.util.List;

public class HomeSearchProductResponse extends BaseResponse{

	private static final long serialVersionUID = 1L;
	public List<ShopData> shopList;
	public List<Product> detaillist;

}

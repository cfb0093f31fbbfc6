/*
 * Response bean that wraps a list of Product records, and its toString delegates to the list's
 * toString.
 */
package com.brameria.mall.neighborhoodshops.bean;

import com.brameria.mall.framework.bean.BaseResponse;

import java.util.List;

/**
 * 首页热门推荐
 */
public class ProductResponse extends BaseResponse {

	private static final long serialVersionUID = 8676274952280281556L;
	public List<Product> productList;

	@Override
	public String toString() {
		return "ProductResponse [productList=" + productList + "]";
	}

}

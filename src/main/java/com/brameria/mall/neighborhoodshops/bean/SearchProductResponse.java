/*
 * Response bean that wraps a public list of Product search results under the name detaillist.
 */
package com.brameria.mall.neighborhoodshops.bean;

import com.brameria.mall.framework.bean.BaseResponse;

import java.util.List;

/**
 * 搜索商品列表
 */
public class SearchProductResponse extends BaseResponse {
	private static final long serialVersionUID = 1L;
	public List<Product> detaillist;

}

/*
 * Paged response bean that lists products with total count, total pages, current page and page
 * size. Its toString prints every paging field plus the product list.
 */
package com.brameria.mall.neighborhoodshops.bean;

import com.brameria.mall.framework.bean.BaseResponse;

import java.util.List;

/**
 * 所有产品返回
 * 
 */
public class ProductMoreResponse extends BaseResponse {
	private static final long serialVersionUID = 8754044837447032568L;
	/**
	 * Primitive ints, so paging values that are never assigned read as zero.
	 */
	public int totalcount;
	public int totalpage;
	public int currentpage;
	public int pagecount;
	public List<Product> products;

	@Override
	public String toString() {
		return "ProductMoreResponse [totalcount=" + totalcount + ", totalpage=" + totalpage + ", currentpage="
				+ currentpage + ", pagecount=" + pagecount + ", products=" + products + "]";
	}

}

/*
 * Holds one product's detail reply with its rating text, review total and reviews; the review list
 * starts empty, so readers never see null.
 */
package com.brameria.mall.newfuncition.shop.bean;

import com.brameria.mall.framework.bean.BaseResponse;
import com.brameria.mall.neighborhoodshops.bean.Product;

import java.util.ArrayList;
import java.util.List;

public class ProductDetailResponse extends BaseResponse
{
	private static final long serialVersionUID = 1L;
	public Product product;
	public String goodlevel;
	public String reviewtotal;
	public List<ProductReview> reviewList = new ArrayList<ProductReview>();
}

/*
 * Holds one page of reviews with paging counts; the list starts empty and the counts stay 0 when
 * the reply has no data object.
 */
package com.brameria.mall.newfuncition.shop.bean;

import com.brameria.mall.framework.bean.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class ProductReviewResponse extends BaseResponse
{
	private static final long serialVersionUID = 1L;
	public int totalcount;
	public int totalpage;
	public int currentpage;
	public int pagecount;
	public List<ProductReview> reviewlist = new ArrayList<ProductReview>();
}

/*
 * Response bean for a batch cart delete that carries the cart quantity and cart total as boxed
 * values, which may be null.
 */
package com.brameria.mall.neighborhoodshops.bean;

import com.brameria.mall.framework.bean.BaseResponse;

/**
 * 批量删除购物车返回类
 * 
 */
public class BatchDeleteResponse extends BaseResponse {
	private static final long serialVersionUID = 8587332115066847613L;
	public Integer cartquantity;
	public Double carttotal;

}

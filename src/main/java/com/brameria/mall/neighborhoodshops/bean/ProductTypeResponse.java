/*
 * Response bean that wraps a list of ProductType entries for the second-level categories.
 */
package com.brameria.mall.neighborhoodshops.bean;

import com.brameria.mall.framework.bean.BaseResponse;

import java.util.List;

/**
 * 商品类型的二级分类
 * 
 */
public class ProductTypeResponse extends BaseResponse {
	private static final long serialVersionUID = -5228748557836345768L;
	public List<ProductType> types;

}

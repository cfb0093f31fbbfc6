/*
 * Paged response bean for order items. The boxed paging fields may be null, while the primitive
 * cart quantity and cart total default to zero.
 */
package com.brameria.mall.neighborhoodshops.bean;

import com.brameria.mall.framework.bean.BaseResponse;

import java.util.List;

/**
 * 响应订或者单商品
 * 
 * 
 */
public class ProductOrderResponse extends BaseResponse {
	private static final long serialVersionUID = -3376685536563696729L;
	public Integer totalcount;
	public Integer totalpage;
	public Integer currentpage;
	public Integer pagecount;
	public int cartquantity;
	public double carttotal;
	public List<ProductOrder> productOrderList;// 订单集合

}

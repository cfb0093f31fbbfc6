/*
 * Response bean with pay flag, order number and pay amount. The amount is kept as a string, not as
 * a number.
 */
package com.brameria.mall.neighborhoodshops.bean;

import com.brameria.mall.framework.bean.BaseResponse;

/**
 * 确认下单之后生成订单时返回的信息
 * 
 * 
 */
public class GenerateOrdersResponse extends BaseResponse {

	private static final long serialVersionUID = 7451462744167497290L;
	public String payflag;
	public String ordersn;
	public String paymoney;

}

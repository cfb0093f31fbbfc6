/*
 * Response bean for an offline payment that holds one order number. Its toString returns that
 * number alone, or null if it was never set.
 */
package com.brameria.mall.neighborhoodshops.bean;

import com.brameria.mall.framework.bean.BaseResponse;

/**
 * 线下交易支付使用返回的订单号
 * 
 */
public class AutoInputResponse extends BaseResponse {
	private static final long serialVersionUID = 2302722441313743709L;
	public String ordersn;

	@Override
	public String toString() {
		return ordersn;
	}

}

/*
 * Response bean that carries the order number created for a Q-coin recharge. Its toString wraps
 * that number in a labelled string.
 */
package com.brameria.mall.neighborhoodshops.bean;

import com.brameria.mall.framework.bean.BaseResponse;

/**
 * Q币充值生成订单后返回的信息
 * 
 */
public class QQRechargeOrderResponse extends BaseResponse {
	private static final long serialVersionUID = -5355540003811199032L;
	public String ordersn;

	@Override
	public String toString() {
		return "QQRechargeOrderResponse [ordersn=" + ordersn + "]";
	}

}

/*
 * Response type for an offline payment that adds no fields to BaseResponse.
 */
package com.brameria.mall.neighborhoodshops.bean;

import com.brameria.mall.framework.bean.BaseResponse;

/**
 * 线下交易支付后获取订单
 * 
 */
public class AutoResponse extends BaseResponse {
	private static final long serialVersionUID = -4666662565745643858L;

}

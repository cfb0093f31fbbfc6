/*
 * Response type for a Q-coin recharge that adds no fields to BaseResponse.
 */
package com.brameria.mall.neighborhoodshops.bean;

import com.brameria.mall.framework.bean.BaseResponse;

/**
 * Q币充值返回的信息
 * 
 */
public class QQRechargeResponse extends BaseResponse {
	private static final long serialVersionUID = -87203042762027611L;

}

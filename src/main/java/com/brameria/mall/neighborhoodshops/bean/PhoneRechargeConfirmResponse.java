/*
 * Response type for a phone recharge order that declares no fields of its own.
 */
package com.brameria.mall.neighborhoodshops.bean;

import com.brameria.mall.framework.bean.BaseResponse;

/**
 * 话费充值一次生成订单返回的信息
 * 
 */
public class PhoneRechargeConfirmResponse extends BaseResponse {
	private static final long serialVersionUID = -8713012548872220723L;
}

/*
 * Response type that declares no fields beyond those it inherits from BaseResponse.
 */
package com.brameria.mall.neighborhoodshops.bean;

import com.brameria.mall.framework.bean.BaseResponse;

/**
 * 微信二维码支付返回订单
 * 
 */
public class EPayResponse extends BaseResponse {
	private static final long serialVersionUID = 90809448668443672L;

}

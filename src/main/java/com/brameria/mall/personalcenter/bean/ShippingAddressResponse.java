/*
 * Response to a shipping-address request that adds no fields to BaseResponse.
 */
package com.brameria.mall.personalcenter.bean;

import com.brameria.mall.framework.bean.BaseResponse;

/**
 * @Description:获得收货地址 Bean
 */
public class ShippingAddressResponse extends BaseResponse {

	private static final long serialVersionUID = -3457601438083822357L;

}

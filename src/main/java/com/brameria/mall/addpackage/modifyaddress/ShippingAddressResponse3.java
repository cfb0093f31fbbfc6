/*
 * Carries only the inherited status fields and declares none of its own.
 */
package com.brameria.mall.addpackage.modifyaddress;

import com.brameria.mall.framework.bean.BaseResponse;

/**
 * 保存收货地址
 */
public class ShippingAddressResponse3 extends BaseResponse {
	private static final long serialVersionUID = -3457601438083822357L;

}

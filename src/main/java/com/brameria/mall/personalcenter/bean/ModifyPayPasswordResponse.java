/*
 * Response to a payment-password change that adds no fields to BaseResponse.
 */
package com.brameria.mall.personalcenter.bean;

import com.brameria.mall.framework.bean.BaseResponse;

/**
 * @Description:修改支付密码
 */
public class ModifyPayPasswordResponse extends BaseResponse {

	private static final long serialVersionUID = -3457601438083822357L;
}

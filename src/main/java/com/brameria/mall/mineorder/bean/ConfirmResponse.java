/*
 * A response for a confirm call that adds no fields to those that BaseResponse already carries.
 */
package com.brameria.mall.mineorder.bean;

import com.brameria.mall.framework.bean.BaseResponse;

public class ConfirmResponse extends BaseResponse {

	private static final long serialVersionUID = -500060734817906684L;

}

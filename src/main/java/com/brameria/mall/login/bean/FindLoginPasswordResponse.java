/*
 * Marker subclass of BaseResponse that adds no fields, so callers get only the common response
 * fields under a distinct type.
 */
package com.brameria.mall.login.bean;

import com.brameria.mall.framework.bean.BaseResponse;

public class FindLoginPasswordResponse extends BaseResponse {

	private static final long serialVersionUID = -2287548932292995963L;

}

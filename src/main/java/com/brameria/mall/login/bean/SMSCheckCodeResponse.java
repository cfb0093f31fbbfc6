/*
 * BaseResponse subclass that declares no fields, giving the common response fields a distinct
 * type.
 */
package com.brameria.mall.login.bean;

import com.brameria.mall.framework.bean.BaseResponse;

public class SMSCheckCodeResponse extends BaseResponse {
	
	private static final long serialVersionUID = -6891467102156058000L;

}

/*
 * Response wrapper that adds one BindStore payload to the common BaseResponse fields.
 */
package com.brameria.mall.login.bean;

import com.brameria.mall.framework.bean.BaseResponse;

public class BindStoreResponse extends BaseResponse {

	private static final long serialVersionUID = -8100696266841005012L;

	public BindStore bindStore ;

	@Override
	public String toString() {
		return "BindStoreResponse [bindStore=" + bindStore + "]";
	}
	
}

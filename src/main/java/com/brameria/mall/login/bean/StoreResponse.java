/*
 * BaseResponse subclass whose only payload is a single Store object.
 */
package com.brameria.mall.login.bean;

import com.brameria.mall.framework.bean.BaseResponse;

public class StoreResponse extends BaseResponse {

	/**
	 * Fixed version ID; changing it stops previously serialized responses from loading.
	 */
	private static final long serialVersionUID = 2525571446673480858L;

	public Store store;

	@Override
	public String toString() {
		return "StoreResponse [store=" + store + "]";
	}

}

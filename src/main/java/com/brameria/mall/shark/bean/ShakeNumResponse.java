/*
 * Response bean that adds the remaining shake count, residue, to the common response fields.
 */
package com.brameria.mall.shark.bean;

import com.brameria.mall.framework.bean.BaseResponse;

public class ShakeNumResponse extends BaseResponse {
	private static final long serialVersionUID = -4291632876732621921L;

	/**
	 * 摇动剩余次数
	 */
	public int residue;

}

/*
 * Wraps one shake result; sharkAward stays null when the response has no data object.
 */
package com.brameria.mall.shark.bean;

import com.brameria.mall.framework.bean.BaseResponse;

/**
 * 
 * 摇奖结果
 * 
 */
public class SharkAwardResponse extends BaseResponse {
	private static final long serialVersionUID = 5427955745869881824L;
	public SharkAward sharkAward;

	@Override
	public String toString() {
		return "SharkAwardResponse [sharkAward=" + sharkAward + "]";
	}
}

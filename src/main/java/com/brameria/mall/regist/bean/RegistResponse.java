/*
 * Adds the parsed registration record to the base response; regist stays null when the reply has
 * no data object.
 */
package com.brameria.mall.regist.bean;

import com.brameria.mall.framework.bean.BaseResponse;

public class RegistResponse extends BaseResponse {

	private static final long serialVersionUID = 4991260401880707990L;
	
	public Regist  regist ;

	@Override
	public String toString() {
		return "RegistResponse [regist=" + regist + "]";
	}

	
}

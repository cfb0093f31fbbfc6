/*
 * Wraps a single PersonalInfo, which stays null until the response supplies one.
 */
package com.brameria.mall.personalcenter.bean;

import com.brameria.mall.framework.bean.BaseResponse;

public class PersonalInfoResponse extends BaseResponse {

	private static final long serialVersionUID = -4659023777111737882L;
	public PersonalInfo personalInfo;

	@Override
	public String toString() {
		return "PersonalInfoResponse [personalInfo=" + personalInfo + "]";
	}
	
}

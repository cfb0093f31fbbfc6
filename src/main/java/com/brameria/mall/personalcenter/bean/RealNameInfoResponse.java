/*
 * Response that wraps one RealNameInfo in the field realNAmeInfo, which stays null if the response
 * has none.
 */
package com.brameria.mall.personalcenter.bean;

import com.brameria.mall.framework.bean.BaseResponse;

/**
 * @Description:获取实名认证详细信息
 */

public class RealNameInfoResponse extends BaseResponse {

	private static final long serialVersionUID = -1521399680345222191L;
	
	public RealNameInfo realNAmeInfo;
}

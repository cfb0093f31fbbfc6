/*
 * Response to a real-name verification request that adds no fields to BaseResponse.
 */
package com.brameria.mall.personalcenter.bean;

import com.brameria.mall.framework.bean.BaseResponse;

/**
 * @Description:实名认证
 */
public class RealnameResponse extends BaseResponse {

	private static final long serialVersionUID = 5005775043726245247L;
}

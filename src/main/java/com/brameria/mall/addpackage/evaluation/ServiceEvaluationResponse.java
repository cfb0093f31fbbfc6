/*
 * Reply to the order review post, with no fields beyond those of BaseResponse.
 */
package com.brameria.mall.addpackage.evaluation;

import com.brameria.mall.framework.bean.BaseResponse;

/**
 * 
 * 服务评价response
 * 
 */
public class ServiceEvaluationResponse extends BaseResponse {
	private static final long serialVersionUID = -7544316002483519657L;
}

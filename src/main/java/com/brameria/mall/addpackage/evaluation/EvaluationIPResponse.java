/*
 * Reply to the upload-address request, adding the image upload URL to the BaseResponse fields.
 */
package com.brameria.mall.addpackage.evaluation;

import com.brameria.mall.framework.bean.BaseResponse;

/**
 * 
 * 获取评论图片上传地址response
 * 
 */
public class EvaluationIPResponse extends BaseResponse {
	private static final long serialVersionUID = -6135334063564805435L;

	/**
	 * 图片上传地址
	 */
	public String uploadurl;

}

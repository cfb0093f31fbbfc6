/*
 * Extends BaseResponse with one public head_url string, which toString reports in a bracketed
 * form.
 */
package com.brameria.mall.framework.uploadimage;

import com.brameria.mall.framework.bean.BaseResponse;

public class UpLoadingImageResponse extends BaseResponse {

	private static final long serialVersionUID = 1747569043717239435L;
	public String head_url;

	@Override
	public String toString() {
		return "UpLoadingImageResponse [head_url=" + head_url + "]";
	}

}

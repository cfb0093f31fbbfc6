/*
 * Adds nothing to BaseResponse except a fixed serialization version identifier.
 */
package com.brameria.mall.framework.uploadimage;

import com.brameria.mall.framework.bean.BaseResponse;

public class PublishResponse extends BaseResponse {

	private static final long serialVersionUID = -7280159653638982409L;

}

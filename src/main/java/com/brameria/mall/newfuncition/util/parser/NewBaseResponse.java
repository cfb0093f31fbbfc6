/*
 * Response type that adds nothing to BaseResponse; NewBaseParser uses it for status-only replies.
 */
package com.brameria.mall.newfuncition.util.parser;

import com.brameria.mall.framework.bean.BaseResponse;

/**
 * 描述：NewBaseResponse
 */
public class NewBaseResponse  extends BaseResponse {
	private static final long serialVersionUID = 1L;
}

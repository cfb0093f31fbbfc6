/*
 * Abstract base for parsers that turn a JSON string into a BaseResponse subtype T, with shared
 * constant names for the status keys.
 */
package com.brameria.mall.framework.parser;

import com.brameria.mall.framework.bean.BaseResponse;

/**
 * @ClassName: BaseParser
 * @Description: 解析
 *
 */
public abstract class BaseParser<T extends BaseResponse> {

	public final static String RETURN_CODE = "returncode";
	public final static String RETURN_MESSAGE = "returnmessage";
	public final static String SUCCESS = "success";

	public abstract T parse(String jsonString);
}

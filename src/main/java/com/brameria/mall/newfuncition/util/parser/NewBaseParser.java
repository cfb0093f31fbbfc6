/*
 * Reads only the common status fields of a reply into a NewBaseResponse.
 */
package com.brameria.mall.newfuncition.util.parser;

import com.alibaba.fastjson.JSONObject;
import com.brameria.mall.framework.parser.BaseParser;

/**
 * 描述：NewBaseParser
 */
public class NewBaseParser extends BaseParser<NewBaseResponse> {

	@Override
	public NewBaseResponse parse(String paramString) {
		NewBaseResponse baseResponse = null;
		// Any exception is printed and swallowed, and the response is still returned with whatever
		// fields were set before the failure.
		try {
			baseResponse = new NewBaseResponse();
			JSONObject jsonObject = JSONObject.parseObject(paramString);
			baseResponse.returncode = jsonObject.getString("returncode");// 失败码
			baseResponse.returnmessage = jsonObject.getString("returnmessage");// 失败信息
			baseResponse.success = jsonObject.getBooleanValue("success");// 是否成功
		} catch (Exception e) {
			e.printStackTrace();
		}
		return baseResponse;
	}
}

/*
 * Turns the JSON reply to a feedback submit into a BaseResponse carrying returncode, returnmessage
 * and the success flag.
 */
package com.brameria.mall.newfuncition.suggest.parser;

import com.alibaba.fastjson.JSONObject;
import com.brameria.mall.framework.bean.BaseResponse;
import com.brameria.mall.framework.parser.BaseParser;
import com.brameria.mall.newfuncition.attention.bean.AttentiveResponse;

/**
 * 反馈意见解析类
 */
public class SuggestParser extends BaseParser<BaseResponse> {

	@Override
	public BaseResponse parse(String json) {
		BaseResponse baseResponse = null;
		try {
			// The object is created before parsing, so a malformed reply still returns a non-null
			// object with whatever fields were set before the exception; getBooleanValue yields
			// false when "success" is absent.
			baseResponse = new AttentiveResponse();
			JSONObject obj = JSONObject.parseObject(json);
			baseResponse.returncode = obj.getString("returncode");
			baseResponse.returnmessage = obj.getString("returnmessage");
			baseResponse.success = obj.getBooleanValue("success");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return baseResponse;
	}
}

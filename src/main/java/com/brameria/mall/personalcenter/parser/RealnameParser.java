/*
 * Reads the reply to a real-name verification request into a RealnameResponse with only
 * returncode, returnmessage and success.
 */
package com.brameria.mall.personalcenter.parser;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.mall.framework.parser.BaseParser;
import com.brameria.mall.personalcenter.bean.RealnameResponse;

/**
 * 实名认证解析
 * 
 */
public class RealnameParser extends BaseParser<RealnameResponse> {

	public RealnameParser() {
	}

	@Override
	public RealnameResponse parse(String jsonData) {
		RealnameResponse response = null;
		try {
			response = new RealnameResponse();
			JSONObject jsonObject = JSONObject.parseObject(jsonData);
			response.returncode = jsonObject.getString("returncode");
			response.returnmessage = jsonObject.getString("returnmessage");
			// getBooleanValue gives false when "success" is missing.
			response.success = jsonObject.getBooleanValue("success");
		} catch (JSONException e) {
			// The response was built before parsing, so it is returned even after a JSONException.
			e.printStackTrace();
		}
		return response;
	}

}

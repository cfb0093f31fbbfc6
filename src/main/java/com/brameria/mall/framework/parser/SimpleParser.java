/*
 * Parses a JSON string into a SimpleResponse by reading its returncode, returnmessage and success
 * keys.
 */
package com.brameria.mall.framework.parser;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.mall.framework.bean.SimpleResponse;

public class SimpleParser extends BaseParser<SimpleResponse> {

	@Override
	public SimpleResponse parse(String jsonString) {
		SimpleResponse result = null;
		try {
			// The response is created before parsing, so on a JSONException the caller gets a
			// SimpleResponse with default field values rather than null.
			result = new SimpleResponse();
			JSONObject loginJsonObject =JSONObject.parseObject(jsonString);
			result.returncode = loginJsonObject.getString("returncode");
			result.returnmessage = loginJsonObject.getString("returnmessage");
			result.success = loginJsonObject.getBooleanValue("success");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

}

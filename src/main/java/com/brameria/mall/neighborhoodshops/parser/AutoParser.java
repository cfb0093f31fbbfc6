/*
 * Builds an AutoResponse from a JSON string by copying the three top-level status fields.
 * Malformed JSON is caught and printed, and the response object created before parsing is still
 * returned.
 */
package com.brameria.mall.neighborhoodshops.parser;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.mall.framework.parser.BaseParser;
import com.brameria.mall.neighborhoodshops.bean.AutoResponse;

public class AutoParser extends BaseParser<AutoResponse> {

	@Override
	public AutoResponse parse(String jsonString) {
		AutoResponse autoResponse = null;
		try {
			autoResponse = new AutoResponse();
			JSONObject jsonObject = JSONObject.parseObject(jsonString);
			autoResponse.returncode = jsonObject.getString("returncode");
			autoResponse.returnmessage = jsonObject.getString("returnmessage");
			autoResponse.success = jsonObject.getBooleanValue("success");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return autoResponse;
	}
}

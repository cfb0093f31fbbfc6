/*
 * Builds an EPayResponse from a JSON string by copying the three top-level status fields.
 * Malformed JSON is printed rather than thrown, and the response object created before parsing is
 * returned.
 */
package com.brameria.mall.neighborhoodshops.parser;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.mall.framework.parser.BaseParser;
import com.brameria.mall.neighborhoodshops.bean.EPayResponse;

public class EPayBaseParser extends BaseParser<EPayResponse> {

	@Override
	public EPayResponse parse(String jsonString) {
		EPayResponse epayResponse = null;
		try {
			epayResponse = new EPayResponse();
			JSONObject jsonObject = JSONObject.parseObject(jsonString);
			epayResponse.returncode = jsonObject.getString("returncode");
			epayResponse.returnmessage = jsonObject.getString("returnmessage");
			epayResponse.success = jsonObject.getBooleanValue("success");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return epayResponse;
	}
}

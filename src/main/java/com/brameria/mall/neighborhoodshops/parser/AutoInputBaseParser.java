/*
 * Builds an AutoInputResponse from a JSON string by copying the top-level status fields and the
 * order number "ordersn". If the text is not valid JSON, the stack trace is printed and the object
 * already created is returned with its fields at their defaults.
 */
package com.brameria.mall.neighborhoodshops.parser;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.mall.framework.parser.BaseParser;
import com.brameria.mall.neighborhoodshops.bean.AutoInputResponse;

public class AutoInputBaseParser extends BaseParser<AutoInputResponse> {

	@Override
	public AutoInputResponse parse(String jsonString) {
		AutoInputResponse autoInputResponse = null;
		try {
			autoInputResponse = new AutoInputResponse();
			JSONObject jsonObject = JSONObject.parseObject(jsonString);
			autoInputResponse.returncode = jsonObject.getString("returncode");
			autoInputResponse.returnmessage = jsonObject.getString("returnmessage");
			// getBooleanValue gives false when "success" is absent.
			autoInputResponse.success = jsonObject.getBooleanValue("success");
			autoInputResponse.ordersn = jsonObject.getString("ordersn");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return autoInputResponse;
	}
}

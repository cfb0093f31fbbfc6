/*
 * Maps an upgrade-check reply onto AppUpgradeInfoResponse: status fields from the top level and
 * the four version fields from data.
 */
package com.brameria.mall.main;

import com.alibaba.fastjson.JSONObject;
import com.brameria.mall.framework.parser.BaseParser;

public class AppUpgradeInfoParser extends BaseParser<AppUpgradeInfoResponse> {

	@Override
	public AppUpgradeInfoResponse parse(String jsonText) {
		AppUpgradeInfoResponse response = new AppUpgradeInfoResponse();
		// There is no try/catch here, so malformed text throws out of parse; a missing data object
		// leaves hasnewversion false and the strings null.
		JSONObject jobj = JSONObject.parseObject(jsonText);
		response.returncode = jobj.getString("returncode");
		response.returnmessage = jobj.getString("returnmessage");
		response.success = jobj.getBooleanValue("success");
		JSONObject data = jobj.getJSONObject("data");
		if (data != null) {
			response.content = data.getString("content");
			response.hasnewversion = data.getBooleanValue("hasnewversion");
			response.newdownpath = data.getString("newdownpath");
			response.newversionnum = data.getString("newversionnum");
		}
		return response;
	}
}

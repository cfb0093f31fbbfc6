/*
 * Builds a BettingResponse from a JSON string by copying the three top-level status fields. A
 * JSONException is caught and printed, and the already created response object is returned.
 */
package com.brameria.mall.neighborhoodshops.parser;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.mall.framework.parser.BaseParser;
import com.brameria.mall.neighborhoodshops.bean.network.BettingResponse;

public class BettingParser extends BaseParser<BettingResponse> {

	@Override
	public BettingResponse parse(String jsonString) {
		BettingResponse bettingResponse = null;
		try {
			bettingResponse = new BettingResponse();
			JSONObject jsonObject = JSONObject.parseObject(jsonString);
			bettingResponse.returncode = jsonObject.getString("returncode");
			bettingResponse.returnmessage = jsonObject.getString("returnmessage");
			bettingResponse.success = jsonObject.getBooleanValue("success");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bettingResponse;
	}
}

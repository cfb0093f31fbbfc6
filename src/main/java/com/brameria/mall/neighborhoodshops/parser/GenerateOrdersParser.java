/*
 * Builds a GenerateOrdersResponse from a JSON string. The order number and payment flag come from
 * a nested "data" object, while the amount to pay comes from the top level. Malformed JSON is
 * printed, and the partly filled response is returned.
 */
package com.brameria.mall.neighborhoodshops.parser;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.mall.framework.parser.BaseParser;
import com.brameria.mall.neighborhoodshops.bean.GenerateOrdersResponse;

public class GenerateOrdersParser extends BaseParser<GenerateOrdersResponse> {

	@Override
	public GenerateOrdersResponse parse(String jsonString) {
		GenerateOrdersResponse generateOrdersResponse = null;
		try {
			generateOrdersResponse = new GenerateOrdersResponse();
			JSONObject jsonObject = JSONObject.parseObject(jsonString);
			generateOrdersResponse.returncode = jsonObject.getString("returncode");
			generateOrdersResponse.returnmessage = jsonObject.getString("returnmessage");
			generateOrdersResponse.success = jsonObject.getBooleanValue("success");
			JSONObject jsonObject2 = jsonObject.getJSONObject("data");
			// Without "data", ordersn and payflag stay at their defaults but paymoney is still
			// read below.
			if (jsonObject2 != null) {
				generateOrdersResponse.ordersn = jsonObject2.getString("ordersn");
				generateOrdersResponse.payflag = jsonObject2.getString("payflag");
			}
			// The amount is kept as the raw string, with no numeric conversion.
			generateOrdersResponse.paymoney = jsonObject.getString("paymoney");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return generateOrdersResponse;
	}
}

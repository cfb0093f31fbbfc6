/*
 * Parses a JSON reply with fastjson into a PayTransitResponse, copying the status fields, order
 * number, price, fee and key.
 */
package com.brameria.mall.addpackage;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.mall.framework.parser.BaseParser;

public class PayTransitParser extends BaseParser<PayTransitResponse> {

	@Override
	public PayTransitResponse parse(String paramString) {
		PayTransitResponse result = null;
		try {
			// The object is created before parsing, so a JSONException returns a partly filled
			// response rather than null. A missing success reads as false and a missing number
			// reads as 0.
			result = new PayTransitResponse();
			JSONObject jsonObject = JSONObject.parseObject(paramString);
			result.returncode = jsonObject.getString("returncode");
			result.returnmessage = jsonObject.getString("returnmessage");
			result.success = jsonObject.getBooleanValue("success");
			result.tordersn = jsonObject.getString("tordersn");
			result.sellprice = jsonObject.getDoubleValue("sellprice");
			result.poundage = jsonObject.getDoubleValue("poundage");
			result.privatekey = jsonObject.getString("privatekey");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

}

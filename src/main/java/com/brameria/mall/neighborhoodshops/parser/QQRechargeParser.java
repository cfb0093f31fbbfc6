/*
 * Turns a QQ recharge reply's JSON text into a QQRechargeResponse by copying out its return code,
 * message and success flag.
 */
package com.brameria.mall.neighborhoodshops.parser;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.mall.framework.parser.BaseParser;
import com.brameria.mall.neighborhoodshops.bean.QQRechargeResponse;

/**
 * QQ充值的code
 */
public class QQRechargeParser extends BaseParser<QQRechargeResponse> {

	@Override
	public QQRechargeResponse parse(String jsonString) {
		QQRechargeResponse result = null;
		try {
			// The response is created before parsing starts, so malformed JSON gives back an empty
			// response with default fields rather than null.
			result = new QQRechargeResponse();
			JSONObject jsonObject = JSONObject.parseObject(jsonString);
			result.returncode = jsonObject.getString("returncode");
			result.returnmessage = jsonObject.getString("returnmessage");
			// getBooleanValue yields false when the key is missing.
			result.success = jsonObject.getBooleanValue("success");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
}

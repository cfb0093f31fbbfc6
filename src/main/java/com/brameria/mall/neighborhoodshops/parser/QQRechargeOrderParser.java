/*
 * Reads a recharge order reply into a QQRechargeOrderResponse, made of the status fields plus the
 * order number found under "data".
 */
package com.brameria.mall.neighborhoodshops.parser;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.mall.framework.parser.BaseParser;
import com.brameria.mall.neighborhoodshops.bean.QQRechargeOrderResponse;

public class QQRechargeOrderParser extends BaseParser<QQRechargeOrderResponse>{

	@Override
	public QQRechargeOrderResponse parse(String result) {
		QQRechargeOrderResponse qqRechargeOrderResponse =null;
		try {
			qqRechargeOrderResponse = new QQRechargeOrderResponse();
			JSONObject jsonObject = JSONObject.parseObject(result);
			qqRechargeOrderResponse.returncode = jsonObject.getString("returncode");
			qqRechargeOrderResponse.returnmessage = jsonObject.getString("returnmessage");
			qqRechargeOrderResponse.success = jsonObject.getBooleanValue("success");
			JSONObject dataJson = jsonObject.getJSONObject("data");
			// ordersn is assigned only when "data" is present, and getString gives null if the key
			// inside it is missing.
			if (dataJson!=null) {
				qqRechargeOrderResponse.ordersn = dataJson.getString("ordersn");
			}
		} catch (JSONException e) {
			// On a JSONException, the response is returned with the fields set before the failure.
			e.printStackTrace();
		}
		return qqRechargeOrderResponse;
	}
	

}

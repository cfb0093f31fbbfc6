/*
 * Turns a JSON payment-parameter response into a WeiXinPayResponse, copying the inherited return
 * fields and the WeChat pay fields by key.
 */
package com.brameria.mall.wxapi;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.mall.framework.parser.BaseParser;

/**
 * 解析微信支付参数
 */
public class WeiXinPayParser extends BaseParser<WeiXinPayResponse> {

	@Override
	public WeiXinPayResponse parse(String json) {
		WeiXinPayResponse result = null;
		try {
			result = new WeiXinPayResponse();
			JSONObject jsonObject = JSONObject.parseObject(json);
			// RETURN_CODE, RETURN_MESSAGE and SUCCESS are inherited key names rather than
			// literals.
			result.returncode = jsonObject.getString(RETURN_CODE);
			result.returnmessage = jsonObject.getString(RETURN_MESSAGE);
			result.success = jsonObject.getBooleanValue(SUCCESS);
			result.appid = jsonObject.getString("appid");
			result.partnerid = jsonObject.getString("partnerid");
			result.prepayid = jsonObject.getString("prepayid");
			result.packagestr = jsonObject.getString("packagestr");
			result.noncestr = jsonObject.getString("noncestr");
			result.timestamp = jsonObject.getString("timestamp");
			result.sign = jsonObject.getString("sign");
			// fastjson's getIntValue returns 0 for a missing key, so an absent amount reads as
			// zero fen.
			result.sellprice = jsonObject.getIntValue("sellprice");
			result.poundage = jsonObject.getIntValue("poundage");
		} catch (JSONException e) {
			e.printStackTrace();
			result.success = false;
			result.returnmessage = e.getMessage();
		}
		return result;
	}

}

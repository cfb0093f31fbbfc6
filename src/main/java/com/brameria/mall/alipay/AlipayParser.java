/*
 * Turns a JSON string of payment parameters into an AlipayResponse by reading each key by name and
 * copying it onto the field of the same name.
 */
package com.brameria.mall.alipay;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.mall.framework.parser.BaseParser;

/**
 * 解析支付宝支付参数
 */
public class AlipayParser extends BaseParser<AlipayResponse> {
	@Override
	public AlipayResponse parse(String json) {

		AlipayResponse result = null;

		try {
			// The response is created before parsing starts. If a JSONException is thrown, the
			// caller still gets an object: empty if parsing failed, or partly filled with the keys
			// read so far.
			result = new AlipayResponse();
			JSONObject jsonObject = JSONObject.parseObject(json);
			result.returncode = jsonObject.getString("returncode");
			result.returnmessage = jsonObject.getString("returnmessage");
			// getBooleanValue gives false when the key is missing. The getDouble calls for
			// sellprice and poundage give null instead, so callers must check those fields before
			// unboxing them.
			result.success = jsonObject.getBooleanValue("success");
			result.charset = jsonObject.getString("charset");
			result.itbpay = jsonObject.getString("itbpay");
			result.notifyurl = jsonObject.getString("notifyurl");
			result.sellprice = jsonObject.getDouble("sellprice");
			result.orderservice = jsonObject.getString("orderservice");
			result.ordersn = jsonObject.getString("ordersn");
			result.partnerid = jsonObject.getString("partnerid");
			result.paymenttype = jsonObject.getString("paymenttype");
			result.poundage = jsonObject.getDouble("poundage");
			result.privatekey = jsonObject.getString("privatekey");
			result.productdescription = jsonObject.getString("productdescription");
			result.productname = jsonObject.getString("productname");
			result.publickey = jsonObject.getString("publickey");
			result.seller = jsonObject.getString("seller");
			result.showurl = jsonObject.getString("showurl");

		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Non-null in every path that reaches here, since only JSONException is caught.
		return result;
	}

}

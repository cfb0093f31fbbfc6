/*
 * Turns a JSON payment reply into an AliPayResponse by copying top-level keys one by one; no
 * nested object is read. The response is built before parsing begins. If a JSONException is thrown
 * midway, the stack trace is printed and the caller still gets the response, holding only the
 * fields set before the failure.
 */
package com.brameria.mall.personalcenter.parser;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.mall.framework.parser.BaseParser;
import com.brameria.mall.personalcenter.bean.AliPayResponse;

/**
 * 阿里支付的解析类
 * 
 */
public class AliPayParser extends BaseParser<AliPayResponse> {

	public AliPayParser() {
	}

	@Override
	public AliPayResponse parse(String jsonData) {
		AliPayResponse response = null;
		try {
			// Created first, so a parse failure returns this object instead of the null above.
			response = new AliPayResponse();
			JSONObject jsonObject = JSONObject.parseObject(jsonData);
			response.returncode=jsonObject.getString("returncode");
			response.returnmessage=jsonObject.getString("returnmessage");
			// getBooleanValue gives false when "success" is missing.
			response.success = jsonObject.getBooleanValue("success");
			response.charset=jsonObject.getString("charset");
			response.itbpay=jsonObject.getString("itbpay");
			response.notifyurl=jsonObject.getString("notifyurl");
			// getDouble returns a boxed value that is null when the key is missing; "poundage"
			// behaves the same way.
			response.sellprice=jsonObject.getDouble("sellprice");
			response.orderservice=jsonObject.getString("orderservice");
			response.ordersn=jsonObject.getString("ordersn");
			response.partnerid=jsonObject.getString("partnerid");
			response.paymenttype=jsonObject.getString("paymenttype");
			response.poundage=jsonObject.getDouble("poundage");
			response.privatekey=jsonObject.getString("privatekey");
			response.productdescription=jsonObject.getString("productdescription");
			response.productname=jsonObject.getString("productname");
			response.publickey=jsonObject.getString("publickey");
			response.seller=jsonObject.getString("seller");
			response.showurl=jsonObject.getString("showurl");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}

}

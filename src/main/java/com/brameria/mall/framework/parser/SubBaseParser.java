/*
 * Parses a reply into SubBaseResponse: the common return code, message and success flag, plus the
 * cart quantity and cart total. A JSONException is printed and the method returns null instead.
 */
package com.brameria.mall.framework.parser;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.mall.framework.bean.SubBaseResponse;

/**
 * 解析状态字段和购物车数量、总价
 */
public class SubBaseParser extends BaseParser<SubBaseResponse> {

	@Override
	public SubBaseResponse parse(String jsonString) {
		SubBaseResponse result = null;
		try {
			result = new SubBaseResponse();
			JSONObject jsonObject = JSONObject.parseObject(jsonString);
			result.returncode = jsonObject.getString(RETURN_CODE);
			result.returnmessage = jsonObject.getString(RETURN_MESSAGE);
			// getBooleanValue gives false when the key is absent, so a reply without a success
			// field reads as not successful.
			result.success = jsonObject.getBooleanValue(SUCCESS);
			// 缺少时为0
			result.cartquantity = jsonObject.getIntValue("cartquantity");
			result.carttotal = jsonObject.getDoubleValue("carttotal");
		} catch (JSONException e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}

}

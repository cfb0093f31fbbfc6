/*
 * Reads the reply to a payment-password change into a ModifyPayPasswordResponse that holds only
 * returncode, returnmessage and success; other keys are ignored.
 */
package com.brameria.mall.personalcenter.parser;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.mall.framework.parser.BaseParser;
import com.brameria.mall.personalcenter.bean.ModifyPayPasswordResponse;

/**
 * 解析支付密码
 * 
 */
public class ModifyPayPasswordParser extends BaseParser<ModifyPayPasswordResponse> {

	public ModifyPayPasswordParser() {
	}

	@Override
	public ModifyPayPasswordResponse parse(String jsonData) {
		ModifyPayPasswordResponse response = null;
		try {
			response = new ModifyPayPasswordResponse();
			JSONObject jsonObject = JSONObject.parseObject(jsonData);
			response.returncode=jsonObject.getString("returncode");
			response.returnmessage=jsonObject.getString("returnmessage");
			// getBooleanValue gives false when "success" is missing.
			response.success = jsonObject.getBooleanValue("success");
		} catch (JSONException e) {
			// The response was built before parsing, so a JSONException still returns it, not
			// null.
			e.printStackTrace();
		}
		return response;
	}

}

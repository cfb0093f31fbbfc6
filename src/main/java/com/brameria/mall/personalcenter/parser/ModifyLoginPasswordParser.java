/*
 * Reads the reply to a login-password change into a ModifyLoginPasswordResponse that holds only
 * returncode, returnmessage and success; other keys are ignored.
 */
package com.brameria.mall.personalcenter.parser;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.mall.framework.parser.BaseParser;
import com.brameria.mall.personalcenter.bean.ModifyLoginPasswordResponse;

/**
 * 解析修改密码
 *
 */
public class ModifyLoginPasswordParser extends BaseParser<ModifyLoginPasswordResponse> {

	public ModifyLoginPasswordParser() {
	}

	@Override
	public ModifyLoginPasswordResponse parse(String jsonData) {
		ModifyLoginPasswordResponse response = null;
		try {
			response = new ModifyLoginPasswordResponse();
			JSONObject jsonObject = JSONObject.parseObject(jsonData);
			response.returncode = jsonObject.getString("returncode");
			response.returnmessage = jsonObject.getString("returnmessage");
			// getBooleanValue gives false when "success" is missing.
			response.success = jsonObject.getBooleanValue("success");
		} catch (JSONException e) {
			// The response was built before parsing, so a JSONException still returns it with
			// whatever fields were set.
			e.printStackTrace();
		}
		return response;
	}

}

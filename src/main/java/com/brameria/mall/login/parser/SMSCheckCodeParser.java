/*
 * Copies returncode, returnmessage and success from an SMS check-code reply into an
 * SMSCheckCodeResponse, which is still returned, unfilled, when the text fails with a
 * JSONException.
 */
package com.brameria.mall.login.parser;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.mall.framework.parser.BaseParser;
import com.brameria.mall.login.bean.SMSCheckCodeResponse;

public class SMSCheckCodeParser extends BaseParser<SMSCheckCodeResponse>{

	@Override
	public SMSCheckCodeResponse parse(String jsonText) {
		SMSCheckCodeResponse response=null;
		try {
			response=new SMSCheckCodeResponse();
			JSONObject jsonObject=JSONObject.parseObject(jsonText);
			response.returncode=jsonObject.getString("returncode");
			response.returnmessage=jsonObject.getString("returnmessage");
			response.success=jsonObject.getBooleanValue("success");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}

}

/*
 * Reads only the common status fields (returncode, returnmessage, success) from a
 * password-recovery reply into a FindLoginPasswordResponse; when parsing throws a JSONException
 * the response is still returned, with those fields unset, rather than null.
 */
package com.brameria.mall.login.parser;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.mall.framework.parser.BaseParser;
import com.brameria.mall.login.bean.FindLoginPasswordResponse;

public class FindLoginPasswordParser extends BaseParser<FindLoginPasswordResponse> {

	@Override
	public FindLoginPasswordResponse parse(String jsonText) {
		FindLoginPasswordResponse response=null;
		try {
			response=new FindLoginPasswordResponse();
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

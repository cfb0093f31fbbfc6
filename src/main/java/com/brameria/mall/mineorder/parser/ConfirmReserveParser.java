/*
 * Turns a JSON reply string into a ConfirmResponse holding its return code, message and success
 * flag.
 */
package com.brameria.mall.mineorder.parser;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.mall.framework.parser.BaseParser;
import com.brameria.mall.mineorder.bean.ConfirmResponse;

public class ConfirmReserveParser extends BaseParser<ConfirmResponse>
{

	@Override
	public ConfirmResponse parse(String paramString)
	{
		ConfirmResponse response = null;
		try
		{
			// Built before parsing, so malformed JSON still returns this object with its fields
			// unset; a missing "success" key reads as false.
			response = new ConfirmResponse();
			JSONObject object = JSONObject.parseObject(paramString);
			response.returncode = object.getString("returncode");
			response.returnmessage = object.getString("returnmessage");
			response.success = object.getBooleanValue("success");
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return response;
	}

}

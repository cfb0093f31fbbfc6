/*
 * Turns the JSON reply of a clear-history call into a HomeSearchClearResponse that carries only
 * the return code, message and success flag.
 */
package com.brameria.mall.addpackage.home;

import com.alibaba.fastjson.JSONObject;
import com.brameria.mall.framework.parser.BaseParser;

public class HomeSearchClearParser extends BaseParser<HomeSearchClearResponse>{

	@Override
	public HomeSearchClearResponse parse(String json) {
		HomeSearchClearResponse response = null;
		try {
			response = new HomeSearchClearResponse();
			JSONObject object = JSONObject.parseObject(json);

			response.returncode = object.getString("returncode");
			response.returnmessage = object.getString("returnmessage");
			response.success = object.getBooleanValue("success");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

}

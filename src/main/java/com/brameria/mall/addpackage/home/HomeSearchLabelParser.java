/*
 * Reads the history-label reply: it fills the base fields and copies the detaillist array into the
 * response as a list.
 */
package com.brameria.mall.addpackage.home;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brameria.mall.framework.parser.BaseParser;

import java.util.List;

public class HomeSearchLabelParser extends BaseParser<HomeSearchLabelResponse>{

	@Override
	public HomeSearchLabelResponse parse(String json) {
		HomeSearchLabelResponse response = null;
		try {
			response = new HomeSearchLabelResponse();
			JSONObject jsonObject = JSONObject.parseObject(json);

			response.returncode = jsonObject.getString("returncode");
			response.returnmessage = jsonObject.getString("returnmessage");
			response.success = jsonObject.getBooleanValue("success");

			JSONArray jsonArray2 = jsonObject.getJSONArray("detaillist");
			// When detaillist is absent the response keeps the empty list it was created with, so
			// the screen sees an empty history rather than null.
			if (jsonArray2 != null) {
				List<String> labels = JSON.toJavaObject(jsonArray2, List.class);
				response.setDetaillist(labels);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

}

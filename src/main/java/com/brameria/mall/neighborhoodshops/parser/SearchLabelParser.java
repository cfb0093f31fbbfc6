/*
 * Parses a label search reply into a SearchLabelResponse. It copies the common return code,
 * message and success flag, plus the detaillist array when the reply has one.
 */
package com.brameria.mall.neighborhoodshops.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brameria.mall.framework.parser.BaseParser;
import com.brameria.mall.neighborhoodshops.bean.SearchLabelResponse;

import java.util.List;

public class SearchLabelParser extends BaseParser<SearchLabelResponse> {

	@Override
	public SearchLabelResponse parse(String jsonString) {
		SearchLabelResponse result = null;
		try {
			result = new SearchLabelResponse();
			JSONObject jsonObject = JSONObject.parseObject(jsonString);
			result.returncode = jsonObject.getString("returncode");
			result.returnmessage = jsonObject.getString("returnmessage");
			result.success = jsonObject.getBooleanValue("success");

			JSONArray jsonArray = jsonObject.getJSONArray("detaillist");
			if (jsonArray != null) {
				// No element type is given, so the list is untyped. When detaillist is absent, the
				// response's list keeps whatever the bean starts with.
				result.setDetaillist(JSON.toJavaObject(jsonArray, List.class));
			}
		} catch (Exception e) {
			// Any failure, not only bad JSON, is just logged, and the partly filled response is
			// still returned.
			e.printStackTrace();
		}
		return result;
	}
}

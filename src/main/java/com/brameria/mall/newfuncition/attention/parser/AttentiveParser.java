/*
 * Turns a JSON response into an AttentiveResponse, copying the status fields and each element of
 * the attentionlist array as a string.
 */
package com.brameria.mall.newfuncition.attention.parser;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brameria.mall.framework.parser.BaseParser;
import com.brameria.mall.newfuncition.attention.bean.AttentiveResponse;

import java.util.ArrayList;

public class AttentiveParser extends BaseParser<AttentiveResponse> {

	@Override
	public AttentiveResponse parse(String json) {
		AttentiveResponse result = null;
		try {
			// The result is created before any parsing, so malformed input still returns a
			// non-null response holding only the fields read before the exception.
			result = new AttentiveResponse();
			JSONObject jsonObject = JSONObject.parseObject(json);
			result.returncode = jsonObject.getString("returncode");
			result.returnmessage = jsonObject.getString("returnmessage");
			result.success = jsonObject.getBooleanValue("success");
			JSONArray jsonArray = jsonObject.getJSONArray("attentionlist");
			// A missing or empty array keeps the empty list the response starts with.
			if (jsonArray == null || jsonArray.size() <= 0) {
				return result;
			}
			result.attentionlist = new ArrayList<String>();

			for (int i = 0; i < jsonArray.size(); i++) {
				result.attentionlist.add(jsonArray.getString(i));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}

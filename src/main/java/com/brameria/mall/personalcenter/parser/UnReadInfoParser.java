/*
 * Builds an UnReadInfoResponse from the status fields and a top-level "detaillist" array of notice
 * types with their unread counts. Unlike the other parsers, it catches every Exception. So even
 * when parseObject returns null (as for null input), the stack trace is printed and a response
 * with default fields is returned.
 */
package com.brameria.mall.personalcenter.parser;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brameria.mall.framework.parser.BaseParser;
import com.brameria.mall.personalcenter.bean.UnReadInfo;
import com.brameria.mall.personalcenter.bean.UnReadInfoResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 解析未读消息
 * 
 */
public class UnReadInfoParser extends BaseParser<UnReadInfoResponse> {

	public UnReadInfoParser() {
	}

	@Override
	public UnReadInfoResponse parse(String jsonData) {
		UnReadInfoResponse response = null;
		try {
			response = new UnReadInfoResponse();
			JSONObject jsonObject = JSONObject.parseObject(jsonData);
			response.returncode = jsonObject.getString("returncode");
			response.returnmessage = jsonObject.getString("returnmessage");
			response.success = jsonObject.getBooleanValue("success");
			JSONArray jsonArray = jsonObject.getJSONArray("detaillist");
			// When "detaillist" is missing, unReadInfos stays unset; an empty array gives an empty
			// list.
			if (jsonArray != null) {
				List<UnReadInfo> unReadInfos = new ArrayList<UnReadInfo>();
				for (int i = 0; i < jsonArray.size(); i++) {
					JSONObject jsonObject2 = (JSONObject) jsonArray.get(i);
					// Null elements are skipped, so the list can be shorter than the array; for
					// [null, {...}] it holds one entry.
					if (jsonObject2 != null) {
						UnReadInfo unReadInfo = new UnReadInfo();
						unReadInfo.noticetype = jsonObject2.getString("noticetype");
						// The unread count is kept as a String, so callers must convert it before
						// doing arithmetic.
						unReadInfo.unreadcount = jsonObject2.getString("unreadcount");
						unReadInfos.add(unReadInfo);
					}
				}
				response.unReadInfos = unReadInfos;
			}
		} catch (Exception e) {
			// Because this catch covers every Exception, a ClassCastException from a non-object
			// element also ends parsing here, keeping only the entries added before it.
			e.printStackTrace();
		}
		return response;
	}

}

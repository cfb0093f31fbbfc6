/*
 * Builds a StoreNoticeResponse from a JSON reply in three steps. Status fields come from the top
 * level, paging counts from the nested "data" object, and StoreNotice entries from its
 * "noticelist" array. A missing container is skipped, so the fields under it keep their defaults.
 * A JSONException prints its stack trace and the partly filled response is returned.
 */
package com.brameria.mall.personalcenter.parser;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.mall.framework.parser.BaseParser;
import com.brameria.mall.personalcenter.bean.StoreNotice;
import com.brameria.mall.personalcenter.bean.StoreNoticeResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 解析公告信息
 * 
 */
public class StoreNoticeParser extends BaseParser<StoreNoticeResponse> {

	public StoreNoticeParser() {
	}

	@Override
	public StoreNoticeResponse parse(String jsonData) {
		StoreNoticeResponse response = null;
		try {
			response = new StoreNoticeResponse();
			JSONObject jsonObject = JSONObject.parseObject(jsonData);
			response.returncode = jsonObject.getString("returncode");
			response.returnmessage = jsonObject.getString("returnmessage");
			response.success = jsonObject.getBooleanValue("success");
			JSONObject jsonObject2 = jsonObject.getJSONObject("data");
			// Without "data", neither the paging counts nor the notice list are set.
			if (jsonObject2 != null) {
				// getIntValue gives 0 for a missing key, so an absent count cannot be told apart
				// from a real zero.
				response.currentpage = jsonObject2.getIntValue("currentpage");
				response.totalcount = jsonObject2.getIntValue("totalcount");
				response.totalpage = jsonObject2.getIntValue("totalpage");
				response.pagecount = jsonObject2.getIntValue("pagecount");

				JSONArray jsonArray = jsonObject2.getJSONArray("noticelist");
				// storeNoticeList stays unset when the key is missing, while an empty array gives
				// an empty list.
				if (jsonArray != null) {
					List<StoreNotice> storeNoticeList = new ArrayList<StoreNotice>();
					for (int i = 0; i < jsonArray.size(); i++) {
						StoreNotice storeNotice = new StoreNotice();
						// Elements must be JSON objects; any other type throws ClassCastException,
						// which is not caught here.
						JSONObject jsonObject3 = (JSONObject) jsonArray.get(i);
						storeNotice.content = jsonObject3.getString("content");
						storeNotice.sendtime = jsonObject3.getString("sendtime");
						storeNotice.title = jsonObject3.getString("title");
						// List order follows the array order of the reply.
						storeNoticeList.add(storeNotice);
					}
					response.storeNoticeList = storeNoticeList;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}

}

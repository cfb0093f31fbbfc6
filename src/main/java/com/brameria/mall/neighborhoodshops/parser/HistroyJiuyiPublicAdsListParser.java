/*
 * Builds a paged list of past notices from a JSON string. The status fields come from the top
 * level, and the page counters and "noticelist" entries come from a nested "data" object. A
 * JSONException is printed, and the response is returned with whatever was read before it.
 */
package com.brameria.mall.neighborhoodshops.parser;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.mall.framework.parser.BaseParser;
import com.brameria.mall.neighborhoodshops.bean.HistroyJiuyiPublicAdsListResponse;
import com.brameria.mall.neighborhoodshops.bean.PublicAds;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史便民公告
 */
public class HistroyJiuyiPublicAdsListParser extends BaseParser<HistroyJiuyiPublicAdsListResponse> {

	@Override
	public HistroyJiuyiPublicAdsListResponse parse(String jsonString) {
		HistroyJiuyiPublicAdsListResponse publicAdsListResponse = null;
		try {
			publicAdsListResponse = new HistroyJiuyiPublicAdsListResponse();
			JSONObject jsonObject = JSONObject.parseObject(jsonString);
			publicAdsListResponse.returncode = jsonObject.getString("returncode");
			publicAdsListResponse.returnmessage = jsonObject.getString("returnmessage");
			publicAdsListResponse.success = jsonObject.getBooleanValue("success");
			JSONObject data = jsonObject.getJSONObject("data");
			// When "data" is absent, the page counters keep their defaults and publicAdsList stays
			// unset.
			if (data != null) {
				// getIntValue gives 0 for a missing key.
				publicAdsListResponse.totalcount = data.getIntValue("totalcount");
				publicAdsListResponse.totalpage = data.getIntValue("totalpage");
				publicAdsListResponse.currentpage = data.getIntValue("currentpage");
				publicAdsListResponse.pagecount = data.getIntValue("pagecount");
				// Notices sit inside "data", next to the page counters, not at the top level.
				JSONArray jsonArray = data.getJSONArray("noticelist");
				List<PublicAds> publicAdsList = null;
				if (jsonArray != null) {
					publicAdsList = new ArrayList<PublicAds>();
					// For example, a "noticelist" of 10 objects gives 10 PublicAds, each with
					// content, sendtime and title.
					for (int i = 0; i < jsonArray.size(); i++) {
						PublicAds publicAds = new PublicAds();
						JSONObject jsonObject2 = (JSONObject) jsonArray.get(i);
						publicAds.content = jsonObject2.getString("content");
						publicAds.sendtime = jsonObject2.getString("sendtime");
						publicAds.title = jsonObject2.getString("title");
						publicAdsList.add(publicAds);
					}
					// Assigned only after the loop finishes, so a failure midway leaves the list
					// unset instead of partly filled.
					publicAdsListResponse.publicAdsList = publicAdsList;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return publicAdsListResponse;
	}
}

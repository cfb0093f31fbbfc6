/*
 * Builds a RewardNoticeResponse from a JSON reply in three steps. Status fields come from the top
 * level, paging counts from the nested "data" object, and RewardNotice entries from its
 * "noticelist" array. Missing containers are skipped, so the fields under them keep their
 * defaults. A JSONException prints its stack trace and the partly filled response is still
 * returned.
 */
package com.brameria.mall.personalcenter.parser;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.mall.framework.parser.BaseParser;
import com.brameria.mall.personalcenter.bean.RewardNotice;
import com.brameria.mall.personalcenter.bean.RewardNoticeResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 奖励公告
 * 
 */
public class RewardNoticeParser extends BaseParser<RewardNoticeResponse> {

	public RewardNoticeParser() {
	}

	@Override
	public RewardNoticeResponse parse(String jsonData) {
		RewardNoticeResponse response = null;
		try {
			response = new RewardNoticeResponse();
			JSONObject jsonObject = JSONObject.parseObject(jsonData);
			response.returncode = jsonObject.getString("returncode");
			response.returnmessage = jsonObject.getString("returnmessage");
			response.success = jsonObject.getBooleanValue("success");
			JSONObject jsonObject2 = jsonObject.getJSONObject("data");
			// Without "data", neither the paging counts nor the list are touched.
			if (jsonObject2 != null) {
				// getIntValue gives 0 for a missing key, so an absent count reads as zero, not
				// null.
				response.currentpage = jsonObject2.getIntValue("currentpage");
				response.totalcount = jsonObject2.getIntValue("totalcount");
				response.totalpage = jsonObject2.getIntValue("totalpage");
				response.pagecount = jsonObject2.getIntValue("pagecount");

				JSONArray jsonArray = jsonObject2.getJSONArray("noticelist");
				// rewardNoticeList stays unset when the key is missing, while an empty array gives
				// an empty list.
				if (jsonArray != null) {
					List<RewardNotice> rewardNoticeList = new ArrayList<RewardNotice>();
					for (int i = 0; i < jsonArray.size(); i++) {
						RewardNotice rewardNotice = new RewardNotice();
						// Elements must be JSON objects; any other type throws ClassCastException,
						// which is not caught here.
						JSONObject jsonObject3 = (JSONObject) jsonArray.get(i);
						rewardNotice.content = jsonObject3.getString("content");
						rewardNotice.sendtime = jsonObject3.getString("sendtime");
						rewardNotice.title = jsonObject3.getString("title");
						// List order follows the array order of the reply.
						rewardNoticeList.add(rewardNotice);
					}
					response.rewardNoticeList = rewardNoticeList;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}

}

/*
 * Builds a MallRechargeResponse from a JSON string with the top-level status fields and one
 * MallResponse per entry of "detaillist". Each entry carries its own ordersn, returncode and
 * returnmessage, so one reply can report a separate result for each order.
 */
package com.brameria.mall.neighborhoodshops.parser;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brameria.mall.framework.parser.BaseParser;
import com.brameria.mall.neighborhoodshops.bean.MallRechargeResponse;
import com.brameria.mall.neighborhoodshops.bean.MallResponse;

import java.util.ArrayList;
import java.util.List;

public class MallRechargeParser extends BaseParser<MallRechargeResponse>

{
	@Override
	public MallRechargeResponse parse(String jsonString) {
		MallRechargeResponse mallRechargeResponse = null;
		try {
			mallRechargeResponse = new MallRechargeResponse();
			JSONObject jsonObject = JSONObject.parseObject(jsonString);
			mallRechargeResponse.returncode = jsonObject.getString("returncode");
			mallRechargeResponse.returnmessage = jsonObject.getString("returnmessage");
			mallRechargeResponse.success = jsonObject.getBooleanValue("success");
			JSONArray jsonArray = jsonObject.getJSONArray("detaillist");
			List<MallResponse> mallResponses = null;
			if (jsonArray != null) {
				mallResponses = new ArrayList<MallResponse>();
				for (int i = 0; i < jsonArray.size(); i++) {
					MallResponse mallResponse = new MallResponse();
					JSONObject jsonObject2 = (JSONObject) jsonArray.get(i);
					mallResponse.ordersn = jsonObject2.getString("ordersn");
					// This code and message belong to this order alone, apart from the top-level
					// returncode.
					mallResponse.returncode = jsonObject2.getString("returncode");
					mallResponse.returnmessage = jsonObject2.getString("returnmessage");
					mallResponses.add(mallResponse);
				}
				// Left unset when "detaillist" is absent, or when an exception stops the loop
				// before this line.
				mallRechargeResponse.mallResponses = mallResponses;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mallRechargeResponse;
	}
}

/*
 * Converts a prize notice reply into a PrizenoticeResponse. It copies the status fields and, for
 * each object in "prizenoticelist", the ball, issule, lotterynum and lotterytype strings into a
 * Prizenotice.
 */
package com.brameria.mall.neighborhoodshops.parser;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.mall.framework.parser.BaseParser;
import com.brameria.mall.neighborhoodshops.bean.Prizenotice;
import com.brameria.mall.neighborhoodshops.bean.PrizenoticeResponse;

import java.util.ArrayList;
import java.util.List;

public class PrizenoticeParser extends BaseParser<PrizenoticeResponse> {

	@Override
	public PrizenoticeResponse parse(String result) {
		PrizenoticeResponse response =null;
		try {
			response = new PrizenoticeResponse();
			JSONObject jsonObject = JSONObject.parseObject(result);
			response.returncode = jsonObject.getString("returncode");
			response.returnmessage = jsonObject.getString("returnmessage");
			response.success = jsonObject.getBooleanValue("success");
			
			JSONArray jsonArray = jsonObject.getJSONArray("prizenoticelist");
			if (jsonArray!=null) {
				// The list is built only when the array is present. Items keep the array's order,
				// and all four fields are strings that are null where the key is missing.
				List<Prizenotice> publicAdsList = new ArrayList<Prizenotice>();
				for(int i=0;i<jsonArray.size();i++){
					Prizenotice pn = new Prizenotice();
					JSONObject object = (JSONObject) jsonArray.get(i);
					pn.ball = object.getString("ball");
					pn.issule = object.getString("issule");
					pn.lotterynum = object.getString("lotterynum");
					pn.lotterytype = object.getString("lotterytype");
					publicAdsList.add(pn);
				}
				response.prizenoticelist = publicAdsList;
			}
		} catch (JSONException e) {
			// A malformed body prints the JSONException, and the response is returned as filled up
			// to that point.
			e.printStackTrace();
		}
		return response;
	}
	

}

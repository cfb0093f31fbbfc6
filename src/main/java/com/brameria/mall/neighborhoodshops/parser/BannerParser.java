/*
 * Builds a BannerResponse from a JSON string with the top-level status fields and one Banner per
 * element of the "detaillist" array. A JSONException is printed rather than thrown, so the caller
 * always gets the response object back.
 */
package com.brameria.mall.neighborhoodshops.parser;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.mall.framework.parser.BaseParser;
import com.brameria.mall.neighborhoodshops.bean.Banner;
import com.brameria.mall.neighborhoodshops.bean.BannerResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页banner
 */
public class BannerParser extends BaseParser<BannerResponse> {

	@Override
	public BannerResponse parse(String jsonString) {
		BannerResponse bannerResponse = null;
		try {
			bannerResponse = new BannerResponse();
			JSONObject jsonObject = JSONObject.parseObject(jsonString);
			bannerResponse.returncode = jsonObject.getString("returncode");
			bannerResponse.returnmessage = jsonObject.getString("returnmessage");
			bannerResponse.success = jsonObject.getBooleanValue("success");
			// An absent "detaillist" leaves bannerList unset, while an empty array gives an empty
			// list.
			JSONArray jsonArray = jsonObject.getJSONArray("detaillist");
			List<Banner> publicAdsList = null;
			if (jsonArray != null) {
				publicAdsList = new ArrayList<Banner>();
				for (int i = 0; i < jsonArray.size(); i++) {
					// Each array element is expected to be a JSON object carrying the four banner
					// text fields.
					JSONObject object = (JSONObject) jsonArray.get(i);
					Banner publicAds = new Banner();
					publicAds.content = object.getString("content");
					publicAds.title = object.getString("title");
					publicAds.imagepath = object.getString("imagepath");
					publicAds.noticetime = object.getString("noticetime");
					publicAdsList.add(publicAds);
				}
				// The list is attached only after every element is read, so a failure partway
				// through leaves bannerList unset instead of partly filled.
				bannerResponse.bannerList = publicAdsList;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bannerResponse;
	}
}

/*
 * Turns the banner reply into an OpenDoorBannerResponse. The status fields are read first, then
 * each detaillist object becomes an OpenDoorBanner, kept in reply order.
 */
package com.brameria.mall.opendoor;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.mall.framework.parser.BaseParser;

import java.util.ArrayList;
import java.util.List;

public class OpenDoorBannerParser extends BaseParser<OpenDoorBannerResponse> {
	@Override
	public OpenDoorBannerResponse parse(String paramString) {
		OpenDoorBannerResponse bannerResponse = null;
		try {
			bannerResponse = new OpenDoorBannerResponse();
			JSONObject jsonObject = JSONObject.parseObject(paramString);
			bannerResponse.returncode = jsonObject.getString("returncode");// 失败码
			bannerResponse.returnmessage = jsonObject
					.getString("returnmessage");// 失败信息
			bannerResponse.success = jsonObject.getBooleanValue("success");
			// 是否成功
			JSONArray jsonArray = jsonObject.getJSONArray("detaillist");
			// Without detaillist, bannerList stays null; an empty array gives an empty list
			// instead.
			if (jsonArray != null) {
				List<OpenDoorBanner> publicAdsList = new ArrayList<OpenDoorBanner>();
				for (int i = 0; i < jsonArray.size(); i++) {
					JSONObject object = (JSONObject) jsonArray.get(i);
					OpenDoorBanner publicAds = new OpenDoorBanner();
					publicAds.id = object.getString("id");
					publicAds.imgurl = object.getString("imgurl");
					publicAds.hrefurl = object.getString("hrefurl");
					publicAds.title = object.getString("title");
					publicAdsList.add(publicAds);
				}
				bannerResponse.bannerList = publicAdsList;
			}
		} catch (JSONException e) {
			// Only JSONException is caught, and the response comes back partly filled; other
			// exceptions, such as a failed element cast, reach the caller.
			e.printStackTrace();
		}
		return bannerResponse;
	}
}

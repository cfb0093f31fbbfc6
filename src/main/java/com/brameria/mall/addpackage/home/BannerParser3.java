/*
 * Turns a JSON reply into a BannerResponse3 with fastjson: it copies the status fields, then
 * builds one Banner3 per entry of detaillist. A JSONException is printed and the partly filled
 * response is still returned.
 */
package com.brameria.mall.addpackage.home;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.mall.framework.parser.BaseParser;

import java.util.ArrayList;
import java.util.List;

public class BannerParser3 extends BaseParser<BannerResponse3> {

	@Override
	public BannerResponse3 parse(String json) {
		BannerResponse3 bannerResponse=null;
		
		try {
			bannerResponse = new BannerResponse3();
			JSONObject jsonObject = JSONObject.parseObject(json);
			bannerResponse.returncode = jsonObject.getString("returncode");
			bannerResponse.returnmessage = jsonObject.getString("returnmessage");
			bannerResponse.success = jsonObject.getBooleanValue("success");
			JSONArray detaillist = jsonObject.getJSONArray("detaillist");
			// An absent array leaves bannerList null, while an empty one yields an empty list.
			if (detaillist!=null) {
				List<Banner3> bannerList = new ArrayList<Banner3>();
				
				for (int i = 0; i < detaillist.size(); i++) {
					// Each element must be a JSON object for this cast.
					JSONObject j = (JSONObject) detaillist.get(i);
					Banner3 banner3 = new Banner3();
					banner3.id = j.getString("id");
					banner3.imgurl = j.getString("imgurl");
					banner3.hrefurl = j.getString("hrefurl");
					banner3.title = j.getString("title");
					bannerList.add(banner3);
				}
				bannerResponse.bannerList = bannerList;
				
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return bannerResponse;
	}

}

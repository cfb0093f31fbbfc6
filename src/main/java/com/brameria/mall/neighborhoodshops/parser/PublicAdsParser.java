/*
 * Parses a reply listing PublicAds into a PublicAdsResponse. It copies the status fields plus the
 * content, title and sendtime strings of each object in "detaillist", kept in array order.
 */
package com.brameria.mall.neighborhoodshops.parser;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.mall.framework.parser.BaseParser;
import com.brameria.mall.neighborhoodshops.bean.PublicAds;
import com.brameria.mall.neighborhoodshops.bean.PublicAdsResponse;

import java.util.ArrayList;
import java.util.List;

public class PublicAdsParser extends BaseParser<PublicAdsResponse>{

	@Override
	public PublicAdsResponse parse(String result) {
		PublicAdsResponse response =null;
		try {
			response = new PublicAdsResponse();
			JSONObject jsonObject = JSONObject.parseObject(result);
			response.returncode = jsonObject.getString("returncode");
			response.returnmessage = jsonObject.getString("returnmessage");
			response.success = jsonObject.getBooleanValue("success");
			
			JSONArray jsonArray = jsonObject.getJSONArray("detaillist");
			// publicAdsList is assigned only when "detaillist" exists; an empty array gives an
			// empty list.
			if (jsonArray!=null) {
				List<PublicAds> publicAdsList = new ArrayList<PublicAds>();
				for(int i=0;i<jsonArray.size();i++){
					JSONObject object = (JSONObject) jsonArray.get(i);
					PublicAds publicAds = new PublicAds();
					publicAds.content = object.getString("content");
					publicAds.title = object.getString("title");
					publicAds.sendtime = object.getString("sendtime");
					publicAdsList.add(publicAds);
				}
				response.publicAdsList = publicAdsList;
			}
		} catch (JSONException e) {
			// The JSONException trace is printed, and the response built so far is returned, with
			// success still false if that field was not reached.
			e.printStackTrace();
		}
		return response;
	}
	

}

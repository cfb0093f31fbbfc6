/*
 * Turns the area-list JSON reply into a CityAreaResponse by copying the status fields and building
 * one CityArea per element of "arealist". When "arealist" is absent, areaList stays null. A
 * malformed reply is caught and marked unsuccessful instead of being thrown.
 */
package com.brameria.mall.addpackage.modifyaddress;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.mall.framework.parser.BaseParser;

import java.util.ArrayList;
import java.util.List;

public class CityAreaParser extends BaseParser<CityAreaResponse>{

	@Override
	public CityAreaResponse parse(String json) {
		CityAreaResponse response = null;
		try {
			response = new CityAreaResponse();
			JSONObject jsonObject = JSONObject.parseObject(json);
			response.returncode = jsonObject.getString("returncode");
			response.returnmessage = jsonObject.getString("returnmessage");
			response.success = jsonObject.getBooleanValue("success");
			// getJSONArray returns null for a missing key, so the null check leaves areaList unset
			// rather than empty.
			JSONArray jsonArray = jsonObject.getJSONArray("arealist");
			if(jsonArray!=null){
				List<CityArea> arealist = new ArrayList<CityArea>();
				for(int i=0;i<jsonArray.size();i++){
					CityArea area = new CityArea();
					JSONObject jsons = jsonArray.getJSONObject(i);
					area.areaid = jsons.getString("areaid");
					area.araename = jsons.getString("araename");
					arealist.add(area);
				}
				response.areaList = arealist;
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
			// response was created before parsing began, so it is non-null here and the caller
			// gets success false.
			response.success = false;
		}
		return response;
	}

}

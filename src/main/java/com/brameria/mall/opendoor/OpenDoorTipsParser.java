/*
 * Turns the open-door notice list JSON into an OpenDoorTipsResponse. Status fields come from the
 * top level, and the paging counts and notices come from the nested data object. A missing data
 * object or noticelist leaves list null, which the activity treats as the end of paging.
 */
package com.brameria.mall.opendoor;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.mall.framework.parser.BaseParser;

import java.util.ArrayList;
import java.util.List;

public class OpenDoorTipsParser extends BaseParser<OpenDoorTipsResponse> {

	@Override
	public OpenDoorTipsResponse parse(String json) {
		OpenDoorTipsResponse response = null;
		try {
			response = new OpenDoorTipsResponse();
			JSONObject jsonObject = JSONObject.parseObject(json);
			response.returncode = jsonObject.getString("returncode");
			response.returnmessage = jsonObject.getString("returnmessage");
			// fastjson's getBooleanValue and getIntValue give false and 0 for absent keys, so
			// these fields are filled even when the keys are missing.
			response.success = jsonObject.getBooleanValue("success");
			JSONObject object = jsonObject.getJSONObject("data");
			if (object != null) {
				response.totalcount = object.getIntValue("totalcount");
				response.totalpage = object.getIntValue("totalpage");
				response.currentpage = object.getIntValue("currentpage");
				response.pagecount = object.getIntValue("pagecount");
				JSONArray array = object.getJSONArray("noticelist");
				if (array != null) {
					List<OpenDoorInfo> list = new ArrayList<OpenDoorInfo>();
					// Each element keeps only content, noticetime and title, in array order.
					for (int i = 0; i < array.size(); i++) {
						OpenDoorInfo info = new OpenDoorInfo();
						JSONObject datanotice = array.getJSONObject(i);
						info.content = datanotice.getString("content");
						info.noticetime = datanotice.getString("noticetime");
						info.title = datanotice.getString("title");
						list.add(info);
					}
					response.list = list;
				}
			}
		} catch (JSONException e) {
			// On a JSONException the partly filled response is still returned, not null.
			e.printStackTrace();
		}
		return response;
	}
}

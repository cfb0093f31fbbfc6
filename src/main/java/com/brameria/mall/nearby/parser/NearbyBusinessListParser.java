/*
 * Turns the nearby-business JSON reply into a NearbyBusinessListResponse with fastjson, reading
 * the top-level status fields first, then the paging counts and each "detaillist" item from the
 * "data" object. Each item's "businessuser" object becomes a Store, which is attached to a new
 * NearbyBusiness together with the item's distance. Any exception is caught and printed, and the
 * partly filled response is still returned.
 */
package com.brameria.mall.nearby.parser;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brameria.mall.framework.parser.BaseParser;
import com.brameria.mall.login.bean.Store;
import com.brameria.mall.nearby.bean.NearbyBusiness;
import com.brameria.mall.nearby.bean.NearbyBusinessListResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 附近商店list解析类
 */
public class NearbyBusinessListParser extends BaseParser<NearbyBusinessListResponse> {

	@Override
	public NearbyBusinessListResponse parse(String json) {
		NearbyBusinessListResponse response = null;

		try {
			// Created before parsing starts, so callers get a non-null response even for invalid
			// JSON; fields read before a failure keep their values.
			response = new NearbyBusinessListResponse();
			JSONObject object = JSONObject.parseObject(json);
			response.returncode = object.getString("returncode");
			response.returnmessage = object.getString("returnmessage");
			// getBooleanValue and getIntValue return false or 0 for absent keys, so a missing
			// field reads as failure or zero instead of raising an error.
			response.success = object.getBooleanValue("success");

			JSONObject innerObject = object.getJSONObject("data");
			if (innerObject != null) {
				response.totalcount = innerObject.getIntValue("totalcount");
				response.totalpage = innerObject.getIntValue("totalpage");
				response.currentpage = innerObject.getIntValue("currentpage");
				response.pagecount = innerObject.getIntValue("pagecount");

				JSONArray array = innerObject.getJSONArray("detaillist");
				if (array != null) {
					// The list is put on the response only after the loop, so an item that throws
					// leaves nearbyBusinesses null rather than partly filled.
					List<NearbyBusiness> nearbyBusinesses = new ArrayList<NearbyBusiness>();
					for (int i = 0; i < array.size(); i++) {
						// An element that is not a JSON object throws here, and the catch ends
						// parsing.
						JSONObject arrObject = (JSONObject) array.get(i);

						NearbyBusiness business = new NearbyBusiness();
						business.distance = arrObject.getDoubleValue("distance");

						// A missing "businessuser" key gives null, so the next line throws, which
						// also ends parsing.
						JSONObject businessuserObject = arrObject.getJSONObject("businessuser");
						Store store = new Store();
						store.attentionflag = businessuserObject.getString("attentionflag");

						store.businessname = businessuserObject.getString("businessname");
						store.businessno = businessuserObject.getString("businessno");
						store.shopname = businessuserObject.getString("shopname");
						store.shopfixed = businessuserObject.getString("shopfixed");
						store.shopmobile = businessuserObject.getString("shopmobile");
						store.shopimage = businessuserObject.getString("shopimage");
						store.shopaddress = businessuserObject.getString("shopaddress");
						
						store.wxnum=businessuserObject.getString("wxnum");
						store.codeurl=businessuserObject.getString("codeurl");
						store.sendflag=businessuserObject.getString("sendflag");
						
						// The reply keys businessbegin and businessend map to begintime and
						// endtime.
						store.begintime=businessuserObject.getString("businessbegin");
						store.endtime=businessuserObject.getString("businessend");
						
						//商店类型
						store.shoptype=businessuserObject.getString("shoptype");
						
						business.store = store;
						nearbyBusinesses.add(business);
					}
					response.nearbyBusinesses = nearbyBusinesses;
					
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}
}

/*
 * Parses a paged store list into a NearbyBusinessListResponse: status fields come from the top
 * level, and the paging counts and a detaillist array come from the nested data object. Each array
 * element becomes a NearbyBusiness wrapping a Store filled from that element's keys, with
 * attentionflag set to "2" for every store. Errors are caught and logged, and whatever was filled
 * in before the error is returned.
 */
package com.brameria.mall.newfuncition.attention.parser;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brameria.mall.framework.parser.BaseParser;
import com.brameria.mall.login.bean.Store;
import com.brameria.mall.nearby.bean.NearbyBusiness;
import com.brameria.mall.nearby.bean.NearbyBusinessListResponse;

import java.util.ArrayList;
import java.util.List;

public class BusinessAttentionParser extends BaseParser<NearbyBusinessListResponse> {

	@Override
	public NearbyBusinessListResponse parse(String json) {
		NearbyBusinessListResponse result = null;
		try {
			result = new NearbyBusinessListResponse();
			JSONObject jsonObject = JSONObject.parseObject(json);
			result.returncode=jsonObject.getString("returncode");
			result.returnmessage=jsonObject.getString("returnmessage");
			result.success=jsonObject.getBooleanValue("success");
			JSONObject jsonObject2 = jsonObject.getJSONObject("data");
			// Without a data object, the paging counts keep their defaults and no store list is
			// assigned.
			if (jsonObject2 != null) {
				result.totalcount = jsonObject2.getIntValue("totalcount");
				result.totalpage = jsonObject2.getIntValue("totalpage");
				result.currentpage = jsonObject2.getIntValue("currentpage");
				result.pagecount = jsonObject2.getIntValue("pagecount");
				JSONArray jsonArray = jsonObject2.getJSONArray("detaillist");
				if (jsonArray != null) {
					List<NearbyBusiness> nearbyBusinesses = new ArrayList<NearbyBusiness>();
					for (int i = 0; i < jsonArray.size(); i++) {
						// Each element must be a JSON object; any other element throws, and
						// because the list is assigned only after the loop, the response then
						// carries no stores at all.
						JSONObject object = (JSONObject) jsonArray.get(i);
						NearbyBusiness business = new NearbyBusiness();
						Store store = new Store();
						store.businessname = object.getString("businessname");
						store.businessno = object.getString("businessno");
						store.shopname = object.getString("shopname");
						store.shopfixed = object.getString("shopfixed");
						store.shopmobile = object.getString("shopmobile");
						store.shopimage = object.getString("shopimage");
						store.shopaddress = object.getString("shopaddress");
						store.wxnum = object.getString("wxnum");
						store.codeurl = object.getString("codeurl");
						store.sendflag = object.getString("sendflag");
						store.shoptype = object.getString("shoptype");
						// The server's businessbegin and businessend keys fill the store's
						// begintime and endtime fields.
						store.begintime = object.getString("businessbegin");
						store.endtime = object.getString("businessend");
						store.isfrozen = object.getString("isfrozen");
						store.attentionflag = "2";
						business.store = store;
						nearbyBusinesses.add(business);
					}
					result.nearbyBusinesses = nearbyBusinesses;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}

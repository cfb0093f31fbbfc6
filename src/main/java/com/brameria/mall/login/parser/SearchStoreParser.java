/*
 * Parses a store-search reply into a StoreResponse holding the status fields and, when a data
 * object is present, one Store filled from it, including its list of Shoppolicy entries. A
 * JSONException is printed and the response built so far is returned instead of null.
 */
package com.brameria.mall.login.parser;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.mall.addpackage.Shoppolicy;
import com.brameria.mall.framework.parser.BaseParser;
import com.brameria.mall.login.bean.Store;
import com.brameria.mall.login.bean.StoreResponse;

import java.util.ArrayList;
import java.util.List;

public class SearchStoreParser extends BaseParser<StoreResponse>{

	@Override
	public StoreResponse parse(String jsonText) {
		StoreResponse response=null;
		try {
			response=new StoreResponse();
			JSONObject jsonObject=JSONObject.parseObject(jsonText);
			response.returncode=jsonObject.getString("returncode");
			response.returnmessage=jsonObject.getString("returnmessage");
			response.success=jsonObject.getBooleanValue("success");
			JSONObject shopJsonObject=jsonObject.getJSONObject("data");
			if (shopJsonObject!=null) {
				Store store=new Store();
				store.attentionflag=shopJsonObject.getString("attentionflag");
				store.businessname=shopJsonObject.getString("businessname");
				store.businessno=shopJsonObject.getString("businessno");
				store.shopname=shopJsonObject.getString("shopname");
				store.shopfixed=shopJsonObject.getString("shopfixed");
				store.shopmobile=shopJsonObject.getString("shopmobile");
				store.shopimage=shopJsonObject.getString("shopimage");
				store.shopaddress=shopJsonObject.getString("shopaddress");
				store.wxnum=shopJsonObject.getString("wxnum");
				store.codeurl=shopJsonObject.getString("codeurl");
				store.sendflag=shopJsonObject.getString("sendflag");
				store.shoptype=shopJsonObject.getString("shoptype");
				// The JSON keys businessbegin and businessend are stored under begintime and
				// endtime on Store.
				store.begintime=shopJsonObject.getString("businessbegin");
				store.endtime=shopJsonObject.getString("businessend");
				store.feetype=shopJsonObject.getString("feetype");
				store.feecontent=shopJsonObject.getString("feecontent");
				store.deductrules=shopJsonObject.getString("deductrules");
				store.firstdiscount=shopJsonObject.getString("firstdiscount");
				store.paylimit=shopJsonObject.getString("paylimit");
				store.initprice=shopJsonObject.getString("initprice");
				// A new list is built and assigned only when the key exists; otherwise
				// shoppolicylist keeps the Store default, and an empty array gives an empty list.
				JSONArray array=shopJsonObject.getJSONArray("shoppolicylist");
				if(array!=null){
					List<Shoppolicy> policylist=new ArrayList<Shoppolicy>();
					for (int i = 0; i < array.size(); i++) {
						// Each element is cast straight to JSONObject, so every entry must be a
						// JSON object; a missing policytype or policycontent key leaves that
						// string null.
						JSONObject object=(JSONObject) array.get(i);
						Shoppolicy policy=new Shoppolicy();
						policy.policytype=object.getString("policytype");
						policy.policycontent=object.getString("policycontent");
						policylist.add(policy);
					}
					store.shoppolicylist=policylist;
				}
				response.store=store;
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}

}

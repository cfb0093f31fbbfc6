/*
 * Builds a HomeListResponse from one JSON reply with fastjson, filling the status fields and three
 * lists: shops with their store details and policies, hot items, and push tags. Each shop entry is
 * parsed inside its own try. A failure anywhere else reaches the outer try, which prints it and
 * returns whatever has been filled so far. A list whose array is missing from the JSON keeps
 * whatever value HomeListResponse already gives it.
 */
package com.brameria.mall.addpackage.home;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brameria.mall.addpackage.Shoppolicy;
import com.brameria.mall.framework.parser.BaseParser;
import com.brameria.mall.login.bean.Store;

import java.util.ArrayList;
import java.util.List;

public class HomeListParser extends BaseParser<HomeListResponse> {

	@Override
	public HomeListResponse parse(String json) {
		HomeListResponse homeListResponse = null;
		try {

			homeListResponse = new HomeListResponse();
			JSONObject jsonObject = JSONObject.parseObject(json);
			homeListResponse.returncode = jsonObject.getString("returncode");
			homeListResponse.returnmessage = jsonObject.getString("returnmessage");
			homeListResponse.success = jsonObject.getBooleanValue("success");
			
			// shopDataList is assigned only after the whole loop. A shop that fails to parse, such
			// as one missing the "businessuser" object, is logged and skipped.
			JSONArray shopArray = jsonObject.getJSONArray("shoplist");
			if (shopArray!=null) {
				List<ShopData> shopDataList = new ArrayList<ShopData>();
				for (int i = 0; i < shopArray.size(); i++) {
					try {
					JSONObject shopObject = (JSONObject) shopArray.get(i);
					ShopData shopData = new ShopData();
					// getDoubleValue yields 0 when distance is missing, so the adapter shows 0米
					// rather than an empty string.
					shopData.distance = shopObject.getDoubleValue("distance");
					shopData.isfrozen = shopObject.getString("isfrozen");
					
					JSONObject businessuserObject = shopObject.getJSONObject("businessuser");
					Store store = new Store();
					store.attentionflag = businessuserObject.getString("attentionflag");
					store.businessname = businessuserObject.getString("businessname");
					store.businessno = businessuserObject.getString("businessno");
					store.shopname = businessuserObject.getString("shopname");
					store.shopfixed = businessuserObject.getString("shopfixed");
					store.shopmobile = businessuserObject.getString("shopmobile");
					store.shopimage = businessuserObject.getString("shopimage");
					store.shopaddress = businessuserObject.getString("shopaddress");
					store.wxnum = businessuserObject.getString("wxnum");
					store.codeurl = businessuserObject.getString("codeurl");
					store.sendflag = businessuserObject.getString("sendflag");
					store.shoptype = businessuserObject.getString("shoptype");
					store.begintime = businessuserObject.getString("businessbegin");
					store.endtime = businessuserObject.getString("businessend");
					store.feetype = businessuserObject.getString("feetype");
					store.feecontent = businessuserObject.getString("feecontent");
					store.deductrules = businessuserObject.getString("deductrules");
					store.firstdiscount = businessuserObject.getString("firstdiscount");
					store.paylimit = businessuserObject.getString("paylimit");
					store.initprice = businessuserObject.getString("initprice");
					
					JSONArray shoppolicylist = businessuserObject.getJSONArray("shoppolicylist");
					// A missing shoppolicylist leaves store.shoppolicylist unset, while an empty
					// one gives an empty list.
					if (shoppolicylist!=null) {
						List<Shoppolicy> shoppolicys = new ArrayList<Shoppolicy>();
						for (int j = 0; j < shoppolicylist.size(); j++) {
							JSONObject policys = (JSONObject) shoppolicylist.get(j);
							Shoppolicy shoppolicy = new Shoppolicy();
							shoppolicy.policytype = policys.getString("policytype");
							shoppolicy.policycontent = policys.getString("policycontent");
							
							shoppolicys.add(shoppolicy);
						}
						store.shoppolicylist = shoppolicys;
					}
					
					// Reached only if every read above succeeded, so list indexes can differ from
					// JSON indexes: if entry 1 of 3 fails, JSON entry 2 becomes list index 1.
					shopData.businessuser = store;
					
					shopDataList.add(shopData);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				homeListResponse.shopDataList = shopDataList;
			}
			
			// Hot items have no per-entry try, so one bad entry sends control to the outer catch
			// and skips the rest of hotlist and all of pushtaglist; shopDataList is already set by
			// then.
			JSONArray hotArray = jsonObject.getJSONArray("hotlist");
			if (hotArray!=null) {
				List<HotData> homeActivityList = new ArrayList<HotData>();
				for (int i = 0; i < hotArray.size(); i++) {
					JSONObject j =  (JSONObject) hotArray.get(i);
					HotData hotData = new HotData();
					hotData.id = j.getString("id");
					hotData.imgurl = j.getString("imgurl");
					hotData.hrefurl = j.getString("hrefurl");
					hotData.shopid = j.getString("shopid");
					hotData.title = j.getString("title");
					homeActivityList.add(hotData);
				}
				homeListResponse.hotDataList = homeActivityList;
			}
			
			JSONArray pushtaglist = jsonObject.getJSONArray("pushtaglist");
			// Tags are appended to the list HomeListResponse already holds, each converted with
			// toString, so a numeric tag 5 is stored as "5".
			if(pushtaglist != null && pushtaglist.size() > 0){
				for(int i = 0 ; i < pushtaglist.size() ; i++){
					homeListResponse.pushtaglist.add(pushtaglist.get(i).toString());
				}
			}
				

		} catch (Exception e) {
			e.printStackTrace();
		}
		return homeListResponse;
	}

}

/*
 * Converts a JSON reply with fastjson into a HomeListResponse. It reads the status fields, then
 * the shoplist array into ShopData objects with a nested Store, then the hotlist array into
 * HotData objects. An absent array leaves its list field unset. Any exception during parsing is
 * caught and printed, and the response filled up to that point is returned.
 */
package com.brameria.mall.addpackage.home;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brameria.mall.framework.parser.BaseParser;
import com.brameria.mall.login.bean.Store;

import java.util.ArrayList;
import java.util.List;

public class SearchByShopCategoryParser extends BaseParser<HomeListResponse> {

	@Override
	public HomeListResponse parse(String content) {
		HomeListResponse response = null;
		try {
			response = new HomeListResponse();
			JSONObject jsonObject = JSONObject.parseObject(content);
			
			response.returncode=jsonObject.getString("returncode");
			response.returnmessage=jsonObject.getString("returnmessage");
			// getBooleanValue yields false when "success" is absent.
			response.success=jsonObject.getBooleanValue("success");

			JSONArray jsonArray = jsonObject.getJSONArray("shoplist");
			if (jsonArray != null) {
				List<ShopData> shopDataList = new ArrayList<ShopData>();
				for (int i = 0; i < jsonArray.size(); i++) {
					// Each element must be a JSON object with a businessuser object. Otherwise the
					// exception ends the whole parse, and because the list is only attached after
					// the loop, shopDataList stays unset.
					JSONObject jObject = (JSONObject) jsonArray.get(i);
					ShopData shopData= new ShopData();
					// A missing distance reads as 0.
					shopData.distance=jObject.getDoubleValue("distance");
					shopData.isfrozen=jObject.getString("isfrozen");
					JSONObject businessuser = jObject.getJSONObject("businessuser");
					Store store = new Store();
					store.attentionflag = businessuser.getString("attentionflag");
					store.businessname = businessuser.getString("businessname");
					store.businessno = businessuser.getString("businessno");
					store.shopname = businessuser.getString("shopname");
					store.shopfixed = businessuser.getString("shopfixed");
					store.shopmobile = businessuser.getString("shopmobile");
					store.shopimage = businessuser.getString("shopimage");
					store.shopaddress = businessuser.getString("shopaddress");
					store.wxnum = businessuser.getString("wxnum");
					store.codeurl = businessuser.getString("codeurl");
					
					store.sendflag=businessuser.getString("sendflag");
					
					store.shoptype=businessuser.getString("shoptype");
					// The JSON keys businessbegin and businessend map to the Store's begintime and
					// endtime.
					store.begintime=businessuser.getString("businessbegin");
					store.endtime=businessuser.getString("businessend");
					store.feetype=businessuser.getString("feetype");
					store.feecontent=businessuser.getString("feecontent");
					shopData.businessuser=store;
					
					shopDataList.add(shopData);
				}
				response.shopDataList = shopDataList;
			}
			
			// The hot list is read only if the shop list parsed without throwing.
			JSONArray jsonArray2 = jsonObject.getJSONArray("hotlist");
			if (jsonArray2 != null) {
				List<HotData> hotDataList = new ArrayList<HotData>();
				for (int i = 0; i < jsonArray2.size(); i++) {
					JSONObject jObject2 = (JSONObject) jsonArray2.get(i);
					HotData hot = new HotData();
					hot.id=jObject2.getString("id");
					hot.imgurl=jObject2.getString("imgurl");
					hot.hrefurl=jObject2.getString("hrefurl");
					hot.shopid=jObject2.getString("shopid");
					hot.title=jObject2.getString("title");
					hotDataList.add(hot);
				}
				response.hotDataList = hotDataList;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

}

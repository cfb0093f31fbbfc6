/*
 * Turns a JSON reply into a ShopCategoryListResponse. The top-level returncode, returnmessage and
 * success fields are copied first. Each element of the detaillist array then becomes a ShopData
 * holding distance, isfrozen and a Store built from its nested businessuser object. Any exception
 * is printed rather than thrown, and the partly filled response is returned.
 */
package com.brameria.mall.addpackage.home;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brameria.mall.framework.parser.BaseParser;
import com.brameria.mall.login.bean.Store;

import java.util.ArrayList;
import java.util.List;

public class ShopCategoryListParser extends BaseParser<ShopCategoryListResponse> {

	@Override
	public ShopCategoryListResponse parse(String jsonString) {
		// The response is created inside the try block, so a failure part-way leaves whatever
		// fields were already set, and dataList stays null.
		ShopCategoryListResponse response = null;
		try {
			response = new ShopCategoryListResponse();
			JSONObject jsonObject = JSONObject.parseObject(jsonString);
			response.returncode = jsonObject.getString("returncode");
			response.returnmessage = jsonObject.getString("returnmessage");
			response.success = jsonObject.getBooleanValue("success");
			JSONArray jsonArray = jsonObject.getJSONArray("detaillist");
			// With no detaillist, dataList stays null and control falls through to the final
			// return of the same object.
			if (null != jsonArray) {
				List<ShopData> dataList = new ArrayList<ShopData>();
				for (int i = 0; i < jsonArray.size(); i++) {
					JSONObject product = (JSONObject) jsonArray.get(i);
					ShopData data = new ShopData();
					// getDoubleValue yields 0 when distance is absent, so distance is never null
					// after this parse.
					data.distance = product.getDoubleValue("distance");
					data.isfrozen = product.getString("isfrozen");
					// An element without businessuser throws on the next line, which aborts the
					// whole loop; dataList is then left null even if earlier elements parsed.
					JSONObject businessuser = product.getJSONObject("businessuser");
					Store user = new Store();
					user.attentionflag = businessuser.getString("attentionflag");
					user.businessname = businessuser.getString("businessname");
					user.businessno = businessuser.getString("businessno");
					user.shopname = businessuser.getString("shopname");
					user.shopfixed = businessuser.getString("shopfixed");
					user.shopmobile = businessuser.getString("shopmobile");
					user.shopimage = businessuser.getString("shopimage");
					user.shopaddress = businessuser.getString("shopaddress");
					user.wxnum = businessuser.getString("wxnum");
					user.codeurl = businessuser.getString("codeurl");
					user.sendflag = businessuser.getString("sendflag");
					user.shoptype = businessuser.getString("shoptype");
					// The JSON keys businessbegin and businessend map onto Store.begintime and
					// Store.endtime.
					user.begintime = businessuser.getString("businessbegin");
					user.endtime = businessuser.getString("businessend");
					user.feetype = businessuser.getString("feetype");
					user.feecontent = businessuser.getString("feecontent");
					// isfrozen is read separately at the shop level and at the businessuser level;
					// the two are not reconciled.
					user.isfrozen = businessuser.getString("isfrozen");
					user.deductrules = businessuser.getString("deductrules");
					user.firstdiscount = businessuser.getString("firstdiscount");
					user.paylimit = businessuser.getString("paylimit");
					user.initprice = businessuser.getString("initprice");
					data.businessuser = user;
					dataList.add(data);
				}
				// dataList is assigned only after every element has parsed, so callers get all
				// entries or none.
				response.dataList = dataList;
				return response;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

}

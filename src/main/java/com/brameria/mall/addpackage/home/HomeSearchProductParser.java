/*
 * Parses a search reply into a HomeSearchProductResponse in one pass. The base fields come first,
 * then each prodlist entry becomes a Product with an optional list of Spec, and each shoplist
 * entry becomes a ShopData wrapping a Store built from its businessuser object. A missing prodlist
 * or shoplist leaves the matching response field null.
 */
package com.brameria.mall.addpackage.home;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.mall.addpackage.Spec;
import com.brameria.mall.framework.parser.BaseParser;
import com.brameria.mall.login.bean.Store;
import com.brameria.mall.neighborhoodshops.bean.Product;

import java.util.ArrayList;
import java.util.List;

public class HomeSearchProductParser extends BaseParser<HomeSearchProductResponse>{

	@Override
	public HomeSearchProductResponse parse(String json) {
		HomeSearchProductResponse response = null;
		try {
			response = new HomeSearchProductResponse();
			JSONObject jsonObject = JSONObject.parseObject(json);

			response.returncode = jsonObject.getString("returncode");
			response.returnmessage = jsonObject.getString("returnmessage");
			response.success = jsonObject.getBooleanValue("success");

			JSONArray jsonArray2 = jsonObject.getJSONArray("prodlist");
			if (jsonArray2 != null) {
				List<Product> productList = new ArrayList<Product>();
				for (int i = 0; i < jsonArray2.size(); i++) {
					Product product = new Product();
					// Each array element is cast to JSONObject, so an entry that is not an object
					// throws a ClassCastException, which the JSONException handler does not catch.
					JSONObject tempPro = (JSONObject) jsonArray2.get(i);
					product.imagepath = tempPro.getString("imagepath");
					product.prodad = tempPro.getString("prodad");
					product.proddesc = tempPro.getString("proddesc");
					product.prodname = tempPro.getString("prodname");
					product.prodnum = tempPro.getString("prodnum");
					product.sellprice = tempPro.getDouble("sellprice");
					product.unit = tempPro.getString("unit");
					product.valueprice = tempPro.getDouble("valueprice");
					// getBooleanValue and getIntValue give false and 0 when a key is missing,
					// while getString and getDouble give null.
					product.isactivity = tempPro.getBooleanValue("isactivity");
					product.activityprice = tempPro.getDouble("activityprice");
					product.activitybegin = tempPro.getString("activitybegin");
					product.activityend = tempPro.getString("activityend");
					product.title = tempPro.getString("title");
					product.content = tempPro.getString("content");
					product.limitquantity = tempPro.getIntValue("limitquantity");
					JSONArray speclistJSONArray = tempPro.getJSONArray("speclist");
					// 商品规格
					if (speclistJSONArray != null) {
						List<Spec> speclist = new ArrayList<Spec>();
						for (int j = 0; j < speclistJSONArray.size(); j++) {
							Spec spec = new Spec();
							JSONObject jsonObject2 = (JSONObject) speclistJSONArray.get(j);
							spec.specid = jsonObject2.getString("specid");
							spec.specname = jsonObject2.getString("specname");
							spec.specprice = jsonObject2.getString("specprice");
							spec.valueprice = jsonObject2.getString("valueprice");
							speclist.add(spec);
						}
						product.speclist = speclist;
					}
					productList.add(product);
				}
				// The list is built in full before it is assigned, so a JSONException partway
				// through leaves detaillist unset.
				response.detaillist = productList;
			}

			JSONArray jsonArray = jsonObject.getJSONArray("shoplist");
			if (jsonArray != null) {
				List<ShopData> shopDatas = new ArrayList<ShopData>();
				for (int i = 0; i < jsonArray.size(); i++) {
					JSONObject object = (JSONObject) jsonArray.get(i);
					ShopData shopData = new ShopData();
					// getDoubleValue yields 0 when distance is missing.
					shopData.distance = object.getDoubleValue("distance");
					JSONObject jsonObject2 = object.getJSONObject("businessuser");
					Store store = new Store();
					store.attentionflag = jsonObject2.getString("attentionflag");
					store.businessname = jsonObject2.getString("businessname");
					store.businessno = jsonObject2.getString("businessno");
					store.shopname = jsonObject2.getString("shopname");
					store.shopfixed = jsonObject2.getString("shopfixed");
					store.shopmobile = jsonObject2.getString("shopmobile");
					store.shopimage = jsonObject2.getString("shopimage");
					store.shopaddress = jsonObject2.getString("shopaddress");
					store.wxnum = jsonObject2.getString("wxnum");
					store.codeurl = jsonObject2.getString("codeurl");
					store.sendflag = jsonObject2.getString("sendflag");
					store.shoptype = jsonObject2.getString("shoptype");
					// The server keys businessbegin and businessend are stored in the Store fields
					// begintime and endtime.
					store.begintime = jsonObject2.getString("businessbegin");
					store.endtime = jsonObject2.getString("businessend");
					store.feetype = jsonObject2.getString("feetype");
					store.feecontent = jsonObject2.getString("feecontent");
					store.isfrozen = jsonObject2.getString("isfrozen");
					// the result screen and its adapter read the flag from ShopData
					shopData.isfrozen = store.isfrozen;
					store.deductrules = jsonObject2.getString("deductrules");
					store.firstdiscount = jsonObject2.getString("firstdiscount");
					store.paylimit = jsonObject2.getString("paylimit");
					store.initprice = jsonObject2.getString("initprice");
					// Each ShopData gets its own new Store filled from this entry's businessuser
					// object.
					shopData.businessuser = store;
					shopDatas.add(shopData);
				}
				response.shopList = shopDatas;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}

}

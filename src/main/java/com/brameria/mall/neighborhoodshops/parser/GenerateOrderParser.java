/*
 * Builds a GenerateOrderResponse from a nested JSON reply. Each element of "orderlist" becomes an
 * OrderList with its flags, a Store filled from its "businessuser" object, and DetailList line
 * items from its own "detaillist". A JSONException anywhere is printed, and the response is
 * returned with whatever was assigned before the failure.
 */
package com.brameria.mall.neighborhoodshops.parser;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.mall.framework.parser.BaseParser;
import com.brameria.mall.login.bean.Store;
import com.brameria.mall.neighborhoodshops.bean.DetailList;
import com.brameria.mall.neighborhoodshops.bean.GenerateOrderResponse;
import com.brameria.mall.neighborhoodshops.bean.OrderList;

import java.util.ArrayList;
import java.util.List;

public class GenerateOrderParser extends BaseParser<GenerateOrderResponse> {

	@Override
	public GenerateOrderResponse parse(String jsonString) {
		GenerateOrderResponse generateOrderResponse = null;
		try {
			generateOrderResponse = new GenerateOrderResponse();
			JSONObject jsonObject = JSONObject.parseObject(jsonString);
			generateOrderResponse.returncode = jsonObject.getString("returncode");
			generateOrderResponse.returnmessage = jsonObject.getString("returnmessage");
			generateOrderResponse.success = jsonObject.getBooleanValue("success");
			JSONArray jsonArray = jsonObject.getJSONArray("orderlist");
			// Stays null when "orderlist" is absent, so orderLists is left unset rather than
			// empty.
			List<OrderList> orderLists = null;
			if (jsonArray != null) {
				orderLists = new ArrayList<OrderList>();
				for (int i = 0; i < jsonArray.size(); i++) {
					OrderList orderList = new OrderList();
					JSONObject jsonObject2 = (JSONObject) jsonArray.get(i);
					orderList.ordersn = jsonObject2.getString("ordersn");
					orderList.sendflag = jsonObject2.getString("sendflag");
					orderList.payflag = jsonObject2.getString("payflag");
					orderList.defaultsendtype = jsonObject2.getString("defaultsendtype");
					orderList.defaultpaytype = jsonObject2.getString("defaultpaytype");
					// The nested "businessuser" object supplies the shop data for this order.
					JSONObject businessUser = jsonObject2.getJSONObject("businessuser");
					// A new Store is built for each order, so two orders from the same shop hold
					// separate Store objects.
					Store store = new Store();
					store.businessname = businessUser.getString("businessname");
					store.businessno = businessUser.getString("businessno");
					store.shopname = businessUser.getString("shopname");
					store.shopfixed = businessUser.getString("shopfixed");
					store.shopmobile = businessUser.getString("shopmobile");
					store.attentionflag = businessUser.getString("attentionflag");
					store.shopimage = businessUser.getString("shopimage");
					store.shopaddress = businessUser.getString("shopaddress");
					store.wxnum = businessUser.getString("wxnum");
					store.codeurl = businessUser.getString("codeurl");
					store.sendflag = businessUser.getString("sendflag");
					store.shoptype = businessUser.getString("shoptype");
					// Each order always gets a Store.
					orderList.store = store;
					JSONArray detailarr = jsonObject2.getJSONArray("detaillist");
					// Line items are per order: an order whose entry lacks "detaillist" keeps
					// detailLists unset, while other orders still get theirs.
					List<DetailList> detailLists = null;
					if (detailarr != null) {
						detailLists = new ArrayList<DetailList>();
						for (int j = 0; j < detailarr.size(); j++) {
							DetailList detailList = new DetailList();
							JSONObject jsonObject3 = (JSONObject) detailarr.get(j);
							detailList.prodnum = jsonObject3.getString("prodnum");
							detailList.prodname = jsonObject3.getString("prodname");
							// getIntValue and getDoubleValue give 0 when quantity or sellprice is
							// missing, so a line item without them shows 0 × 0.
							detailList.quantity = jsonObject3.getIntValue("quantity");
							detailList.sellprice = jsonObject3.getDoubleValue("sellprice");
							detailLists.add(detailList);
						}
						// For example, two orders where the first has three items and the second
						// has none give detailLists sizes 3 and 0.
						orderList.detailLists = detailLists;
					}

					orderLists.add(orderList);
				}
				// The whole list is attached only after the loop ends, so an exception on any
				// order leaves orderLists unset even if earlier orders were read.
				generateOrderResponse.orderLists = orderLists;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return generateOrderResponse;
	}
}

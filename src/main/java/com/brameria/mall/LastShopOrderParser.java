/*
 * Turns the order-list JSON into a LastShopOrderResponse with fastjson: first the top-level return
 * fields, then one LastShopOrder for each "orderlist" entry, with that entry's "deliveryprocess"
 * entries as SubLastShopOrder steps. A missing "orderlist" leaves lastShopOrderList null. A
 * missing "deliveryprocess" leaves subLastShopOrderList null, which the adapter shows as an order
 * with no children.
 */
package com.brameria.mall;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.mall.framework.parser.BaseParser;

import java.util.ArrayList;
import java.util.List;

public class LastShopOrderParser extends BaseParser<LastShopOrderResponse> {

	@Override
	public LastShopOrderResponse parse(String json) {
		LastShopOrderResponse result = null;
		try {
			// The result is created before parsing, so a JSONException returns a partly filled
			// response rather than null.
			result = new LastShopOrderResponse();
			JSONObject jsonObject = JSONObject.parseObject(json);
			result.returncode = jsonObject.getString("returncode");
			result.returnmessage = jsonObject.getString("returnmessage");
			// getBooleanValue yields false when "success" is absent. The boxed getters below
			// (getInteger, getDouble, getBoolean) and getString yield null for missing keys.
			result.success = jsonObject.getBooleanValue("success");
			JSONArray jsonArray = jsonObject.getJSONArray("orderlist");
			if (jsonArray != null) {
				List<LastShopOrder> lastOrderList = new ArrayList<LastShopOrder>();
				for (int i = 0; i < jsonArray.size(); i++) {
					LastShopOrder lastShopOrder = new LastShopOrder();
					JSONObject orderObject = jsonArray.getJSONObject(i);
					lastShopOrder.ordersn = orderObject.getString("ordersn");
					lastShopOrder.ordertime = orderObject.getString("ordertime");
					lastShopOrder.isreview = orderObject.getString("isreview");
					lastShopOrder.prodcount = orderObject.getInteger("prodcount");
					lastShopOrder.prodimage = orderObject.getString("prodimage");
					lastShopOrder.sellprice = orderObject.getDouble("sellprice");
					lastShopOrder.state = orderObject.getString("state");
					lastShopOrder.verifycode = orderObject.getString("verifycode");
					lastShopOrder.payflag = orderObject.getString("payflag");
					lastShopOrder.spordersnlist = orderObject.getString("spordersnlist");
					lastShopOrder.serviceorder = orderObject.getBoolean("serviceorder");
					lastShopOrder.couriercontact = orderObject.getString("couriercontact");
					lastShopOrder.deliverfee = orderObject.getDouble("deliverfee");
					lastShopOrder.prodname = orderObject.getString("prodname");
					
					lastShopOrder.specname = orderObject.getString("specname");
					JSONArray processArray = orderObject.getJSONArray("deliveryprocess");
					if (processArray != null) {
						List<SubLastShopOrder> subLastShopOrderList = new ArrayList<SubLastShopOrder>();
						for (int j = 0; j < processArray.size(); j++) {
							SubLastShopOrder subLastShopOrder = new SubLastShopOrder();
							JSONObject processObject = processArray.getJSONObject(j);
							subLastShopOrder.processtime = processObject.getString("processtime");
							subLastShopOrder.processdesc = processObject.getString("processdesc");
							subLastShopOrder.processflag = processObject.getString("processflag");
							subLastShopOrderList.add(subLastShopOrder);
						}
						lastShopOrder.subLastShopOrderList = subLastShopOrderList;
					}
					lastOrderList.add(lastShopOrder);
				}
				result.lastShopOrderList = lastOrderList;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}
}

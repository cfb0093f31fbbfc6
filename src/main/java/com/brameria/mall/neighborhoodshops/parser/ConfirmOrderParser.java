/*
 * Builds a ConfirmOrderResponse from a JSON string with the status fields, payment flag, price and
 * base order number, plus one OrderList per entry of "detaillist". It has no try/catch, so a
 * JSONException from malformed input reaches the caller.
 */
package com.brameria.mall.neighborhoodshops.parser;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brameria.mall.framework.parser.BaseParser;
import com.brameria.mall.neighborhoodshops.bean.ConfirmOrderResponse;
import com.brameria.mall.neighborhoodshops.bean.OrderList;

import java.util.ArrayList;
import java.util.List;

public class ConfirmOrderParser extends BaseParser<ConfirmOrderResponse> {

	@Override
	public ConfirmOrderResponse parse(String jsonString) {
		ConfirmOrderResponse confirmOrderResponse = new ConfirmOrderResponse();
		JSONObject jsonObject = JSONObject.parseObject(jsonString);
		confirmOrderResponse.returncode = jsonObject.getString("returncode");
		confirmOrderResponse.returnmessage = jsonObject.getString("returnmessage");
		confirmOrderResponse.success = jsonObject.getBooleanValue("success");
		confirmOrderResponse.payflag = jsonObject.getString("payflag");
		// getDoubleValue gives 0 when "sellprice" is missing.
		confirmOrderResponse.sellprice = jsonObject.getDoubleValue("sellprice");
		confirmOrderResponse.baseordersn = jsonObject.getString("baseordersn");
		JSONArray jsonArray = jsonObject.getJSONArray("detaillist");
		// Stays null when "detaillist" is absent, so detaillist is null in that case and an empty
		// list when the array is empty.
		List<OrderList> orderLists = null;
		if (jsonArray != null) {
			orderLists = new ArrayList<OrderList>();
			for (int i = 0; i < jsonArray.size(); i++) {
				OrderList orderList = new OrderList();
				JSONObject jsonObject2 = (JSONObject) jsonArray.get(i);
				// Only the order number is read from each entry, so the other OrderList fields
				// keep their defaults.
				orderList.ordersn = jsonObject2.getString("ordersn");
				orderLists.add(orderList);
			}
		}
		confirmOrderResponse.detaillist = orderLists;
		return confirmOrderResponse;
	}
}

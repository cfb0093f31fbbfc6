/*
 * Builds a BillResponse from a JSON reply in three steps. Status fields come from the top level,
 * paging counts from the nested "data" object, and a list of Bill entries from its "billlist"
 * array. Each step is skipped when its container is missing, so the fields under it keep their
 * defaults. A JSONException prints its stack trace and the partly filled response is still
 * returned.
 */
package com.brameria.mall.personalcenter.parser;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.mall.framework.parser.BaseParser;
import com.brameria.mall.personalcenter.bean.Bill;
import com.brameria.mall.personalcenter.bean.BillResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 解析账单
 *
 */
public class BillParser extends BaseParser<BillResponse> {

	public BillParser() {
	}

	@Override
	public BillResponse parse(String jsonData) {
		BillResponse response = null;
		try {
			response = new BillResponse();
			JSONObject jsonObject = JSONObject.parseObject(jsonData);
			response.returncode = jsonObject.getString("returncode");
			response.returnmessage = jsonObject.getString("returnmessage");
			response.success = jsonObject.getBooleanValue("success");
			JSONObject jsonObject2 = jsonObject.getJSONObject("data");
			// Without "data", the response carries only returncode, returnmessage and success.
			if (jsonObject2 != null) {
				// getInteger returns null for a missing key, whereas the getIntValue calls in the
				// notice parsers give 0.
				response.totalcount = jsonObject2.getInteger("totalcount");
				response.totalpage = jsonObject2.getInteger("totalpage");
				response.currentpage = jsonObject2.getInteger("currentpage");
				response.pagecount = jsonObject2.getInteger("pagecount");

				JSONArray jsonArray = jsonObject2.getJSONArray("billlist");
				// billList stays unset when the key is missing, while an empty array gives an
				// empty list.
				if (jsonArray != null) {
					List<Bill> billList = new ArrayList<Bill>();
					for (int i = 0; i < jsonArray.size(); i++) {
						Bill bill = new Bill();
						// Each element must be a JSON object; any other element makes this cast
						// throw ClassCastException, which the JSONException catch does not cover.
						JSONObject object = (JSONObject) jsonArray.get(i);
						bill.ordertime = object.getString("ordertime");
						bill.money = object.getDouble("money");
						bill.balance = object.getDouble("balance");
						bill.otherbalance = object.getDouble("otherbalance");
						bill.ordersn = object.getString("ordersn");
						bill.billtype = object.getString("billtype");
						bill.operateflag = object.getString("operateflag");
						bill.remark = object.getString("remark");
						// The amounts above are read as boxed doubles (null when missing); this
						// balance is read as an Integer.
						bill.jyAmountBalance = object.getInteger("jyAmountBalance");
						billList.add(bill);
					}
					response.billList = billList;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}

}

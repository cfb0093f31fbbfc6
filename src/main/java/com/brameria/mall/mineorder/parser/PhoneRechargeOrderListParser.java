/*
 * Reads a paged phone-recharge order reply into a PhoneRechargeOrderListResponse. Status fields
 * come from the top level. When a "data" object is present, its paging counters are read and each
 * "orderlist" element is mapped to a PhoneRechargeOrderList, kept in the same order. A
 * JSONException from malformed input is printed, and the response built so far is returned.
 */
package com.brameria.mall.mineorder.parser;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.mall.framework.parser.BaseParser;
import com.brameria.mall.mineorder.bean.PhoneRechargeOrderList;
import com.brameria.mall.mineorder.bean.PhoneRechargeOrderListResponse;

import java.util.ArrayList;
import java.util.List;

public class PhoneRechargeOrderListParser extends BaseParser<PhoneRechargeOrderListResponse>
{

	@Override
	public PhoneRechargeOrderListResponse parse(String paramString)
	{
		PhoneRechargeOrderListResponse response = null;
		try
		{
			response = new PhoneRechargeOrderListResponse();
			JSONObject object = JSONObject.parseObject(paramString);
			response.returncode = object.getString("returncode");
			response.returnmessage = object.getString("returnmessage");
			response.success = object.getBooleanValue("success");
			// With no "data" key, getJSONObject returns null and the response carries only the
			// status fields.
			JSONObject object2 = object.getJSONObject("data");
			if (object2 != null)
			{
				response.totalcount = object2.getIntValue("totalcount");
				response.totalpage = object2.getIntValue("totalpage");
				response.currentpage = object2.getIntValue("currentpage");
				response.pagecount = object2.getIntValue("pagecount");

				JSONArray phoneRechargeOrderList = object2.getJSONArray("orderlist");

				if (phoneRechargeOrderList != null)
				{
					List<PhoneRechargeOrderList> orderList = new ArrayList<PhoneRechargeOrderList>();
					// An empty "orderlist" array still yields an empty list, while an absent array
					// leaves phoneRechargeOrderList unset.
					for (int i = 0; i < phoneRechargeOrderList.size(); i++)
					{
						PhoneRechargeOrderList order = new PhoneRechargeOrderList();
						JSONObject object3 = phoneRechargeOrderList.getJSONObject(i);
						// getDouble returns a boxed Double that is null when "buyprice" is absent,
						// whereas "valueprice" below is kept as a string.
						order.buyprice = object3.getDouble("buyprice");
						order.ordersn = object3.getString("ordersn");
						order.ordertime = object3.getString("ordertime");
						order.state = object3.getString("state");
						order.telephone = object3.getString("telephone");
						order.valueprice = object3.getString("valueprice");
						orderList.add(order);

					}
					response.phoneRechargeOrderList = orderList;
				}
			}

		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return response;
	}

}

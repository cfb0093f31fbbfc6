/*
 * Maps a paged QQ-recharge order reply to a QQRechargeOrderListResponse. The status fields are
 * read first. An optional "data" object then supplies the paging counters and an "orderlist" array
 * whose elements become QQRechargeOrderList entries in array order. An absent section is skipped,
 * and a JSONException is printed with the partly filled response returned.
 */
package com.brameria.mall.mineorder.parser;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.mall.framework.parser.BaseParser;
import com.brameria.mall.mineorder.bean.QQRechargeOrderList;
import com.brameria.mall.mineorder.bean.QQRechargeOrderListResponse;

import java.util.ArrayList;
import java.util.List;

public class QQRechargeOrderListParser extends BaseParser<QQRechargeOrderListResponse>
{

	@Override
	public QQRechargeOrderListResponse parse(String paramString)
	{
		QQRechargeOrderListResponse response = null;
		try
		{
			response = new QQRechargeOrderListResponse();
			// Parsing happens after the response exists, so invalid JSON here still returns a
			// response whose fields are all unset.
			JSONObject object = JSONObject.parseObject(paramString);
			response.returncode = object.getString("returncode");
			response.returnmessage = object.getString("returnmessage");
			response.success = object.getBooleanValue("success");
			JSONObject object2 = object.getJSONObject("data");
			if (object2 != null)
			{
				response.totalcount = object2.getIntValue("totalcount");
				response.totalpage = object2.getIntValue("totalpage");
				response.currentpage = object2.getIntValue("currentpage");
				response.pagecount = object2.getIntValue("pagecount");

				JSONArray qqOrderList = object2.getJSONArray("orderlist");

				if (qqOrderList != null)
				{
					List<QQRechargeOrderList> orderList = new ArrayList<QQRechargeOrderList>();
					// Entries are read by position, so the list keeps the order sent in
					// "orderlist".
					for (int i = 0; i < qqOrderList.size(); i++)
					{
						QQRechargeOrderList order = new QQRechargeOrderList();
						JSONObject object3 = qqOrderList.getJSONObject(i);
						order.buyprice = object3.getDouble("buyprice");
						order.gameaccount = object3.getString("gameaccount");
						order.gamename = object3.getString("gamename");
						order.ordersn = object3.getString("ordersn");
						order.ordertime = object3.getString("ordertime");
						// getInteger, unlike the getIntValue used for the paging counts, returns
						// null rather than 0 when "quantity" is missing.
						order.quantity = object3.getInteger("quantity");
						order.state = object3.getString("state");

						orderList.add(order);

					}
					response.qqRechargeOrderList = orderList;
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

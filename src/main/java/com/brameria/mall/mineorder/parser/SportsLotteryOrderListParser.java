/*
 * Turns a paged sports-lottery order reply into a SportsOrderListResponse with two levels of
 * lists. After the status fields, an optional "data" object gives paging counters and an
 * "orderlist" array. Each order becomes a SportsOrderList, and its own optional "detaillist" array
 * becomes SportsOrderDetail entries attached to that order. Both lists keep the array order; an
 * absent array at either level leaves the matching field unset, while an empty one yields an empty
 * list. Only JSONException is caught.
 */
package com.brameria.mall.mineorder.parser;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.mall.framework.parser.BaseParser;
import com.brameria.mall.mineorder.bean.SportsOrderDetail;
import com.brameria.mall.mineorder.bean.SportsOrderList;
import com.brameria.mall.mineorder.bean.SportsOrderListResponse;

import java.util.ArrayList;
import java.util.List;

public class SportsLotteryOrderListParser extends BaseParser<SportsOrderListResponse>
{

	@Override
	public SportsOrderListResponse parse(String paramString)
	{
		SportsOrderListResponse response = null;
		try
		{
			response = new SportsOrderListResponse();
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
				JSONArray array = object2.getJSONArray("orderlist");

				if (array != null)
				{
					List<SportsOrderList> orderList = new ArrayList<SportsOrderList>();
					for (int i = 0; i < array.size(); i++)
					{
						SportsOrderList order = new SportsOrderList();
						JSONObject object3 = array.getJSONObject(i);
						order.buyprice = object3.getDouble("buyprice");
						order.issule = object3.getString("issule");
						order.lotteryname = object3.getString("lotteryname");
						// "multiple" uses getIntValue, so a missing value becomes 0, while prices
						// read via getDouble stay null when absent.
						order.multiple = object3.getIntValue("multiple");
						order.ordersn = object3.getString("ordersn");
						order.ordertime = object3.getString("ordertime");
						order.state = object3.getString("state");
						JSONArray jsonArray = object3.getJSONArray("detaillist");

						if (jsonArray != null)
						{
							List<SportsOrderDetail> orderDetailList = new ArrayList<SportsOrderDetail>();
							for (int j = 0; j < jsonArray.size(); j++)
							{
								SportsOrderDetail orderDetail = new SportsOrderDetail();
								// This is a direct cast, unlike the getJSONObject(i) used for
								// orders, so each detail element must already be a JSON object;
								// anything else raises ClassCastException, which the JSONException
								// handler does not catch.
								JSONObject object4 = (JSONObject) jsonArray.get(j);
								orderDetail.awardmoney = object4.getDouble("awardmoney");
								orderDetail.awardstate = object4.getString("awardstate");
								orderDetail.ball = object4.getString("ball");
								orderDetail.buyprice = object4.getDouble("buyprice");
								orderDetail.playcode = object4.getIntValue("playcode");
								orderDetail.playcount = object4.getString("playcount");
								orderDetail.spordersn = object4.getString("spordersn");
								orderDetail.spstate = object4.getString("spstate");
								// "addflag" is read for sports details only; the welfare parser's
								// detail mapping has no such field.
								orderDetail.addflag = object4.getString("addflag");
								orderDetailList.add(orderDetail);
							}
							order.sportsOrderDetailList = orderDetailList;
						}

						orderList.add(order);

					}
					response.orderList = orderList;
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

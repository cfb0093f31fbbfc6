/*
 * Turns the order-list reply text into a ShopHistoryOrderListResponse with fastjson, reading the
 * top-level status fields and then the paging counts and orders from the data object. The activity
 * uses success, returnmessage, pagecount and orderList from what this returns.
 */
package com.brameria.mall.addpackage.shoporder;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.mall.framework.parser.BaseParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 商户订单解析器
 */
public class ShopHistoryOrderListParser extends BaseParser<ShopHistoryOrderListResponse>
{

	@Override
	public ShopHistoryOrderListResponse parse(String paramString)
	{
		ShopHistoryOrderListResponse shopOrderListResponse = null;
		// A JSONException is only printed; the response object, filled up to the failing field, is
		// still returned rather than null.
		try
		{
			shopOrderListResponse = new ShopHistoryOrderListResponse();
			JSONObject rootObject = JSONObject.parseObject(paramString);

			shopOrderListResponse.returncode = rootObject.getString("returncode");
			shopOrderListResponse.returnmessage = rootObject.getString("returnmessage");
			// getBooleanValue gives false when the field is missing, so a reply without success
			// reads as a failure.
			shopOrderListResponse.success = rootObject.getBooleanValue("success");

			JSONObject dataObject = rootObject.getJSONObject("data");
			if (dataObject != null)
			{
				// Missing counts become 0; pagecount is the threshold the activity uses to decide
				// whether load-more stays on.
				shopOrderListResponse.totalcount = dataObject.getIntValue("totalcount");
				shopOrderListResponse.totalpage = dataObject.getIntValue("totalpage");
				shopOrderListResponse.currentpage = dataObject.getIntValue("currentpage");
				shopOrderListResponse.pagecount = dataObject.getIntValue("pagecount");

				// When orderlist is absent, orderList is left unset, which the activity treats as
				// having no more pages.
				JSONArray orderListArray = dataObject.getJSONArray("orderlist");
				if (orderListArray != null)
				{
					List<ShopHistoryOrderList> orderList = new ArrayList<ShopHistoryOrderList>();
					for (int i = 0; i < orderListArray.size(); i++)
					{
						ShopHistoryOrderList shopOrderList = new ShopHistoryOrderList();
						JSONObject orderObject = orderListArray.getJSONObject(i);
						shopOrderList.ordersn = orderObject.getString("ordersn");
						shopOrderList.ordertime = orderObject.getString("ordertime");
						// getDouble returns null for a missing price, kept as is in the boxed
						// field.
						shopOrderList.sellprice = orderObject.getDouble("sellprice");
						shopOrderList.state = orderObject.getString("state");
						shopOrderList.prodname = orderObject.getString("prodname");

						orderList.add(shopOrderList);
					}
					shopOrderListResponse.orderList = orderList;
				}
			}

		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return shopOrderListResponse;
	}

}

/*
 * Converts a paged shop-order reply into a StoreOrderListResponse. The top-level status fields are
 * read first. An optional "data" object then gives paging counters and an "orderlist" array. Each
 * element becomes a StoreOrderList carrying delivery and payment fields, an optional Store from
 * the nested "businessuser" object, and an optional list of StoreOrderDetail line items from
 * "detaillist". Both lists follow the JSON array order. Absent sections are skipped without error,
 * and a JSONException is printed with the partly filled response returned.
 */
package com.brameria.mall.mineorder.parser;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.mall.framework.parser.BaseParser;
import com.brameria.mall.login.bean.Store;
import com.brameria.mall.mineorder.bean.StoreOrderDetail;
import com.brameria.mall.mineorder.bean.StoreOrderList;
import com.brameria.mall.mineorder.bean.StoreOrderListResponse;

import java.util.ArrayList;
import java.util.List;

public class StoreOrderListParser extends BaseParser<StoreOrderListResponse>
{

	@Override
	public StoreOrderListResponse parse(String paramString)
	{
		StoreOrderListResponse response = null;
		try
		{
			// Created before parsing, so a normal return never yields null even when paramString
			// is not valid JSON.
			response = new StoreOrderListResponse();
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
					List<StoreOrderList> orderList = new ArrayList<StoreOrderList>();
					for (int i = 0; i < array.size(); i++)
					{
						StoreOrderList storeorder = new StoreOrderList();
						JSONObject object3 = array.getJSONObject(i);
						// buyprice and totalprice are separate keys, each read with getDouble and
						// so null when absent; neither is computed from the line items.
						storeorder.buyprice = object3.getDouble("buyprice");
						storeorder.ordersn = object3.getString("ordersn");
						storeorder.ordertime = object3.getString("ordertime");
						storeorder.sendflag = object3.getString("sendflag");
						storeorder.receiveaddress = object3.getString("receiveaddress");
						storeorder.receivename = object3.getString("receivename");
						storeorder.receivephone = object3.getString("receivephone");
						storeorder.receivestate = object3.getString("receivestate");
						storeorder.receivetime = object3.getString("receivetime");
						storeorder.totalprice = object3.getDouble("totalprice");
						storeorder.payflag = object3.getString("payflag");
						storeorder.remark = object3.getString("remark");
						storeorder.sendstate = object3.getString("sendstate");

						JSONObject object4 = object3.getJSONObject("businessuser");

						// Store fields are copied key by key, and a missing key leaves that field
						// null; the whole Store is skipped when "businessuser" is absent.
						if (object4 != null)
						{
							Store store = new Store();
							store.businessname = object4.getString("businessname");
							store.businessno = object4.getString("businessno");
							store.shopname = object4.getString("shopname");
							store.shopfixed = object4.getString("shopfixed");
							store.shopmobile = object4.getString("shopmobile");
							store.shopimage = object4.getString("shopimage");
							store.shopaddress = object4.getString("shopaddress");
							store.wxnum = object4.getString("wxnum");
							store.codeurl = object4.getString("codeurl");
							store.sendflag = object4.getString("sendflag");
							store.shoptype = object4.getString("shoptype");

							storeorder.store = store;
						}
						JSONArray jsonArray = object3.getJSONArray("detaillist");
						if (jsonArray != null)
						{
							List<StoreOrderDetail> orderDetailList = new ArrayList<StoreOrderDetail>();
							for (int j = 0; j < jsonArray.size(); j++)
							{
								StoreOrderDetail orderDetail = new StoreOrderDetail();
								// The cast expects every "detaillist" element to be a JSON object;
								// other element types throw ClassCastException, which the
								// JSONException handler below does not catch.
								JSONObject object5 = (JSONObject) jsonArray.get(j);
								orderDetail.prodname = object5.getString("prodname");
								// quantity uses getInteger and may be null, unitprice stays a
								// string and totalprice is a boxed double; the line total is taken
								// as sent, not computed as quantity times unit price.
								orderDetail.quantity = object5.getInteger("quantity");
								orderDetail.totalprice = object5.getDouble("totalprice");
								orderDetail.unitprice = object5.getString("unitprice");
								orderDetailList.add(orderDetail);
							}
							storeorder.storeOrderDetailList = orderDetailList;
						}
						orderList.add(storeorder);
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

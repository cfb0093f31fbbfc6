/*
 * Converts a paged e-wallet order reply from JSON into an EWalletResponse. The top-level status
 * fields are read first. The optional "data" object then supplies paging counters and an
 * "orderlist" array, and each element becomes an EWallet that may carry a Store built from its
 * nested "businessuser" object. Missing sections are skipped rather than treated as errors. Only
 * JSONException is caught, so the caller gets the response with whatever was filled before a parse
 * failure.
 */
package com.brameria.mall.mineorder.parser;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.mall.framework.parser.BaseParser;
import com.brameria.mall.login.bean.Store;
import com.brameria.mall.mineorder.bean.EWallet;
import com.brameria.mall.mineorder.bean.EWalletResponse;

import java.util.ArrayList;
import java.util.List;

public class EWalletOrderListParser extends BaseParser<EWalletResponse>
{

	@Override
	public EWalletResponse parse(String paramString)
	{
		EWalletResponse response = null;
		try
		{
			response = new EWalletResponse();
			JSONObject object = JSONObject.parseObject(paramString);
			response.returncode = object.getString("returncode");
			response.returnmessage = object.getString("returnmessage");
			response.success = object.getBooleanValue("success");
			// Without a "data" object the paging counts and order list keep the bean's defaults.
			JSONObject object2 = object.getJSONObject("data");
			if (object2 != null)
			{
				// getIntValue yields 0 for an absent key, so a reply lacking "totalcount" reads as
				// zero items.
				response.totalcount = object2.getIntValue("totalcount");
				response.totalpage = object2.getIntValue("totalpage");
				response.currentpage = object2.getIntValue("currentpage");
				response.pagecount = object2.getIntValue("pagecount");

				JSONArray array = object2.getJSONArray("orderlist");

				if (array != null)
				{
					List<EWallet> orderList = new ArrayList<EWallet>();
					// Orders are appended in array order, so list index i matches element i of
					// "orderlist"; an empty array gives an empty list rather than leaving the
					// field unset.
					for (int i = 0; i < array.size(); i++)
					{
						EWallet ewallet = new EWallet();
						JSONObject object3 = array.getJSONObject(i);
						ewallet.ordersn = object3.getString("ordersn");
						ewallet.ordertime = object3.getString("ordertime");
						ewallet.state = object3.getString("state");
						ewallet.payprice = object3.getDouble("payprice");
						// An order without "businessuser" gets no Store assigned here.
						JSONObject object4 = object3.getJSONObject("businessuser");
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
							ewallet.store = store;
						}
						orderList.add(ewallet);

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

/*
 * Turns a new shop order reply into a NewShopOrderResponse in one pass. It reads the top-level
 * status, payment, delivery and amount fields first, then the receiving address and the optional
 * cash ticket, and finally one OrderList per entry in "orderlist", each with its store and product
 * lines. Nothing is shared between calls.
 */
package com.brameria.mall.neighborhoodshops.parser;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.mall.addpackage.chooseaddress.Address;
import com.brameria.mall.addpackage.voucher.Voucher;
import com.brameria.mall.framework.parser.BaseParser;
import com.brameria.mall.login.bean.Store;
import com.brameria.mall.neighborhoodshops.bean.DetailList;
import com.brameria.mall.neighborhoodshops.bean.NewShopOrderResponse;
import com.brameria.mall.neighborhoodshops.bean.OrderList;

import java.util.ArrayList;
import java.util.List;

public class NewShopOrderParser extends BaseParser<NewShopOrderResponse>{

	@Override
	public NewShopOrderResponse parse(String result) {
		NewShopOrderResponse newShopOrderResponse =null;
		try {
			 // The response is created before any parsing, so a later JSONException still leaves a
			 // non-null object to return.
			 newShopOrderResponse = new NewShopOrderResponse();
			JSONObject jsonObject = JSONObject.parseObject(result);
			// getString gives null for an absent key, so missing text fields stay null instead of
			// failing.
			newShopOrderResponse.returncode = jsonObject.getString("returncode");
			
			newShopOrderResponse.returnmessage = jsonObject.getString("returnmessage");
			// getBooleanValue yields false when "success" is absent, so a reply without the flag
			// reads as unsuccessful.
			newShopOrderResponse.success = jsonObject.getBooleanValue("success");
			
			newShopOrderResponse.defaultpaytype = jsonObject.getString("defaultpaytype");
			
			newShopOrderResponse.defaultsendtype = jsonObject.getString("defaultsendtype");
			
			newShopOrderResponse.payflag = jsonObject.getString("payflag");
			
			newShopOrderResponse.sendflag = jsonObject.getString("sendflag");
			newShopOrderResponse.serviceorder = jsonObject.getString("serviceorder");
			// getIntValue turns an absent or null count into 0.
			newShopOrderResponse.sprcialcount = jsonObject.getIntValue("sprcialcount");
			// getDouble, unlike getDoubleValue, returns a boxed Double that is null when the key
			// is missing.
			newShopOrderResponse.deliverfee = jsonObject.getDouble("deliverfee");
			newShopOrderResponse.tordersn = jsonObject.getString("tordersn");
			// These amounts are kept as strings exactly as received, with no numeric conversion
			// here.
			newShopOrderResponse.jyamount = jsonObject.getString("jyamount");
			newShopOrderResponse.deductamt =jsonObject.getString("deductamt");
			newShopOrderResponse.firstamt = jsonObject.getString("firstamt");
			
			// The Address is created whether or not the JSON has one, so receiveaddress on the
			// response is never null. Without a "receiveaddress" object, its fields keep their
			// defaults.
			Address address = new Address();
			JSONObject receiveaddress = jsonObject.getJSONObject("receiveaddress");
			if (receiveaddress!=null) {
				address.receiveid = receiveaddress.getString("receiveid");
				address.receivename = receiveaddress.getString("receivename");
				address.receiveaddress = receiveaddress.getString("receiveaddress");
				address.receiveareaid = receiveaddress.getString("receiveareaid");
				address.receivephone = receiveaddress.getString("receivephone");
				address.areaname = receiveaddress.getString("areaname");
			}
			
			newShopOrderResponse.receiveaddress = address;
			
			// The voucher stays null when "ecashticketdetail" is absent, so readers of voucher
			// must null-check it.
			Voucher ticketdetail = null;
			JSONObject receiveticketdetail = jsonObject.getJSONObject("ecashticketdetail");
			if(receiveticketdetail != null) {
				ticketdetail = new Voucher();
				ticketdetail.ticketid = receiveticketdetail.getString("ticketid");
				ticketdetail.ticketname = receiveticketdetail.getString("ticketname");
				ticketdetail.value = receiveticketdetail.getDouble("value");
				ticketdetail.datebegin = receiveticketdetail.getString("datebegin");
				ticketdetail.dateend = receiveticketdetail.getString("dateend");
				ticketdetail.describ = receiveticketdetail.getString("describ");
				ticketdetail.state = receiveticketdetail.getString("state");
			}
			
			newShopOrderResponse.voucher = ticketdetail;
			
			
			//解析orderlist 
			JSONArray orderlistarray = jsonObject.getJSONArray("orderlist");
			// Without an "orderlist" array, orderLists is left unassigned rather than set to an
			// empty list.
			if (orderlistarray!=null) {
				List<OrderList> orderlists = new ArrayList<OrderList>();
				for(int i=0;i<orderlistarray.size();i++){
					OrderList list = new OrderList();
					// Each element is cast to JSONObject, so every "orderlist" entry is expected
					// to be an object.
					JSONObject temp = (JSONObject) orderlistarray.get(i);
					list.ordersn = temp.getString("ordersn");
					list.sendflag = temp.getString("sendflag");
					list.payflag = temp.getString("payflag");
					list.defaultsendtype = temp.getString("defaultsendtype");
					list.defaultpaytype = temp.getString("defaultpaytype");
					
					list.deliverfee = temp.getDouble("deliverfee");
					
					list.deductamt = temp.getString("deductamt");
					list.firstamt = temp.getString("firstamt");
					//解析businessuser
					JSONObject businessuser = temp.getJSONObject("businessuser");
					 // The store is filled from "businessuser" without a null check, so each order
					 // entry is expected to carry that object.
					 Store store = new Store();
					store.businessname = businessuser.getString("businessname");
					store.businessno = businessuser.getString("businessno");
					store.shopname = businessuser.getString("shopname");
					store.shopfixed = businessuser.getString("shopfixed");
					store.shopmobile = businessuser.getString("shopmobile");
					store.attentionflag = businessuser.getString("attentionflag");
					store.shopimage = businessuser.getString("shopimage");
					store.shopaddress = businessuser.getString("shopaddress");
					store.wxnum = businessuser.getString("wxnum");
					store.codeurl = businessuser.getString("codeurl");
					store.sendflag = businessuser.getString("sendflag");
					store.shoptype = businessuser.getString("shoptype");
					
					list.store = store;
					
					//解析detaillist
					JSONArray detaillists = temp.getJSONArray("detaillist");
					// An order with no "detaillist" array leaves detailLists unassigned.
					if (detaillists!=null) {
						List<DetailList> detaillist = new ArrayList<DetailList>();
						for(int j=0;j<detaillists.size();j++){
							DetailList dl = new DetailList();
							JSONObject object = (JSONObject) detaillists.get(j);
							dl.prodnum = object.getString("prodnum");
							dl.prodname = object.getString("prodname");
							// Quantity and both prices use the ...Value getters, so missing values
							// become 0 and 0.0 rather than null.
							dl.quantity = object.getIntValue("quantity");
							dl.sellprice = object.getDoubleValue("sellprice");
							dl.imageUrl = object.getString("imageUrl");
							dl.unitprice = object.getDoubleValue("unitprice");
							dl.specname = object.getString("specname");
							detaillist.add(dl);
						}
						list.detailLists = detaillist;
					}
					orderlists.add(list);
				}
				newShopOrderResponse.orderLists = orderlists;
				
			}
		} catch (JSONException e) {
			// Only JSONException is caught. The trace is printed and control falls through to
			// return the response with whatever fields were set before the failure.
			e.printStackTrace();
		}
		return newShopOrderResponse;
	}

}

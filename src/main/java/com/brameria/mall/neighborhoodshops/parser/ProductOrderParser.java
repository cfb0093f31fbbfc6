/*
 * Parses a reply carrying a cart quantity and total at the top level, and paging counters plus a
 * "detaillist" array under "data". Each detaillist entry becomes a ProductOrder. A JSONException
 * prints its trace, and the partly filled response is returned.
 */
package com.brameria.mall.neighborhoodshops.parser;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.mall.framework.parser.BaseParser;
import com.brameria.mall.neighborhoodshops.bean.ProductOrder;
import com.brameria.mall.neighborhoodshops.bean.ProductOrderResponse;

import java.util.ArrayList;
import java.util.List;

public class ProductOrderParser extends BaseParser<ProductOrderResponse>{

	@Override
	public ProductOrderResponse parse(String result) {
		ProductOrderResponse productOrderResponse =null;
		try {
			productOrderResponse = new ProductOrderResponse();
			JSONObject jsonObject = JSONObject.parseObject(result);
			productOrderResponse.returncode = jsonObject.getString("returncode");
			productOrderResponse.returnmessage = jsonObject.getString("returnmessage");
			productOrderResponse.success = jsonObject.getBooleanValue("success");
			// cartquantity and carttotal use the ...Value getters, so a reply without them reads
			// as 0 and 0.0.
			productOrderResponse.cartquantity = jsonObject.getIntValue("cartquantity");
			productOrderResponse.carttotal = jsonObject.getDoubleValue("carttotal");
			
			JSONObject dataJson = jsonObject.getJSONObject("data");
			// Without "data", neither the paging counters nor productOrderList are assigned.
			if (dataJson!=null) {
				productOrderResponse.totalcount = dataJson.getIntValue("totalcount");
				productOrderResponse.totalpage = dataJson.getIntValue("totalpage");
				productOrderResponse.currentpage = dataJson.getIntValue("currentpage");
				productOrderResponse.pagecount = dataJson.getIntValue("pagecount");
				JSONArray jsonArray = dataJson.getJSONArray("detaillist");
				if (jsonArray!=null) {
					List<ProductOrder> productOrders = new ArrayList<ProductOrder>();
					for(int i=0;i<jsonArray.size();i++){
						ProductOrder productOrder = new ProductOrder();
						JSONObject temp = jsonArray.getJSONObject(i);
						// isChecked is set false for every parsed entry, so selection state never
						// comes from the reply.
						productOrder.isChecked= false;
						productOrder.prodname = temp.getString("prodname");
						productOrder.prodnum = temp.getString("prodnum");
						productOrder.quantity = temp.getIntValue("quantity");
						// sellprice and totalprice come from getDouble and are null, not 0, when
						// absent. totalprice is taken as sent, not recomputed from quantity.
						productOrder.sellprice = temp.getDouble("sellprice");
						productOrder.totalprice = temp.getDouble("totalprice");
						productOrder.prodimage = temp.getString("prodimage");
						productOrder.specid = temp.getString("specid");
						productOrder.specname = temp.getString("specname");
						
						productOrders.add(productOrder);
					}
					productOrderResponse.productOrderList = productOrders;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return productOrderResponse;
	}

}

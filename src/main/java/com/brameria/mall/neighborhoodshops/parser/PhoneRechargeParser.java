/*
 * Parses a phone recharge lookup reply into status fields, an optional PhoneRecharge built from
 * the "data" object, and a list of PhoneRechargeData built from "prodlist". The prodlist entries
 * keep prodname, valueprice and sellprice as strings. A JSONException prints its trace, and the
 * response filled so far is returned.
 */
package com.brameria.mall.neighborhoodshops.parser;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.mall.addpackage.phonerecharge.PhoneRechargeData;
import com.brameria.mall.framework.parser.BaseParser;
import com.brameria.mall.neighborhoodshops.bean.PhoneRecharge;
import com.brameria.mall.neighborhoodshops.bean.PhoneRechargeResponse;

import java.util.ArrayList;
import java.util.List;

public class PhoneRechargeParser extends BaseParser<PhoneRechargeResponse>{

	@Override
	public PhoneRechargeResponse parse(String result) {
		PhoneRechargeResponse response =null;
		try {
			response = new PhoneRechargeResponse();
			JSONObject jsonObject = JSONObject.parseObject(result);
			response.returncode = jsonObject.getString("returncode");
			response.returnmessage = jsonObject.getString("returnmessage");
			response.success = jsonObject.getBooleanValue("success");
			
			JSONObject object = jsonObject.getJSONObject("data");
			// phoneRecharge stays null when the reply has no "data" object.
			if (object!=null) {
				PhoneRecharge phoneRecharge = new PhoneRecharge();
				phoneRecharge.area = object.getString("area");
				phoneRecharge.telecom = object.getString("telecom");
				response.phoneRecharge = phoneRecharge;
			}
			JSONArray jsonArray = jsonObject.getJSONArray("prodlist");
			if (jsonArray!=null) {
				List<PhoneRechargeData> datas = new ArrayList<PhoneRechargeData>();
				for(int i=0;i<jsonArray.size();i++){
					PhoneRechargeData data = new PhoneRechargeData();
					// getJSONObject(i) converts each element to a JSONObject instead of casting it
					// directly.
					JSONObject temp = jsonArray.getJSONObject(i);
					data.prodname = temp.getString("prodname");
					data.valueprice = temp.getString("valueprice");
					data.sellprice = temp.getString("sellprice");
					datas.add(data);
				}
				// An empty "prodlist" gives an empty list. A missing one leaves dataList
				// unassigned.
				response.dataList = datas;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return response;
	}

	
}

/*
 * Copies only the status triple (returncode, returnmessage and success) from a phone recharge
 * confirmation reply into a PhoneRechargeConfirmResponse.
 */
package com.brameria.mall.neighborhoodshops.parser;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.mall.framework.parser.BaseParser;
import com.brameria.mall.neighborhoodshops.bean.PhoneRechargeConfirmResponse;

public class PhoneRechargeConfirmParser extends BaseParser<PhoneRechargeConfirmResponse>{

	@Override
	public PhoneRechargeConfirmResponse parse(String result) {
		PhoneRechargeConfirmResponse response =null;
		try {
			response = new PhoneRechargeConfirmResponse();
			JSONObject jsonObject = JSONObject.parseObject(result);
			response.returncode = jsonObject.getString("returncode");
			response.returnmessage = jsonObject.getString("returnmessage");
			// "success" reads as false when missing. On a JSONException, the response already
			// created is returned with its defaults.
			response.success = jsonObject.getBooleanValue("success");
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return response;
	}
	

	
}

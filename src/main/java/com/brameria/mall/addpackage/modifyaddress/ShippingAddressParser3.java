/*
 * Parses the save-receiver reply by copying only returncode, returnmessage and success into a
 * ShippingAddressResponse3. If a JSONException occurs, it is logged and the response is still
 * returned, with success not assigned.
 */
package com.brameria.mall.addpackage.modifyaddress;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.mall.framework.parser.BaseParser;

public class ShippingAddressParser3 extends BaseParser<ShippingAddressResponse3>{

	@Override
	public ShippingAddressResponse3 parse(String json) {
		ShippingAddressResponse3 response = null;
		try {
			response = new ShippingAddressResponse3();
			JSONObject jsonObject = JSONObject.parseObject(json);
			response.returncode = jsonObject.getString("returncode");
			response.returnmessage = jsonObject.getString("returnmessage");
			response.success = jsonObject.getBooleanValue("success");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}

}

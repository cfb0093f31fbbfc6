/*
 * Turns the address-list JSON into an AddressResponse: the status fields returncode, returnmessage
 * and success, plus one Address per element of "jsonlist", copied key by key. Missing keys give
 * null strings, and a missing success gives false. When "jsonlist" is absent, dataList stays null,
 * which ChooseAddressActivity treats as no change. The response is created before parsing so a
 * JSONException can still be reported: fields read before the error are kept, and returnmessage
 * holds the exception message.
 */
package com.brameria.mall.addpackage.chooseaddress;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.mall.framework.parser.BaseParser;

import java.util.ArrayList;
import java.util.List;

public class AddressParser extends BaseParser<AddressResponse> {

	@Override
	public AddressResponse parse(String json) {
		AddressResponse result = null;
		try {
			result = new AddressResponse();
			JSONObject jsonObject = JSONObject.parseObject(json);
			result.returncode = jsonObject.getString("returncode");
			result.returnmessage = jsonObject.getString("returnmessage");
			result.success = jsonObject.getBooleanValue("success");
			JSONArray jsonArray = jsonObject.getJSONArray("jsonlist");

			if (jsonArray != null) {

				List<Address> list = new ArrayList<Address>();

				for (int i = 0; i < jsonArray.size(); i++) {
					Address address = new Address();
					JSONObject jo = jsonArray.getJSONObject(i);
					address.receiveaddress = jo.getString("receiveaddress");
					address.receiveid = jo.getString("receiveid");
					address.receivename = jo.getString("receivename");
					address.receivephone = jo.getString("receivephone");
					address.receiveareaid = jo.getString("receiveareaid");
					address.areaname = jo.getString("areaname");
					list.add(address);
				}
				result.dataList = list;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result.returnmessage = e.getMessage();
		}
		return result;
	}
}

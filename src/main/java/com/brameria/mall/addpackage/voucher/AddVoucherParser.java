/*
 * Turns the add-voucher reply JSON into an AddVoucherResponse by copying the return code, message
 * and success flag. A JSON syntax error still yields a response, whose message is the exception
 * text.
 */
package com.brameria.mall.addpackage.voucher;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.mall.framework.parser.BaseParser;

/**
 * 增加代金券的解析
 */
public class AddVoucherParser extends BaseParser<AddVoucherResponse> {

	@Override
	public AddVoucherResponse parse(String jsonString) {
		AddVoucherResponse response = null;
		try {
			response = new AddVoucherResponse();
			JSONObject jsonObject = JSONObject.parseObject(jsonString);
			response.returncode = jsonObject.getString("returncode");
			response.returnmessage = jsonObject.getString("returnmessage");
			response.success = jsonObject.getBooleanValue("success");
		} catch (JSONException e) {
			e.printStackTrace();
			response.returnmessage = e.getMessage();
		}
		return response;
	}

}

/*
 * Builds a RealNameInfoResponse from the status fields and, when a nested "data" object exists,
 * one RealNameInfo holding card number, card type and name. A JSONException prints its stack trace
 * and the partly filled response is returned.
 */
package com.brameria.mall.personalcenter.parser;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.mall.framework.parser.BaseParser;
import com.brameria.mall.personalcenter.bean.RealNameInfo;
import com.brameria.mall.personalcenter.bean.RealNameInfoResponse;

/**
 * 解析实名信息
 * 
 */
public class RealNameInfoParser extends BaseParser<RealNameInfoResponse> {

	public RealNameInfoParser() {
	}

	@Override
	public RealNameInfoResponse parse(String jsonData) {
		RealNameInfoResponse response = null;
		try {
			response = new RealNameInfoResponse();
			JSONObject jsonObject = JSONObject.parseObject(jsonData);
			response.returncode = jsonObject.getString("returncode");
			response.returnmessage = jsonObject.getString("returnmessage");
			response.success = jsonObject.getBooleanValue("success");
			JSONObject jsonObject2 = jsonObject.getJSONObject("data");
			// Without "data", the response field stays unset and only the status values are
			// filled.
			if (jsonObject2 != null) {
				RealNameInfo realNameInfo = new RealNameInfo();
				realNameInfo.cardno = jsonObject2.getString("cardno");
				realNameInfo.cardtype = jsonObject2.getString("cardtype");
				realNameInfo.truename = jsonObject2.getString("truename");
				// The target field is spelled realNAmeInfo on the response, so code that reads
				// this value must use that name.
				response.realNAmeInfo = realNameInfo;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}

}

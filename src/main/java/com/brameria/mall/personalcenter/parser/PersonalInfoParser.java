/*
 * Builds a PersonalInfoResponse from the top-level status fields plus one PersonalInfo read from
 * the nested "data" object. The nested object is created only when "data" exists. A JSONException
 * prints its stack trace and returns the partly filled response.
 */
package com.brameria.mall.personalcenter.parser;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.mall.framework.parser.BaseParser;
import com.brameria.mall.personalcenter.bean.PersonalInfo;
import com.brameria.mall.personalcenter.bean.PersonalInfoResponse;

/**
 * 解析个人信息
 * 
 */
public class PersonalInfoParser extends BaseParser<PersonalInfoResponse> {

	public PersonalInfoParser() {
	}

	@Override
	public PersonalInfoResponse parse(String jsonData) {
		PersonalInfoResponse response = null;
		try {
			response = new PersonalInfoResponse();
			JSONObject jsonObject = JSONObject.parseObject(jsonData);
			response.returncode = jsonObject.getString("returncode");
			response.returnmessage = jsonObject.getString("returnmessage");
			response.success = jsonObject.getBooleanValue("success");

			JSONObject jsonObject1 = jsonObject.getJSONObject("data");
			// With no "data", personalInfo stays unset, so callers must check it before use.
			if (jsonObject1 != null) {
				PersonalInfo personalInfo = new PersonalInfo();
				personalInfo.userid = jsonObject1.getString("userid");
				// getDoubleValue gives 0 for a missing key, so a missing amount looks the same as
				// a real zero; "otheramount" behaves the same way.
				personalInfo.amount = jsonObject1.getDoubleValue("amount");
				personalInfo.otheramount = jsonObject1.getDoubleValue("otheramount");
				personalInfo.shopnum = jsonObject1.getString("shopnum");
				personalInfo.shopname = jsonObject1.getString("shopname");
				// getIntValue also turns a missing "jymoney" into 0.
				personalInfo.jymoney = jsonObject1.getIntValue("jymoney");
				response.personalInfo = personalInfo;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}

}

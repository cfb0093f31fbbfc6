/*
 * Turns the JSON text of the order review reply into a ServiceEvaluationResponse holding only
 * returncode, returnmessage and success.
 */
package com.brameria.mall.addpackage.evaluation;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.mall.framework.parser.BaseParser;

/**
 * 
 * 服务评价Paser类
 * 
 */
public class ServiceEvaluationParser extends BaseParser<ServiceEvaluationResponse> {

	@Override
	public ServiceEvaluationResponse parse(String result) {
		ServiceEvaluationResponse response = null;
		try {
			// Built before parsing, so malformed JSON that raises JSONException still returns this
			// object with default fields instead of null.
			response = new ServiceEvaluationResponse();
			JSONObject jb = JSONObject.parseObject(result);
			response.returncode = jb.getString("returncode");
			response.returnmessage = jb.getString("returnmessage");
			response.success = jb.getBooleanValue("success");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}
}

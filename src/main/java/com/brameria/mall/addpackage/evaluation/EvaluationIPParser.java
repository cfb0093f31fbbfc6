/*
 * Turns the JSON text of the comment-image upload-address reply into an EvaluationIPResponse,
 * copying the base reply fields and uploadurl.
 */
package com.brameria.mall.addpackage.evaluation;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.mall.framework.parser.BaseParser;

/**
 * 
 * 获取评论图片上传地址Paser类
 * 
 */
public class EvaluationIPParser extends BaseParser<EvaluationIPResponse> {

	@Override
	public EvaluationIPResponse parse(String result) {
		EvaluationIPResponse response = null;
		try {
			// The response is created before parsing, so on a JSONException the caller gets this
			// object with default fields, success false, rather than null.
			response = new EvaluationIPResponse();
			JSONObject jb = JSONObject.parseObject(result);
			response.returncode = jb.getString("returncode");
			response.returnmessage = jb.getString("returnmessage");
			// getBooleanValue yields false when the key is missing.
			response.success = jb.getBooleanValue("success");
			response.uploadurl = jb.getString("uploadurl");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}
}

/*
 * Turns a JSON reply into a ShareUrlResponse that holds the status fields plus the share link,
 * text, picture and title.
 */
package com.brameria.mall.addpackage;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.mall.framework.parser.BaseParser;

public class ShareUrlParser extends BaseParser<ShareUrlResponse> {

	@Override
	public ShareUrlResponse parse(String paramString) {
		ShareUrlResponse result = null;
		try {
			// Created before parsing, so invalid JSON gives an object with only the fields set
			// before the exception, not null; a missing success key reads as false.
			result = new ShareUrlResponse();
			JSONObject jsonObject = JSONObject.parseObject(paramString);
			result.returncode = jsonObject.getString("returncode");
			result.returnmessage = jsonObject.getString("returnmessage");
			result.success = jsonObject.getBooleanValue("success");

			result.shareurl = jsonObject.getString("shareurl");
			result.content = jsonObject.getString("content");
			result.picture = jsonObject.getString("picture");
			result.title = jsonObject.getString("title");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

}

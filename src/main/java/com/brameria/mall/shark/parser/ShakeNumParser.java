/*
 * Parses the shake-count JSON into a ShakeNumResponse, copying the common return fields and the
 * remaining count into residue.
 */
package com.brameria.mall.shark.parser;

import com.alibaba.fastjson.JSONObject;
import com.brameria.mall.framework.parser.BaseParser;
import com.brameria.mall.shark.bean.ShakeNumResponse;

/**
 * 摇一摇次数
 * 
 */
public class ShakeNumParser extends BaseParser<ShakeNumResponse> {

	@Override
	public ShakeNumResponse parse(String json) {
		ShakeNumResponse response = null;
		try {
			// The response is created before parsing, so any exception still returns a non-null
			// object with the fields set so far.
			response = new ShakeNumResponse();
			JSONObject job = JSONObject.parseObject(json);
			response.returncode = job.getString("returncode");
			response.returnmessage = job.getString("returnmessage");
			response.success = job.getBooleanValue("success");
			// getInteger returns an Integer that is unboxed here; if "residue" is absent the
			// unboxing throws, the catch swallows it, and residue stays 0.
			response.residue = job.getInteger("residue");

		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}
}

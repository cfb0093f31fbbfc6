/*
 * Builds a BatchDeleteResponse from a JSON string with the status fields and the cart's item count
 * and total after a batch delete. Malformed JSON is printed and the response created so far is
 * returned.
 */
package com.brameria.mall.neighborhoodshops.parser;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.mall.framework.parser.BaseParser;
import com.brameria.mall.neighborhoodshops.bean.BatchDeleteResponse;

public class BatchDeleteParser extends BaseParser<BatchDeleteResponse> {

	@Override
	public BatchDeleteResponse parse(String jsonString) {
		BatchDeleteResponse batchDeleteResponse = null;
		try {
			batchDeleteResponse = new BatchDeleteResponse();
			JSONObject jsonObject = JSONObject.parseObject(jsonString);
			batchDeleteResponse.returncode = jsonObject.getString("returncode");
			batchDeleteResponse.returnmessage = jsonObject.getString("returnmessage");
			batchDeleteResponse.success = jsonObject.getBooleanValue("success");
			// getIntValue gives 0 when "cartquantity" is missing.
			batchDeleteResponse.cartquantity = jsonObject.getIntValue("cartquantity");
			// getDouble returns null rather than 0 when the key is missing.
			batchDeleteResponse.carttotal = jsonObject.getDouble("carttotal");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return batchDeleteResponse;
	}
}

/*
 * Turns the bind-district reply JSON into a ChooseAreaResponse by copying the status fields and
 * the first-bind flag.
 */
package com.brameria.mall.newfuncition.user.parser;

import com.alibaba.fastjson.JSONObject;
import com.brameria.mall.framework.parser.BaseParser;
import com.brameria.mall.newfuncition.user.bean.ChooseAreaResponse;

/**
 * 解析选择地区绑定小区接口的返回结果
 */
public class ChooseAreaParser extends BaseParser<ChooseAreaResponse> {

	@Override
	public ChooseAreaResponse parse(String paramString) {
		ChooseAreaResponse chooseAreaResponse = new ChooseAreaResponse();
		// Nothing here catches a parse failure, so an exception from fastjson reaches the caller
		// instead of yielding a partial response.
		JSONObject jsonObject = JSONObject.parseObject(paramString);
		chooseAreaResponse.returncode = jsonObject.getString("returncode");// 失败码
		chooseAreaResponse.returnmessage = jsonObject.getString("returnmessage");// 失败信息
		chooseAreaResponse.success = jsonObject.getBooleanValue("success");// 是否成功
		// getBooleanValue gives false when the key is missing, so a reply without isnewbind reads
		// as not a first bind.
		chooseAreaResponse.isnewbind=jsonObject.getBooleanValue("isnewbind");//是否首次绑定
		return chooseAreaResponse;
	}
}

/*
 * Turns the shake-result JSON into a SharkAwardResponse: first the top-level returncode,
 * returnmessage and success, then the prize fields from the nested data object, and finally the
 * merchant from data.businessuser. The result object is created before parsing begins, so
 * malformed input still yields a non-null response holding whatever was set before the exception.
 * Missing data leaves sharkAward null, and missing businessuser leaves its store null.
 */
package com.brameria.mall.shark.parser;

import com.alibaba.fastjson.JSONObject;
import com.brameria.mall.framework.parser.BaseParser;
import com.brameria.mall.login.bean.Store;
import com.brameria.mall.shark.bean.SharkAward;
import com.brameria.mall.shark.bean.SharkAwardResponse;

/**
 * 摇奖结果
 * 
 */
public class SharkAwardParser extends BaseParser<SharkAwardResponse> {

	@Override
	public SharkAwardResponse parse(String json) {
		SharkAwardResponse result = null;
		try {
			result = new SharkAwardResponse();
			JSONObject jsonObject = JSONObject.parseObject(json);
			result.returncode = jsonObject.getString("returncode");
			result.returnmessage = jsonObject.getString("returnmessage");
			// getBooleanValue yields false when "success" is absent.
			result.success = jsonObject.getBooleanValue("success");
			JSONObject data = jsonObject.getJSONObject("data");
			if (data != null) {
				SharkAward sharkAward = new SharkAward();
				sharkAward.prizeflag = data.getString("prizeflag");
				sharkAward.prizetype = data.getString("prizetype");
				// getIntValue and getDoubleValue read absent numeric keys as 0, so missing
				// prizemoney, prodvalue, sellprice or residue become 0 instead of failing.
				sharkAward.prizemoney = data.getIntValue("prizemoney");
				sharkAward.prodid = data.getString("prodid");
				sharkAward.prodname = data.getString("prodname");
				sharkAward.prodvalue = data.getDoubleValue("prodvalue");
				sharkAward.sellprice = data.getDoubleValue("sellprice");
				sharkAward.unit = data.getString("unit");
				sharkAward.prodad = data.getString("prodad");
				sharkAward.proddesc = data.getString("proddesc");
				sharkAward.imagepath = data.getString("imagepath");
				sharkAward.residue = data.getIntValue("residue");
				// 商家信息
				JSONObject businessUser = data.getJSONObject("businessuser");
				if (businessUser != null) {
					Store store = new Store();
					store.businessname = businessUser.getString("businessname");
					store.businessno = businessUser.getString("businessno");
					store.shopname = businessUser.getString("shopname");
					store.shopfixed = businessUser.getString("shopfixed");
					store.shopmobile = businessUser.getString("shopmobile");
					store.shopimage = businessUser.getString("shopimage");
					store.shopaddress = businessUser.getString("shopaddress");
					store.wxnum = businessUser.getString("wxnum");
					store.codeurl = businessUser.getString("codeurl");
					store.sendflag = businessUser.getString("sendflag");
					store.shoptype = businessUser.getString("shoptype");
					store.appdownurl = businessUser.getString("appdownurl");
					sharkAward.store = store;
				}
				// The award is attached only after all its fields are read, so an exception
				// partway through leaves sharkAward null.
				result.sharkAward = sharkAward;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

}

/*
 * Turns a JSON reply to a store-binding request into a BindStoreResponse: the top-level
 * returncode, returnmessage and success flag, plus a BindStore built from the data object when
 * that object is present.
 */
package com.brameria.mall.login.parser;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.mall.framework.parser.BaseParser;
import com.brameria.mall.login.bean.BindStore;
import com.brameria.mall.login.bean.BindStoreResponse;

public class BindStoreParser extends BaseParser<BindStoreResponse>{

	@Override
	public BindStoreResponse parse(String jsonText) {
		BindStoreResponse response=null;
		try {
			// The response is created before parsing, so a JSONException from parseObject still
			// returns an object (with none of its fields filled) rather than null; exceptions of
			// other types are not caught here.
			response=new BindStoreResponse();
			JSONObject jsonObject=JSONObject.parseObject(jsonText);
			response.returncode=jsonObject.getString("returncode");
			response.returnmessage=jsonObject.getString("returnmessage");
			response.success=jsonObject.getBooleanValue("success");
			JSONObject data=jsonObject.getJSONObject("data");
			// Without a data object, bindStore keeps whatever default BindStoreResponse gives it.
			if(data!=null){
				
		       BindStore store=new BindStore();
		       store.businessname=data.getString("businessname");
		       store.businessno=data.getString("businessno");
		       store.shopname=data.getString("shopname");
		       store.amount=data.getDoubleValue("amount");
		       store.otheramount=data.getDoubleValue("otheramount");
		       store.pushtag=data.getString("pushtag");
		       store.sendflag=data.getString("sendflag");
		       store.shopfixed=data.getString("shopfixed");
		       store.shopmobile=data.getString("shopmobile");
		       store.bindtype=data.getString("bindtype");
		       response.bindStore=store;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}

}

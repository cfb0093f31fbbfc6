/*
 * Turns a registration reply JSON string into a RegistResponse. It copies the status fields first
 * and then, when a data object is present, copies the Regist fields.
 */
package com.brameria.mall.regist.parser;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.mall.framework.parser.BaseParser;
import com.brameria.mall.regist.bean.Regist;
import com.brameria.mall.regist.bean.RegistResponse;

public class RegistParser extends BaseParser<RegistResponse> {
	@Override
	public RegistResponse parse(String json) {
		// The response is created before parsing, so on a JSONException the caller gets the partly
		// filled object rather than null.
		RegistResponse registResponse=null;
		try {
			registResponse=new RegistResponse();
			JSONObject jsonObject=JSONObject.parseObject(json);
			registResponse.returncode=jsonObject.getString("returncode");
			registResponse.returnmessage=jsonObject.getString("returnmessage");
			// getBooleanValue yields false when success is absent, so a reply without that key
			// counts as a failure.
			registResponse.success=jsonObject.getBooleanValue("success");
			JSONObject dataObject=jsonObject.getJSONObject("data");
			// Without a data object only the status fields are set and regist stays null.
			if(dataObject !=null){
				Regist regist=new Regist();
				// getDouble returns null for a missing key, which the Double fields can hold.
				regist.amount=dataObject.getDouble("amount");
				regist.pushname=dataObject.getString("pushname");
				regist.telephone=dataObject.getString("telephone");
				regist.userid=dataObject.getString("userid");
				regist.verifyflag=dataObject.getString("verifyflag");
				regist.otheramount=dataObject.getDouble("otheramount");
				registResponse.regist=regist;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return registResponse;
	}

	
}

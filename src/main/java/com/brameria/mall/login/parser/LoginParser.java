/*
 * Builds a LoginResponse from a login reply: the status fields come from the top level, and when a
 * data object exists it is copied key by key into a UserInfo attached to the response. A
 * JSONException makes parse return null, unlike the other parsers here, so callers must check for
 * null as well as for success.
 */
package com.brameria.mall.login.parser;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.mall.framework.parser.BaseParser;
import com.brameria.mall.login.bean.LoginResponse;
import com.brameria.mall.login.bean.UserInfo;

public class LoginParser extends BaseParser<LoginResponse> {

	@Override
	public LoginResponse parse(String jsonText) {
		LoginResponse response=null;
		try {
			response=new LoginResponse();
			JSONObject jsonObject=JSONObject.parseObject(jsonText);
			response.returncode=jsonObject.getString("returncode");
			response.returnmessage=jsonObject.getString("returnmessage");
			response.success=jsonObject.getBooleanValue("success");
			// okString holds the data object; when it is absent the response carries the status
			// fields only and userInfo stays as LoginResponse sets it.
			JSONObject okString=jsonObject.getJSONObject("data");
			if(okString!=null){
				UserInfo userInfo=new UserInfo();
				userInfo.userid=okString.getString("userid");
				userInfo.telephone=okString.getString("telephone");
				// getDouble yields a boxed Double that is null for a missing key, while the
				// getDoubleValue calls for the shop coordinates fall back to 0.
				userInfo.amount=okString.getDouble("amount");
				userInfo.otheramount=okString.getDouble("otheramount");
				userInfo.pushname=okString.getString("pushname");
				userInfo.verifyflag=okString.getString("verifyflag");
				userInfo.bindingflag=okString.getString("bindingflag");
				userInfo.businessno=okString.getString("businessno");
				userInfo.shopname=okString.getString("shopname");
				userInfo.businessname=okString.getString("businessname");
				userInfo.pushtag=okString.getString("pushtag");
				userInfo.receivephone=okString.getString("receivephone");
				userInfo.receivename=okString.getString("receivename");
				userInfo.receiveaddress=okString.getString("receiveaddress");
				userInfo.sendflag=okString.getString("sendflag");
				userInfo.shopfixed=okString.getString("shopfixed");
				userInfo.shopmobile=okString.getString("shopmobile");
				userInfo.receiveprovince=okString.getString("receiveprovince");
				userInfo.receivecity=okString.getString("receivecity");
				userInfo.receivecommunity=okString.getString("receivecommunity");
				userInfo.receiveareaid=okString.getString("receiveareaid");
				userInfo.cityid=okString.getString("cityid");
				userInfo.cartcounts=okString.getIntValue("cartcounts");
				userInfo.shopaddress=okString.getString("shopaddress");
				userInfo.shopcity=okString.getString("shopcity");
				userInfo.shoparea=okString.getString("shoparea");
				userInfo.shoplatitude=okString.getDoubleValue("shoplatitude");
				userInfo.shoplongitude=okString.getDoubleValue("shoplongitude");
				userInfo.servicephone=okString.getString("servicephone");
				// Each element is stored as its toString text, so numeric tags become strings; a
				// missing or empty array adds nothing to userInfo.pushtaglist.
				JSONArray pushtaglist=okString.getJSONArray("pushtaglist");
				if(pushtaglist!=null&&pushtaglist.size()>0){
					for(int i=0;i<pushtaglist.size();i++){
						userInfo.pushtaglist.add(pushtaglist.get(i).toString());
					}
				}
				userInfo.wxnum=okString.getString("wxnum");
				userInfo.jymoney=okString.getIntValue("jymoney");
				userInfo.codeurl=okString.getString("codeurl");
				response.userInfo=userInfo;
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
			// Drops the partly filled response so a malformed reply yields null instead of an
			// incomplete object.
			response=null;
		}
		return response;
	}

}

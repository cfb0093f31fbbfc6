/*
 * Builds the parameter maps for the client's server commands, signs them, and pairs each with the
 * parser that will read the reply. Each public builder fills a HashMap<String,String>, most of
 * them passing passwords through CrcUtil.MD5, then calls getSign, which sorts the keys, joins
 * key=value pairs with '&' and digests that text together with the telephone. Only after signing
 * is the "public" entry added from softApplication.getAuthJsonObject, using the command's opt and
 * the signature, so that entry stays outside the signed text. The map, a ServerInterfaceDefinition
 * constant and a new parser become a Request; most builders print any exception and return null.
 * One shared instance comes from getInstance.
 */
package com.brameria.mall.framework.network;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brameria.mall.LastShopOrderParser;
import com.brameria.mall.addpackage.NewPayTransitParser;
import com.brameria.mall.addpackage.PayTransitParser;
import com.brameria.mall.addpackage.ShareUrlParser;
import com.brameria.mall.addpackage.chooseaddress.AddressParser;
import com.brameria.mall.addpackage.evaluation.EvaluationIPParser;
import com.brameria.mall.addpackage.evaluation.ServiceEvaluationParser;
import com.brameria.mall.addpackage.home.BannerParser3;
import com.brameria.mall.addpackage.home.HomeListParser;
import com.brameria.mall.addpackage.home.HomeSearchClearParser;
import com.brameria.mall.addpackage.home.HomeSearchLabelParser;
import com.brameria.mall.addpackage.home.HomeSearchProductParser;
import com.brameria.mall.addpackage.home.ShopCategoryListParser;
import com.brameria.mall.addpackage.modifyaddress.CityAreaParser;
import com.brameria.mall.addpackage.modifyaddress.ShippingAddressParser3;
import com.brameria.mall.addpackage.shoporder.ShopHistoryOrderListParser;
import com.brameria.mall.addpackage.shoporder.ShopOrderDetailParser;
import com.brameria.mall.addpackage.voucher.AddVoucherParser;
import com.brameria.mall.addpackage.voucher.VoucherParser;
import com.brameria.mall.alipay.AlipayParser;
import com.brameria.mall.application.SoftApplication;
import com.brameria.mall.framework.parser.SimpleParser;
import com.brameria.mall.framework.parser.SubBaseParser;
import com.brameria.mall.login.parser.BindStoreParser;
import com.brameria.mall.login.parser.FindLoginPasswordParser;
import com.brameria.mall.login.parser.LoginParser;
import com.brameria.mall.login.parser.SMSCheckCodeParser;
import com.brameria.mall.login.parser.SearchStoreParser;
import com.brameria.mall.main.AppUpgradeInfoParser;
import com.brameria.mall.mineorder.parser.ConfirmReserveParser;
import com.brameria.mall.mineorder.parser.EWalletOrderListParser;
import com.brameria.mall.mineorder.parser.PhoneRechargeOrderListParser;
import com.brameria.mall.mineorder.parser.QQRechargeOrderListParser;
import com.brameria.mall.mineorder.parser.SportsLotteryOrderListParser;
import com.brameria.mall.mineorder.parser.StoreOrderListParser;
import com.brameria.mall.mineorder.parser.WelfareLotteryOrderListParser;
import com.brameria.mall.nearby.parser.NearbyBusinessListParser;
import com.brameria.mall.neighborhoodshops.bean.BetReuqest;
import com.brameria.mall.neighborhoodshops.bean.OrderList;
import com.brameria.mall.neighborhoodshops.bean.ProductOrder;
import com.brameria.mall.neighborhoodshops.bean.ticket.Ticket;
import com.brameria.mall.neighborhoodshops.parser.AutoInputBaseParser;
import com.brameria.mall.neighborhoodshops.parser.AutoParser;
import com.brameria.mall.neighborhoodshops.parser.BannerParser;
import com.brameria.mall.neighborhoodshops.parser.BatchDeleteParser;
import com.brameria.mall.neighborhoodshops.parser.BettingParser;
import com.brameria.mall.neighborhoodshops.parser.ConfirmOrderParser;
import com.brameria.mall.neighborhoodshops.parser.EPayBaseParser;
import com.brameria.mall.neighborhoodshops.parser.GenerateOrderParser;
import com.brameria.mall.neighborhoodshops.parser.GenerateOrdersParser;
import com.brameria.mall.neighborhoodshops.parser.HistroyJiuyiPublicAdsListParser;
import com.brameria.mall.neighborhoodshops.parser.MallRechargeParser;
import com.brameria.mall.neighborhoodshops.parser.NewShopOrderParser;
import com.brameria.mall.neighborhoodshops.parser.PhoneRechargeConfirmParser;
import com.brameria.mall.neighborhoodshops.parser.PhoneRechargeParser;
import com.brameria.mall.neighborhoodshops.parser.PrizenoticeParser;
import com.brameria.mall.neighborhoodshops.parser.ProductMoreParser;
import com.brameria.mall.neighborhoodshops.parser.ProductOrderParser;
import com.brameria.mall.neighborhoodshops.parser.ProductParser;
import com.brameria.mall.neighborhoodshops.parser.ProductTypeParser;
import com.brameria.mall.neighborhoodshops.parser.QQRechargeOrderParser;
import com.brameria.mall.neighborhoodshops.parser.QQRechargeParser;
import com.brameria.mall.neighborhoodshops.parser.SearchLabelParser;
import com.brameria.mall.neighborhoodshops.parser.SearchProductParser;
import com.brameria.mall.newfuncition.attention.parser.AttentiveParser;
import com.brameria.mall.newfuncition.attention.parser.BusinessAttentionParser;
import com.brameria.mall.newfuncition.shop.paser.BusinessHomeParser;
import com.brameria.mall.newfuncition.shop.paser.ProductDetailParser;
import com.brameria.mall.newfuncition.shop.paser.ProductReviewParser;
import com.brameria.mall.newfuncition.suggest.parser.SuggestParser;
import com.brameria.mall.newfuncition.user.parser.ChooseAreaParser;
import com.brameria.mall.newfuncition.user.parser.FetchCityInfoParser;
import com.brameria.mall.newfuncition.util.parser.NewBaseParser;
import com.brameria.mall.opendoor.OpenDoorBannerParser;
import com.brameria.mall.opendoor.OpenDoorKeyListParser;
import com.brameria.mall.opendoor.OpenDoorListParser;
import com.brameria.mall.opendoor.OpenDoorTipsParser;
import com.brameria.mall.personalcenter.parser.AliPayParser;
import com.brameria.mall.personalcenter.parser.BillParser;
import com.brameria.mall.personalcenter.parser.ModifyLoginPasswordParser;
import com.brameria.mall.personalcenter.parser.ModifyPayPasswordParser;
import com.brameria.mall.personalcenter.parser.PersonalInfoParser;
import com.brameria.mall.personalcenter.parser.RealNameInfoParser;
import com.brameria.mall.personalcenter.parser.RealnameParser;
import com.brameria.mall.personalcenter.parser.RewardNoticeParser;
import com.brameria.mall.personalcenter.parser.ShippingAddressParser;
import com.brameria.mall.personalcenter.parser.StoreNoticeParser;
import com.brameria.mall.personalcenter.parser.UnReadInfoParser;
import com.brameria.mall.regist.parser.RegistParser;
import com.brameria.mall.shark.parser.ShakeNumParser;
import com.brameria.mall.shark.parser.SharkAwardParser;
import com.brameria.mall.util.CrcUtil;
import com.brameria.mall.util.MD5Tools;
import com.brameria.mall.wxapi.WeiXinPayParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 负责从页面上获取需要的参数，拼成请求报文
 */
public class RequestMaker {

	/**
	 * Key for the entry built from getAuthJsonObject; every builder puts it only after getSign has
	 * run, so it never appears in the sorted key=value text that is digested.
	 */
	private static final String PARAM_PUBLIC = "public";
	/**
	 * Read once, when the single instance is created. If SoftApplication.softApplication is still
	 * null at the first getInstance call, this field keeps that null and each builder's
	 * getAuthJsonObject call throws; the builders catch that and return null, except getShakeNum,
	 * where it escapes to the caller.
	 */
	private SoftApplication softApplication = SoftApplication.softApplication;
	/**
	 * Holds the shared builder after the first getInstance call; null until then.
	 */
	private static RequestMaker requestMaker = null;

	/**
	 * Creates the builder on first use and hands back the same object afterwards. The builder
	 * keeps no state between calls beyond softApplication, so its methods can be called in any
	 * order and each one builds a fresh map.
	 */
	public static RequestMaker getInstance() {
		if (requestMaker == null) {
			requestMaker = new RequestMaker();
		}
		return requestMaker;
	}

	/**
	 * Private so that instances come only from getInstance; the softApplication field is filled in
	 * as part of this construction.
	 */
	private RequestMaker() {
	};
 

	/*获取签名*/
	private String getSign(Map<String, String> params, String telephone){
		// A null map gives an empty signature without reaching MD5Tools. Otherwise the keys are
		// sorted, joined as key=value pairs separated by '&', and digested with the telephone; any
		// exception in between is printed and also gives an empty signature, so callers never see
		// a failure from signing, only an empty sign.
		if(params == null){
			return "";
		}
		try{
			// Keys are copied out of the key set so they can be sorted; the map itself is not
			// changed here, and still holds every entry when the caller adds the public entry
			// afterwards.
			List<String> keys = new ArrayList<String>();
			Set<String> set = params.keySet();
			for(String key:set){
				keys.add(key);
			}
			// Sorting makes the signed text independent of HashMap iteration order. The order is
			// String natural order, by character code and case-sensitive: keys userid, telephone
			// and password come out as password, telephone, userid, giving
			// password=P&telephone=T&userid=U.
			Collections.sort(keys);
			String keyvalues = new String();
			for(int i=0; i<keys.size(); i++){
				// Plain concatenation turns a null value into the text null, so a key that was put
				// with null still signs as, say, specid=null; an empty value signs as the bare key
				// followed by the equals sign.
				keyvalues += keys.get(i)+"="+params.get(keys.get(i))+"&";
			}
			// Strips only the last '&'. For an empty map keyvalues stays empty, the length check
			// prevents charAt(-1), and the digest is taken over an empty text.
			if( keyvalues.length()>0 && '&' == keyvalues.charAt(keyvalues.length()-1) ){
				keyvalues = keyvalues.substring(0, keyvalues.length()-1); // 去掉最后一个&
			}
			// The second argument is the telephone given by the caller; the public-ads record
			// builder passes an empty string here instead.
			String sign = MD5Tools.getKeyedDigest(keyvalues,telephone);
			return sign;
		}catch(Exception e){
			e.printStackTrace();
		}
		
		// Reached only when the try block threw.
		return "";
	}
	/**
	 * 注册接口
	 * @param telephone
	 * @param password
	 * @param paypass
	 * @return
	 */
	public Request getRegistRequest(String telephone,String password,String paypass) {
		// Registration signs telephone, password and paypass, with both passwords already passed
		// through CrcUtil.MD5, so the digest covers the hashed forms rather than the typed text.
		// Sorted, the signed text runs password, paypass, telephone, since 's' sorts before 'y'.
		// Any exception, such as one from the hashing, leaves request null for the caller to
		// check.
		Request request = null;
		try{
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("telephone", telephone);
			paramsMap.put("password", CrcUtil.MD5(password));
			paramsMap.put("paypass", CrcUtil.MD5(paypass));
			
			// Signing has to precede the put of the public entry; reversing the two lines would
			// fold the auth value into the signed text and change what is digested.
			String sign = getSign(paramsMap,telephone);
			paramsMap.put(PARAM_PUBLIC, softApplication.getAuthJsonObject(ServerInterfaceDefinition.COMMAND_1001.getOpt(),sign));
			
			// COMMAND_1001 must agree with the opt used in the line above, because the command
			// appears both inside the public entry and on the Request.
			request = new Request(ServerInterfaceDefinition.COMMAND_1001, paramsMap, new RegistParser());
		}catch(Exception e){
			e.printStackTrace();
		}
		// Null here means an exception was printed above; callers must check before using the
		// Request.
		return request;
	}
	/**
	 * 登录接口
	 * @param telephone
	 * @param password
	 * @return
	 */
	public Request getLoginRequest(String telephone, String password){
		// userid is put as an empty string, so it still takes part in the signature, coming last
		// in sorted order: password=H&telephone=T&userid= with nothing after the final equals
		// sign.
		Request request = null;
		try{
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("userid", "");
			paramsMap.put("telephone", telephone);
			paramsMap.put("password", CrcUtil.MD5(password));
			
			String sign = getSign(paramsMap,telephone);
			paramsMap.put(PARAM_PUBLIC, softApplication.getAuthJsonObject(ServerInterfaceDefinition.COMMAND_3004.getOpt(),sign));
			
			// The reply of COMMAND_3004 goes to LoginParser; getNewLoginRequest builds this same
			// map for COMMAND_1004 with the same parser.
			request = new Request(ServerInterfaceDefinition.COMMAND_3004, paramsMap, new LoginParser());
		}catch(Exception e){
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * Same map, signing and parser as getLoginRequest; only the command differs, COMMAND_1004,
	 * used both for the opt in the public entry and for the Request. On any exception the result
	 * is null.
	 */
	public Request getNewLoginRequest(String telephone, String password){
		Request request = null;
		try{
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("userid", "");
			paramsMap.put("telephone", telephone);
			paramsMap.put("password", CrcUtil.MD5(password));
			
			String sign = getSign(paramsMap,telephone);
			paramsMap.put(PARAM_PUBLIC, softApplication.getAuthJsonObject(ServerInterfaceDefinition.COMMAND_1004.getOpt(),sign));
			
			request = new Request(ServerInterfaceDefinition.COMMAND_1004, paramsMap, new LoginParser());
		}catch(Exception e){
			e.printStackTrace();
		}
		return request;
	}
	/**
	 * 修改登录密码接口
	 * @param uid 用户id
	 * @param telephone 电话号码
	 * @param oldPassword 旧密码
	 * @param newPassword 新密码
	 * @return
	 */
	public Request getModifyPasswordRequest(String uid, String telephone,String oldPassword, String newPassword) {
		// The old password goes under password and the new one under newpass, both hashed before
		// signing. Sorted keys are newpass, password, telephone, userid, so the signed text begins
		// newpass=...&password=...; renaming a key would move it in this order and change the
		// signed text.
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("userid", uid);
			paramsMap.put("telephone", telephone);
			paramsMap.put("password", CrcUtil.MD5(oldPassword));
			paramsMap.put("newpass", CrcUtil.MD5(newPassword));
			String sign = getSign(paramsMap,telephone);
			paramsMap.put(PARAM_PUBLIC, softApplication.getAuthJsonObject(ServerInterfaceDefinition.COMMAND_1006.getOpt(),sign));
			request = new Request(ServerInterfaceDefinition.COMMAND_1006, paramsMap,new ModifyLoginPasswordParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	/**
	 * 修改支付密码接口
	 * @param uid 用户id
	 * @param telephone 电话号码
	 * @param loginPassword 登录密码
	 * @param oldPayPassword 旧支付密码
	 * @param newPayPassword 新支付密码
	 * @return
	 */
	public Request getModifyPayPasswordRequest(String uid, String telephone,String loginPassword, String oldPayPassword,String newPayPassword) {
		// All three passwords are hashed. The signed order is newpaypass, oldpaypass, password,
		// telephone, userid; the login password travels alongside the two pay passwords and the
		// whole map goes to COMMAND_1007.
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("userid", uid);
			paramsMap.put("telephone", telephone);
			paramsMap.put("password", CrcUtil.MD5(loginPassword));
			paramsMap.put("oldpaypass", CrcUtil.MD5(oldPayPassword));
			paramsMap.put("newpaypass", CrcUtil.MD5(newPayPassword));
			String sign = getSign(paramsMap,telephone);
			paramsMap.put(PARAM_PUBLIC, softApplication.getAuthJsonObject(ServerInterfaceDefinition.COMMAND_1007.getOpt(),sign));
			request = new Request(ServerInterfaceDefinition.COMMAND_1007, paramsMap,new ModifyPayPasswordParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	
	/**
	 * 发送验证码接口
	 * @param uid 用户id
	 * @param telephone 电话号码
	 * @param loginPassword 登录密码
	 * @return
	 */
	public Request getSMSCheckCodeRequest(String uid, String telephone,String loginPassword) {
		// Sends only the three account fields to COMMAND_1008; getSMSCheckCode4SHKRequest builds
		// the identical map for COMMAND_3050 and reads its reply with the same SMSCheckCodeParser.
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("userid", uid);
			paramsMap.put("telephone", telephone);
			paramsMap.put("password", CrcUtil.MD5(loginPassword));
			String sign = getSign(paramsMap,telephone);
			paramsMap.put(PARAM_PUBLIC, softApplication.getAuthJsonObject(ServerInterfaceDefinition.COMMAND_1008.getOpt(),sign));
			request = new Request(ServerInterfaceDefinition.COMMAND_1008, paramsMap,new SMSCheckCodeParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	
	/**
	 * 重置密码接口
	 * @param userid   用户id
	 * @param telephone 电话号码
	 * @param password  旧密码
	 * @param resetpass   新密码
	 * @param verifycode 验证码
	 * @return
	 */
	public Request getResetPasswordRequest(String userid, String telephone,String password, String resetpass,String verifycode) {
		// Both password and resetpass are hashed, while verifycode is sent as typed. Sorted keys
		// are password, resetpass, telephone, userid, verifycode, so the code ends the signed
		// text. The reply goes to FindLoginPasswordParser.
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("userid", userid);
			paramsMap.put("telephone", telephone);
			paramsMap.put("password", CrcUtil.MD5(password));
			paramsMap.put("resetpass", CrcUtil.MD5(resetpass));
			paramsMap.put("verifycode", verifycode);
			String sign = getSign(paramsMap,telephone);
			paramsMap.put(PARAM_PUBLIC, softApplication.getAuthJsonObject(ServerInterfaceDefinition.COMMAND_1009.getOpt(),sign));
			request = new Request(ServerInterfaceDefinition.COMMAND_1009,paramsMap, new FindLoginPasswordParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	
	/**
	 * 实名认证接口
	 * @param userid 用户id
	 * @param telephone 电话号码
	 * @param password 登录密码
	 * @param paypass 支付密码
	 * @param truename 真实姓名
	 * @param cardtype 证件类型
	 * @param cardno 证件号
	 * @return
	 */
	public Request getRealnameAuthRequest(String userid, String telephone,String password, String paypass,
			String truename, int cardtype, String cardno) {
		// cardtype arrives as an int and becomes its decimal text, so 1 is sent as "1"; truename
		// and cardno are sent unchanged. The signed order is cardno, cardtype, password, paypass,
		// telephone, truename, userid: cardno precedes cardtype because 'n' sorts before 't'.
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("userid", userid);
			paramsMap.put("telephone", telephone);
			paramsMap.put("password", CrcUtil.MD5(password));
			paramsMap.put("paypass", CrcUtil.MD5(paypass));
			paramsMap.put("truename", truename);
			paramsMap.put("cardtype",String.valueOf(cardtype));
			paramsMap.put("cardno", cardno);
			String sign = getSign(paramsMap,telephone);
			paramsMap.put(PARAM_PUBLIC, softApplication.getAuthJsonObject(ServerInterfaceDefinition.COMMAND_1005.getOpt(),sign));
			request = new Request(ServerInterfaceDefinition.COMMAND_1005,paramsMap, new RealnameParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	
	/**
	 * 获取实名认证信息
	 * @param userid 用户id
	 * @param telephone 电话号码
	 * @param password 登录密码
	 * @return
	 */
	public Request getRealnameInfoRequest(String userid, String telephone,String password) {
		// Carries only the account fields. The submission counterpart, getRealnameAuthRequest,
		// uses COMMAND_1005 and RealnameParser, whereas this read uses COMMAND_1105 and
		// RealNameInfoParser.
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("userid", userid);
			paramsMap.put("telephone", telephone);
			paramsMap.put("password", CrcUtil.MD5(password));
			String sign = getSign(paramsMap,telephone);
			paramsMap.put(PARAM_PUBLIC, softApplication.getAuthJsonObject(ServerInterfaceDefinition.COMMAND_1105.getOpt(),sign));
			request = new Request(ServerInterfaceDefinition.COMMAND_1105,paramsMap, new RealNameInfoParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	
	/**
	 * 搜索门店接口
	 * @param userid 用户id
	 * @param telephone 电话号码
	 * @param password 登录密码
	 * @param businessno 门店名字 
	 * @return
	 */
	public Request getSearchStoreRequest(String userid, String telephone,String password, String businessno) {
		// businessno is sent as given; the signed order is businessno, password, telephone,
		// userid. getBindStoreRequest builds the same map and differs only in COMMAND_1003 and
		// BindStoreParser, so the two differ only in which command receives the value.
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("userid", userid);
			paramsMap.put("telephone", telephone);
			paramsMap.put("password", CrcUtil.MD5(password));
			paramsMap.put("businessno", businessno);
			String sign = getSign(paramsMap,telephone);
			paramsMap.put(PARAM_PUBLIC, softApplication.getAuthJsonObject(ServerInterfaceDefinition.COMMAND_1002.getOpt(),sign));
			request = new Request(ServerInterfaceDefinition.COMMAND_1002,paramsMap, new SearchStoreParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	
	/**
	 * 绑定门店接口
	 * @param userid 用户id
	 * @param telephone 电话号码
	 * @param password 登录密码
	 * @param businessno 门店ID
	 * @return
	 */
	public Request getBindStoreRequest(String userid, String telephone,String password, String businessno) {
		// Same four fields as getSearchStoreRequest, signed the same way, but sent to COMMAND_1003
		// with BindStoreParser.
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("userid", userid);
			paramsMap.put("telephone", telephone);
			paramsMap.put("password", CrcUtil.MD5(password));
			paramsMap.put("businessno", businessno);
			String sign = getSign(paramsMap,telephone);
			paramsMap.put(PARAM_PUBLIC, softApplication.getAuthJsonObject(ServerInterfaceDefinition.COMMAND_1003.getOpt(),sign));
			request = new Request(ServerInterfaceDefinition.COMMAND_1003,paramsMap, new BindStoreParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	
	/**
	 * 获取奖赏公告接口
	 * @param userid 用户id
	 * @param telephone 电话号码
	 * @param password 登录密码
	 * @param page 页码
	 * @return
	 */
	public Request getRewardNoticeListRequest(String userid, String telephone,String password, int page) {
		// page becomes decimal text, so page 2 signs as page=2; since 'g' sorts before 's', page
		// precedes password and the signed text begins page=2&password=.
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("userid", userid);
			paramsMap.put("telephone", telephone);
			paramsMap.put("password", CrcUtil.MD5(password));
			paramsMap.put("page", String.valueOf(page));
			String sign = getSign(paramsMap,telephone);
			paramsMap.put(PARAM_PUBLIC, softApplication.getAuthJsonObject(ServerInterfaceDefinition.COMMAND_1010.getOpt(),sign));
			request = new Request(ServerInterfaceDefinition.COMMAND_1010,paramsMap, new RewardNoticeParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	
	/**
	 * 获取本店信息接口
	 * @param userid 用户id
	 * @param telephone 电话号码
	 * @param password 登录密码
	 * @param shopnum 商圈号
	 * @param page 页码
	 * @return
	 */
	public Request getStoreNoticeListRequest(String userid, String telephone,String password, String shopnum, int page) {
		// Adds shopnum to the paged fields; the signed order is page, password, shopnum,
		// telephone, userid. Both shopnum and page go to COMMAND_1011, read by StoreNoticeParser.
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("userid", userid);
			paramsMap.put("telephone", telephone);
			paramsMap.put("password", CrcUtil.MD5(password));
			paramsMap.put("shopnum", shopnum);
			paramsMap.put("page", String.valueOf(page));
			String sign = getSign(paramsMap,telephone);
			paramsMap.put(PARAM_PUBLIC, softApplication.getAuthJsonObject(ServerInterfaceDefinition.COMMAND_1011.getOpt(),sign));
			request = new Request(ServerInterfaceDefinition.COMMAND_1011,paramsMap, new StoreNoticeParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	/**
	 * 获取城市区域列表接口
	 * @param userid 用户id
	 * @param telephone 电话号码
	 * @param password 登录密码
	 * @param cityid 城市ID
	 * @return
	 */
	public Request getCityAreaRequest(String userid, String telephone,String password, String cityid) {
		// cityid sorts first, giving cityid=C&password=H&telephone=T&userid=U; the reply is read
		// by CityAreaParser under COMMAND_3035.
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("userid", userid);
			paramsMap.put("telephone", telephone);
			paramsMap.put("password", CrcUtil.MD5(password));
			paramsMap.put("cityid", cityid);
			String sign = getSign(paramsMap,telephone);
			paramsMap.put(PARAM_PUBLIC, softApplication.getAuthJsonObject(ServerInterfaceDefinition.COMMAND_3035.getOpt(),sign));
			request = new Request(ServerInterfaceDefinition.COMMAND_3035,paramsMap, new CityAreaParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	
	/**
	 * 保存收货人信息接口
	 * @param userid 用户id
	 * @param telephone 电话号码
	 * @param password 登录密码
	 * @param receivephone 收货人联系电话
	 * @param receivename 收货人姓名
	 * @param receiveaddress 收货人地址
	 * @return
	 */
	public Request getSaveReceiverInfoRequest(String userid, String telephone,String password, String receivephone,
			String receivename, String receiveaddress, List<String> orderlist) {
		// Receiver details are sent as given; only the login password is hashed. Sorted order is
		// orderlist, password, receiveaddress, receivename, receivephone, telephone, userid.
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("userid", userid);
			paramsMap.put("telephone", telephone);
			paramsMap.put("password", CrcUtil.MD5(password));
			paramsMap.put("receivephone", receivephone);
			paramsMap.put("receivename", receivename);
			paramsMap.put("receiveaddress", receiveaddress);
			// A null or empty list is sent as an empty string rather than []; a list of A and B
			// becomes [{"ordersn":"A"},{"ordersn":"B"}], keeping list order. Either way the
			// orderlist key is present and signed.
			if(orderlist!=null && orderlist.size()>0){
				JSONArray jsonArray = new JSONArray();
				for(int i=0; i<orderlist.size();i++){
					JSONObject jobj = new JSONObject();
					jobj.put("ordersn", orderlist.get(i));
					jsonArray.add(jobj);
				}
				paramsMap.put("orderlist", jsonArray.toJSONString());
			}else{
				paramsMap.put("orderlist", "");
			}
			String sign = getSign(paramsMap,telephone);
			paramsMap.put(PARAM_PUBLIC, softApplication.getAuthJsonObject(ServerInterfaceDefinition.COMMAND_1012.getOpt(),sign));
			// This overload reads the reply with ShippingAddressParser; the overload that adds
			// receiveareaid uses the same COMMAND_1012 but ShippingAddressParser3.
			request = new Request(ServerInterfaceDefinition.COMMAND_1012,paramsMap, new ShippingAddressParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	
	/**
	 * 保存收货人信息接口(带上地区的信息)
	 * @param userid 用户id
	 * @param telephone 电话号码
	 * @param password 登录密码
	 * @param receivephone 收货人联系电话
	 * @param receivename 收货人姓名
	 * @param receiveaddress 收货人地址
	 * @param receiveareaid 收货人地区ID
	 * @param orderlist 订单编号列表
	 * @return
	 */
	public Request getSaveReceiverInfoRequest(String userid, String telephone,String password, String receivephone,
			String receivename, String receiveaddress, String receiveareaid, List<String> orderlist) {
		// Same as the shorter overload plus receiveareaid, which sorts between receiveaddress and
		// receivename because 'd' precedes 'r' after the shared prefix receivea. A null or empty
		// orderlist again becomes an empty string.
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("userid", userid);
			paramsMap.put("telephone", telephone);
			paramsMap.put("password", CrcUtil.MD5(password));
			paramsMap.put("receivephone", receivephone);
			paramsMap.put("receivename", receivename);
			paramsMap.put("receiveaddress", receiveaddress);
			paramsMap.put("receiveareaid", receiveareaid);
			if(orderlist!=null && orderlist.size()>0){
				JSONArray jsonArray = new JSONArray();
				for(int i=0; i<orderlist.size();i++){
					JSONObject jobj = new JSONObject();
					jobj.put("ordersn", orderlist.get(i));
					jsonArray.add(jobj);
				}
				paramsMap.put("orderlist", jsonArray.toJSONString());
			}else{
				paramsMap.put("orderlist", "");
			}
			String sign = getSign(paramsMap,telephone);
			paramsMap.put(PARAM_PUBLIC, softApplication.getAuthJsonObject(ServerInterfaceDefinition.COMMAND_1012.getOpt(),sign));
			request = new Request(ServerInterfaceDefinition.COMMAND_1012,paramsMap, new ShippingAddressParser3());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	
	/**
	 * 手机充值-获取手机账单接口
	 * @param userid 用户id
	 * @param telephone 电话号码
	 * @param password 登录密码
	 * @param rechargephone  充值手机号码
	 * @return
	 */
	public Request getPhoneInfoRequest(String userid, String telephone,String password, String rechargephone) {
		// rechargephone is the number to top up, distinct from telephone, which identifies the
		// account and is also the value passed to getSign. Signed order: password, rechargephone,
		// telephone, userid.
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("userid", userid);
			paramsMap.put("telephone", telephone);
			paramsMap.put("password", CrcUtil.MD5(password));
			paramsMap.put("rechargephone", rechargephone);
			String sign = getSign(paramsMap,telephone);
			paramsMap.put(PARAM_PUBLIC, softApplication.getAuthJsonObject(ServerInterfaceDefinition.COMMAND_1013.getOpt(),sign));
			request = new Request(ServerInterfaceDefinition.COMMAND_1013,paramsMap, new PhoneRechargeParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	
	/**
	 * 手机充值-获取手机账单接口
	 * @param userid 用户id
	 * @param telephone 电话号码
	 * @param password 登录密码
	 * @param rechargephone  充值手机号码
	 * @param chargetype  充值类型
	 * @return
	 */
	public Request getPhoneInfoRequest(String userid, String telephone,String password, String rechargephone,String chargetype) {
		// Adds chargetype, which sorts first, ahead of password; both overloads use COMMAND_1013
		// and PhoneRechargeParser, so the only difference in the map is this extra field.
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("userid", userid);
			paramsMap.put("telephone", telephone);
			paramsMap.put("password", CrcUtil.MD5(password));
			paramsMap.put("rechargephone", rechargephone);
			paramsMap.put("chargetype", chargetype);
			String sign = getSign(paramsMap,telephone);
			paramsMap.put(PARAM_PUBLIC, softApplication.getAuthJsonObject(ServerInterfaceDefinition.COMMAND_1013.getOpt(),sign));
			request = new Request(ServerInterfaceDefinition.COMMAND_1013,paramsMap, new PhoneRechargeParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	
	/**
	 * 手机充值-生成订单（手机号、运营商、归属地）接口
	 * @param userid 用户id
	 * @param telephone 电话号码
	 * @param password 登录密码
	 * @param rechargephone  充值手机号码
	 * @param telecom 运营商
	 * @param area  归属地
	 * @param money 充值金额
	 * @return
	 */
	public Request getGenerateOrdersRequest(String userid, String telephone,String password, String rechargephone,String telecom,
			String area, int money) {
		// money is an int, so 50 is sent as "50" with no decimal part. Signed order: area, money,
		// password, rechargephone, telecom, telephone, userid; telecom precedes telephone because
		// 'c' sorts before 'p'.
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("userid", userid);
			paramsMap.put("telephone", telephone);
			paramsMap.put("password", CrcUtil.MD5(password));
			paramsMap.put("rechargephone", rechargephone);
			paramsMap.put("telecom", telecom);
			paramsMap.put("area", area);
			paramsMap.put("money", String.valueOf(money));
			String sign = getSign(paramsMap,telephone);
			paramsMap.put(PARAM_PUBLIC, softApplication.getAuthJsonObject(ServerInterfaceDefinition.COMMAND_1014.getOpt(),sign));
			request = new Request(ServerInterfaceDefinition.COMMAND_1014,paramsMap, new GenerateOrdersParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	
	/**
	 * 手机充值-生成订单（手机号、运营商、归属地）接口
	 * @param userid 用户id
	 * @param telephone 电话号码
	 * @param password 登录密码
	 * @param rechargephone  充值手机号码
	 * @param telecom 运营商
	 * @param area  归属地
	 * @param money 充值金额
	 * @param chargetype 充值类型
	 * @return
	 */
	public Request getGenerateOrdersRequest(String userid, String telephone,String password, String rechargephone,String telecom,
			String area, int money, String chargetype) {
		// Adds chargetype, which sorts after area and before money, and switches the command to
		// COMMAND_1114 for both the opt and the Request; the parser is still GenerateOrdersParser.
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("userid", userid);
			paramsMap.put("telephone", telephone);
			paramsMap.put("password", CrcUtil.MD5(password));
			paramsMap.put("rechargephone", rechargephone);
			paramsMap.put("telecom", telecom);
			paramsMap.put("area", area);
			paramsMap.put("money", String.valueOf(money));
			paramsMap.put("chargetype", chargetype);
			String sign = getSign(paramsMap,telephone);
			paramsMap.put(PARAM_PUBLIC, softApplication.getAuthJsonObject(ServerInterfaceDefinition.COMMAND_1114.getOpt(),sign));
			request = new Request(ServerInterfaceDefinition.COMMAND_1114,paramsMap, new GenerateOrdersParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	/**
	 * 手机充值-确认充值接口
	 * @param userid 用户id
	 * @param telephone 电话号码
	 * @param password 登录密码
	 * @param rechargephone 手机号
	 * @param paypass 支付密码
	 * @param ordersn 手机充值订单编号
	 * @param usejymoney 1-使用了金元宝 0-不使用金元宝
	 * @return
	 */
	public Request getPhoneRechargeRequest(String userid, String telephone,String password, String rechargephone,
			String paypass, String ordersn,String usejymoney) {
		// Both passwords are hashed; ordersn and usejymoney go through unchanged, so usejymoney
		// must already be the text the Javadoc lists. Signed order: ordersn, password, paypass,
		// rechargephone, telephone, usejymoney, userid, with usejymoney before userid because 'j'
		// sorts before 'r'.
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("userid", userid);
			paramsMap.put("telephone", telephone);
			paramsMap.put("password", CrcUtil.MD5(password));
			paramsMap.put("rechargephone", rechargephone);
			paramsMap.put("paypass", CrcUtil.MD5(paypass));
			paramsMap.put("ordersn", ordersn);
			paramsMap.put("usejymoney", usejymoney);
			String sign = getSign(paramsMap,telephone);
			paramsMap.put(PARAM_PUBLIC, softApplication.getAuthJsonObject(ServerInterfaceDefinition.COMMAND_1015.getOpt(),sign));
			request = new Request(ServerInterfaceDefinition.COMMAND_1015,paramsMap, new PhoneRechargeConfirmParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	
	/**
	 * 腾讯游戏-生成订单接口
	 * @param userid 用户id
	 * @param telephone 电话号码
	 * @param password 登录密码
	 * @param gameaccount 游戏账号
	 * @param gamenum 游戏帐号
	 * @param money 充值的面额
	 * @return
	 */
	public Request getQQRechargeOrderRequest(String userid, String telephone,String password, String gameaccount,
			String gamenum, int money) {
		// money is an int, converted to decimal text; gameaccount and gamenum are both sent.
		// Signed order: gameaccount, gamenum, money, password, telephone, userid.
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("userid", userid);
			paramsMap.put("telephone", telephone);
			paramsMap.put("password", CrcUtil.MD5(password));
			paramsMap.put("gameaccount", gameaccount);
			paramsMap.put("gamenum", gamenum);
			paramsMap.put("money", String.valueOf(money));
			String sign = getSign(paramsMap,telephone);
			paramsMap.put(PARAM_PUBLIC, softApplication.getAuthJsonObject(ServerInterfaceDefinition.COMMAND_1016.getOpt(),sign));
			request = new Request(ServerInterfaceDefinition.COMMAND_1016,paramsMap, new QQRechargeOrderParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	
	/**
	 * 腾讯游戏-确认充值接口
	 * @param userid 用户id
	 * @param telephone 电话号码
	 * @param password 登录密码
	 * @param paypass 支付密码
	 * @param ordersn 充值订单编号
	 * @param usejymoney 1-使用了金元宝 0-不使用金元宝
	 * @return
	 */
	public Request getQQRechargeRequest(String userid, String telephone,String password, String paypass,
			String ordersn, String usejymoney) {
		// Unlike the phone confirmation, no recharge number is sent: only the order number, the
		// usejymoney flag and the two hashed passwords besides the account fields. Signed order:
		// ordersn, password, paypass, telephone, usejymoney, userid.
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("userid", userid);
			paramsMap.put("telephone", telephone);
			paramsMap.put("password", CrcUtil.MD5(password));
			paramsMap.put("paypass", CrcUtil.MD5(paypass));
			paramsMap.put("ordersn", ordersn);
			paramsMap.put("usejymoney", usejymoney);
			String sign = getSign(paramsMap,telephone);
			paramsMap.put(PARAM_PUBLIC, softApplication.getAuthJsonObject(ServerInterfaceDefinition.COMMAND_1017.getOpt(),sign));
			request = new Request(ServerInterfaceDefinition.COMMAND_1017,paramsMap, new QQRechargeParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	
	/**
	 * e-Pay（彩票商圈支付）
	 * @param userid 用户id
	 * @param telephone 电话号码
	 * @param password 登录密码
	 * @param paypass 支付密码
	 * @param ordersn 彩票方案订单编号
	 * @param storeCode 商圈号
	 * @param money 购买金额
	 * @return
	 */
	public Request getEPayRequest(String userid, String telephone,String password, String paypass,
			String ordersn, String storeCode,double money) {
		// storeCode is sent under the key shopnum. money is a double, so String.valueOf gives 12.5
		// as "12.5" and 10 as "10.0"; the signed text carries that exact form. Signed order:
		// money, ordersn, password, paypass, shopnum, telephone, userid.
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("userid", userid);
			paramsMap.put("telephone", telephone);
			paramsMap.put("password", CrcUtil.MD5(password));
			paramsMap.put("paypass", CrcUtil.MD5(paypass));
			paramsMap.put("shopnum", storeCode);
			paramsMap.put("ordersn", ordersn);
			paramsMap.put("money", String.valueOf(money));
			String sign = getSign(paramsMap,telephone);
			paramsMap.put(PARAM_PUBLIC, softApplication.getAuthJsonObject(ServerInterfaceDefinition.COMMAND_1022.getOpt(),sign));
			request = new Request(ServerInterfaceDefinition.COMMAND_1022,paramsMap, new EPayBaseParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	
	/**
	 * e-Pay输入支付密码而后进行支付
	 * @param userid 用户id
	 * @param telephone 电话号码
	 * @param password 登录密码
	 * @param paypass 支付密码
	 * @param storeCode 商圈号
	 * @param ordersn 彩票方案订单编号
	 * @param money 购买金额
	 * @return
	 */
	public Request getAutoEPayRequest(String userid, String telephone,String password, String paypass,
			String storeCode,  String ordersn, double money) {
		// Builds the same map as getEPayRequest for the same COMMAND_1022, reading the reply with
		// AutoParser instead. Its parameters take storeCode before ordersn, the reverse of
		// getEPayRequest; both are Strings, so swapped arguments compile and would exchange the
		// shopnum and ordersn values.
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("userid", userid);
			paramsMap.put("telephone", telephone);
			paramsMap.put("password", CrcUtil.MD5(password));
			paramsMap.put("paypass", CrcUtil.MD5(paypass));
			paramsMap.put("shopnum", storeCode);
			paramsMap.put("ordersn", ordersn);
			paramsMap.put("money", String.valueOf(money));
			String sign = getSign(paramsMap,telephone);
			paramsMap.put(PARAM_PUBLIC, softApplication.getAuthJsonObject(ServerInterfaceDefinition.COMMAND_1022.getOpt(),sign));
			request = new Request(ServerInterfaceDefinition.COMMAND_1022,paramsMap, new AutoParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	
	/**
	 * Sends only shopnum besides the account fields, to COMMAND_2022 with AutoInputBaseParser; no
	 * pay password or amount goes into this map.
	 */
	public Request getAutoEPayorderRequest(String userid, String telephone,String password,String storeCode) {
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("userid", userid);
			paramsMap.put("telephone", telephone);
			paramsMap.put("password", CrcUtil.MD5(password));
			paramsMap.put("shopnum", storeCode);
			String sign = getSign(paramsMap,telephone);
			paramsMap.put(PARAM_PUBLIC, softApplication.getAuthJsonObject(ServerInterfaceDefinition.COMMAND_2022.getOpt(),sign));
			request = new Request(ServerInterfaceDefinition.COMMAND_2022,paramsMap, new AutoInputBaseParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	
	/**
	 * 体育彩票——投注接口
	 * @param payPassword 支付密码
	 * @param betReuqest 投注信息
	 * @param useJYMoney 1-使用了金元宝 0-不使用金元宝
	 * @return
	 */
	public Request getSportsLotteryBettingRequest(String payPassword,
			BetReuqest betReuqest,String useJYMoney) {
		// Credentials come from betReuqest, not from separate parameters; only the pay password
		// and the usejymoney flag are passed alongside it.
		Request request = null;
		try {
			// Each Ticket becomes one object in list order, with ball from getBetNumber, playcode,
			// playcount, addflag as "1" when isExtra1 is set and "0" otherwise, and money from
			// getBetMoney. A null betReuqest or list throws here and the method returns null; an
			// empty list gives [].
			JSONArray jsonArray = new JSONArray();
			for (int i = 0; i < betReuqest.list.size(); i++) {
				Ticket cell = betReuqest.list.get(i);
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("ball", cell.getBetNumber());
				jsonObject.put("playcode", cell.playMethod);
				jsonObject.put("playcount", cell.ticketCount);
				jsonObject.put("addflag", cell.isExtra1?"1":"0");
				jsonObject.put("money", cell.getBetMoney());
				jsonArray.add(jsonObject);
			}
			Map<String, String> paramsMap = new HashMap<String, String>();
			// multiple and lotterynum go in directly, so they are already Strings on BetReuqest;
			// totalmoney goes through String.valueOf.
			paramsMap.put("userid", betReuqest.userid);
			paramsMap.put("telephone", betReuqest.telephone);
			paramsMap.put("password", CrcUtil.MD5(betReuqest.password));
			paramsMap.put("paypass", CrcUtil.MD5(payPassword));
			paramsMap.put("lotterynum", betReuqest.lotterynum);
			paramsMap.put("multiple", betReuqest.multiple);
			paramsMap.put("totalmoney", String.valueOf(betReuqest.totalmoney));
			paramsMap.put("usejymoney", useJYMoney);
			// The ticket array is signed as its serialized text, so the whole detail list is
			// covered by the signature. Sorted keys: detaillist, lotterynum, multiple, password,
			// paypass, telephone, totalmoney, usejymoney, userid.
			paramsMap.put("detaillist", jsonArray.toJSONString());
			// The telephone inside betReuqest is the one passed to getSign, matching the telephone
			// put in the map above.
			String sign = getSign(paramsMap,betReuqest.telephone);
			paramsMap.put(PARAM_PUBLIC, softApplication.getAuthJsonObject(ServerInterfaceDefinition.COMMAND_1019.getOpt(),sign));
			// Sports bets go to COMMAND_1019; the welfare builder uses COMMAND_1018, and both
			// replies are read by BettingParser.
			request = new Request(ServerInterfaceDefinition.COMMAND_1019,
					paramsMap, new BettingParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	/**
	 * 福利彩票——投注接口
	 * @param payPassword 支付密码
	 * @param betReuqest 投注信息
	 * @param useJYMoney 1-使用了金元宝 0-不使用金元宝
	 * @return
	 */
	public Request getWelfareLotteryBettingRequest(String payPassword,
			BetReuqest betReuqest, String useJYMoney) {
		// Same flow as the sports builder, except the ticket objects carry no addflag and the
		// command is COMMAND_1018.
		Request request = null;
		try {
			JSONArray jsonArray = new JSONArray();
			// Tickets are mapped in list order to ball, playcode, playcount and money only; a null
			// list throws and yields a null Request, an empty one yields [].
			for (int i = 0; i < betReuqest.list.size(); i++) {
				Ticket cell = betReuqest.list.get(i);
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("ball", cell.getBetNumber());
				jsonObject.put("playcode", cell.playMethod);
				jsonObject.put("playcount", cell.ticketCount);
				jsonObject.put("money", cell.getBetMoney());
				jsonArray.add(jsonObject);
			}
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("userid", betReuqest.userid);
			paramsMap.put("telephone", betReuqest.telephone);
			paramsMap.put("password", CrcUtil.MD5(betReuqest.password));
			paramsMap.put("paypass", CrcUtil.MD5(payPassword));
			paramsMap.put("multiple", betReuqest.multiple);
			paramsMap.put("lotterynum", betReuqest.lotterynum);
			paramsMap.put("totalmoney", String.valueOf(betReuqest.totalmoney));
			paramsMap.put("usejymoney", useJYMoney);
			paramsMap.put("detaillist", jsonArray.toJSONString());
			String sign = getSign(paramsMap,betReuqest.telephone);
			paramsMap.put(PARAM_PUBLIC, softApplication.getAuthJsonObject(ServerInterfaceDefinition.COMMAND_1018.getOpt(),sign));
			request = new Request(ServerInterfaceDefinition.COMMAND_1018,
					paramsMap, new BettingParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * 邻家看点-获取轮播图接口
	 * @param userid 用户id
	 * @param telephone 电话号码
	 * @param password 登录密码
	 * @param shopnum 商圈号
	 * @return
	 */
	public Request getBannerListRequest(String userid, String telephone,String password, String shopnum) {
		// shopnum selects the banners; the signed order is password, shopnum, telephone, userid.
		// COMMAND_1023 with BannerParser.
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("userid", userid);
			paramsMap.put("telephone", telephone);
			paramsMap.put("password", CrcUtil.MD5(password));
			paramsMap.put("shopnum", shopnum);
			String sign = getSign(paramsMap,telephone);
			paramsMap.put(PARAM_PUBLIC, softApplication.getAuthJsonObject(ServerInterfaceDefinition.COMMAND_1023.getOpt(),sign));
			request = new Request(ServerInterfaceDefinition.COMMAND_1023,paramsMap, new BannerParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	
	/**
	 * 邻家看点-获取轮播图接口
	 * @param userid 用户id
	 * @param telephone 电话号码
	 * @param password 登录密码
	 * @param city 城市ID
	 * @return
	 */
	public Request getBannerListRequest3(String userid, String telephone,String password, String city) {
		// Sends city instead of shopnum, to COMMAND_3023 with BannerParser3. The overload with
		// latitude and longitude shares this name and parser but uses COMMAND_3061, so the
		// argument types decide which command is built.
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("userid", userid);
			paramsMap.put("telephone", telephone);
			paramsMap.put("password", CrcUtil.MD5(password));
			paramsMap.put("city", city);
			String sign = getSign(paramsMap,telephone);
			paramsMap.put(PARAM_PUBLIC, softApplication.getAuthJsonObject(ServerInterfaceDefinition.COMMAND_3023.getOpt(),sign));
			request = new Request(ServerInterfaceDefinition.COMMAND_3023,paramsMap, new BannerParser3());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	
	/**
	 * 获取手机充值记录接口
	 * @param userid 用户id
	 * @param telephone 电话号码
	 * @param password 登录密码
	 * @param page 页码
	 * @return
	 */
	public Request getPhoneRechargeOrderListRequest(String userid, String telephone,String password, int page) {
		// One of several paged list builders with the same four fields:
		// page=N&password=H&telephone=T&userid=U is the signed text, and only the command and
		// parser differ; here COMMAND_1026 and PhoneRechargeOrderListParser.
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("userid", userid);
			paramsMap.put("telephone", telephone);
			paramsMap.put("password", CrcUtil.MD5(password));
			paramsMap.put("page", String.valueOf(page));
			String sign = getSign(paramsMap,telephone);
			paramsMap.put(PARAM_PUBLIC, softApplication.getAuthJsonObject(ServerInterfaceDefinition.COMMAND_1026.getOpt(),sign));
			request = new Request(ServerInterfaceDefinition.COMMAND_1026,paramsMap, new PhoneRechargeOrderListParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	
	/**
	 * 获取腾讯游戏充值记录接口
	 * @param userid 用户id
	 * @param telephone 电话号码
	 * @param password 登录密码
	 * @param page 页码
	 * @return
	 */
	public Request getQQRechargeOrderListRequest(String userid, String telephone,String password, int page) {
		// Same paged shape as the phone recharge list, sent to COMMAND_1027 with
		// QQRechargeOrderListParser.
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("userid", userid);
			paramsMap.put("telephone", telephone);
			paramsMap.put("password", CrcUtil.MD5(password));
			paramsMap.put("page", String.valueOf(page));
			String sign = getSign(paramsMap,telephone);
			paramsMap.put(PARAM_PUBLIC, softApplication.getAuthJsonObject(ServerInterfaceDefinition.COMMAND_1027.getOpt(),sign));
			request = new Request(ServerInterfaceDefinition.COMMAND_1027,paramsMap, new QQRechargeOrderListParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	
	/**
	 * 我的订单-福利彩票订单接口
	 * @param userid 用户id
	 * @param telephone 电话号码
	 * @param password 登录密码
	 * @param page 页码
	 * @return
	 */
	public Request getWelfareLotteryOrderListRequest(String userid, String telephone,String password, int page) {
		// Paged list for COMMAND_1028, read by WelfareLotteryOrderListParser; page goes through
		// String.valueOf unchecked, so 0 or a negative value is sent as is.
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("userid", userid);
			paramsMap.put("telephone", telephone);
			paramsMap.put("password", CrcUtil.MD5(password));
			paramsMap.put("page", String.valueOf(page));
			String sign = getSign(paramsMap,telephone);
			paramsMap.put(PARAM_PUBLIC, softApplication.getAuthJsonObject(ServerInterfaceDefinition.COMMAND_1028.getOpt(),sign));
			request = new Request(ServerInterfaceDefinition.COMMAND_1028,paramsMap, new WelfareLotteryOrderListParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	
	/**
	 * 我的订单-体育彩票订单接口
	 * @param userid 用户id
	 * @param telephone 电话号码
	 * @param password 登录密码
	 * @param page 页码
	 * @return
	 */
	public Request getSportsLotteryOrderListRequest(String userid, String telephone,String password, int page) {
		// Paged list for COMMAND_1029 with SportsLotteryOrderListParser, built exactly like the
		// welfare list.
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("userid", userid);
			paramsMap.put("telephone", telephone);
			paramsMap.put("password", CrcUtil.MD5(password));
			paramsMap.put("page", String.valueOf(page));
			String sign = getSign(paramsMap,telephone);
			paramsMap.put(PARAM_PUBLIC, softApplication.getAuthJsonObject(ServerInterfaceDefinition.COMMAND_1029.getOpt(),sign));
			request = new Request(ServerInterfaceDefinition.COMMAND_1029,paramsMap, new SportsLotteryOrderListParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	
	/**
	 * 我的订单-购物订单接口
	 * @param userid 用户id
	 * @param telephone 电话号码
	 * @param password 登录密码
	 * @param page 页码
	 * @return
	 */
	public Request getStoreOrderListRequest(String userid, String telephone,String password, int page) {
		// Paged list for COMMAND_1030 with StoreOrderListParser; no shop or status field is added
		// to the map.
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("userid", userid);
			paramsMap.put("telephone", telephone);
			paramsMap.put("password", CrcUtil.MD5(password));
			paramsMap.put("page", String.valueOf(page));
			String sign = getSign(paramsMap,telephone);
			paramsMap.put(PARAM_PUBLIC, softApplication.getAuthJsonObject(ServerInterfaceDefinition.COMMAND_1030.getOpt(),sign));
			request = new Request(ServerInterfaceDefinition.COMMAND_1030,paramsMap, new StoreOrderListParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	
	/**
	 * 商城订单-历史订单列表接口
	 * @param userid 用户id
	 * @param telephone 电话号码
	 * @param password 登录密码
	 * @param page 页码
	 * @return
	 */
	public Request getShopOrderListRequest(String userid, String telephone,String password, int page) {
		// Paged history for COMMAND_3030 with ShopHistoryOrderListParser;
		// getShopOrderDetailRequest fetches a single order by ordersn.
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("userid", userid);
			paramsMap.put("telephone", telephone);
			paramsMap.put("password", CrcUtil.MD5(password));
			paramsMap.put("page", String.valueOf(page));
			String sign = getSign(paramsMap,telephone);
			paramsMap.put(PARAM_PUBLIC, softApplication.getAuthJsonObject(ServerInterfaceDefinition.COMMAND_3030.getOpt(),sign));
			request = new Request(ServerInterfaceDefinition.COMMAND_3030,paramsMap, new ShopHistoryOrderListParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	
	/**
	 * 商城订单-历史订单详情接口
	 * @param userid 用户id
	 * @param telephone 电话号码
	 * @param password 登录密码
	 * @param ordersn 订单编号
	 * @return
	 */
	public Request getShopOrderDetailRequest(String userid, String telephone,String password, String ordersn) {
		// ordersn is sent as given; the signed order is ordersn, password, telephone, userid.
		// COMMAND_3031 with ShopOrderDetailParser.
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("userid", userid);
			paramsMap.put("telephone", telephone);
			paramsMap.put("password", CrcUtil.MD5(password));
			paramsMap.put("ordersn", ordersn);
			String sign = getSign(paramsMap,telephone);
			paramsMap.put(PARAM_PUBLIC, softApplication.getAuthJsonObject(ServerInterfaceDefinition.COMMAND_3031.getOpt(),sign));
			request = new Request(ServerInterfaceDefinition.COMMAND_3031,paramsMap, new ShopOrderDetailParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	
	
	
	/**
	 * 获取优惠券列表接口
	 * @param userid 用户id
	 * @param telephone 电话号码
	 * @param password 登录密码
	 * @return
	 */
	public Request getVoucherListRequest(String userid, String telephone,String password) {
		// Sends only the account fields to COMMAND_3032; the overload taking tordersn uses
		// COMMAND_3058 with the same VoucherParser.
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("userid", userid);
			paramsMap.put("telephone", telephone);
			paramsMap.put("password", CrcUtil.MD5(password));
			String sign = getSign(paramsMap,telephone);
			paramsMap.put(PARAM_PUBLIC, softApplication.getAuthJsonObject(ServerInterfaceDefinition.COMMAND_3032.getOpt(),sign));
			request = new Request(ServerInterfaceDefinition.COMMAND_3032,paramsMap, new VoucherParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	
	/**
	 * 添加优惠券接口
	 * @param userid 用户id
	 * @param telephone 电话号码
	 * @param password 登录密码
	 * @param verifycode 优惠券代码
	 * @return
	 */
	public Request addVoucherRequest(String userid, String telephone,String password,String verifycode) {
		// verifycode here carries the voucher code and is sent as typed, not hashed. Signed order:
		// password, telephone, userid, verifycode.
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("userid", userid);
			paramsMap.put("telephone", telephone);
			paramsMap.put("password", CrcUtil.MD5(password));
			paramsMap.put("verifycode", verifycode);
			String sign = getSign(paramsMap,telephone);
			paramsMap.put(PARAM_PUBLIC, softApplication.getAuthJsonObject(ServerInterfaceDefinition.COMMAND_3033.getOpt(),sign));
			request = new Request(ServerInterfaceDefinition.COMMAND_3033,paramsMap, new AddVoucherParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	
	
	/**
	 * 发表商家服务评论接口
	 * @param userid 用户id 
	 * @param telephone 电话号码 
	 * @param password 登录密码 
	 * @param ordersn
	 * @param service , //1-50依次增大 服务态度
	 * @param quality , //1-50依次增大 服务质量
     * @param speed ,	//1-50依次增大 配送速度
     * @param content 评价内容
	 * @return
	 */
	public Request postServiceEvaluationRequest(String userid, String telephone,String password,String ordersn,int service, int quality, int speed, String content) {
		// The three scores are ints turned into decimal text with no range check here, so 45 is
		// sent as "45" whatever the range. Signed order: content, ordersn, password, quality,
		// service, speed, telephone, userid.
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("userid", userid);
			paramsMap.put("telephone", telephone);
			paramsMap.put("password", CrcUtil.MD5(password));
			paramsMap.put("ordersn", ordersn);
			paramsMap.put("service", String.valueOf(service));
			paramsMap.put("quality", String.valueOf(quality));
			paramsMap.put("speed", String.valueOf(speed));
			paramsMap.put("content", content);
			String sign = getSign(paramsMap,telephone);
			paramsMap.put(PARAM_PUBLIC, softApplication.getAuthJsonObject(ServerInterfaceDefinition.COMMAND_3021.getOpt(),sign));
			request = new Request(ServerInterfaceDefinition.COMMAND_3021,paramsMap, new ServiceEvaluationParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	
	/**
	 * 发表商品评论接口
	 * @param userid 用户id 
	 * @param telephone 电话号码 
	 * @param password 登录密码 
	 * @param spordersn 商圈订单号
	 * @param prodnum 商品ID
	 * @param level , //1-5 依次增大
	 * @param content 评价内容 
	 * @param imglist 图片
	 * @return
	 */
	public Request postGoodsEvaluationRequest(String userid, String telephone,String password,String spordersn,String prodnum, int level, String content, List<String> imglist) {
		// level is an int converted to text. Signed order: content, imglist, level, password,
		// prodnum, spordersn, telephone, userid. The reply uses ServiceEvaluationParser, the same
		// parser as the service evaluation, though the command here is COMMAND_3022.
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("userid", userid);
			paramsMap.put("telephone", telephone);
			paramsMap.put("password", CrcUtil.MD5(password));
			paramsMap.put("spordersn", spordersn);
			paramsMap.put("prodnum", prodnum);
			paramsMap.put("level", String.valueOf(level));
			paramsMap.put("content", content);
			// A null image list becomes an empty string, but an empty list is serialized by
			// fastjson as [], so the two cases sign differently; a list of a.jpg and b.jpg becomes
			// ["a.jpg","b.jpg"], plain strings rather than objects.
			if(imglist==null){
				paramsMap.put("imglist", "");
			}else{
				paramsMap.put("imglist", JSON.toJSONString(imglist));
			}
			String sign = getSign(paramsMap,telephone);
			paramsMap.put(PARAM_PUBLIC, softApplication.getAuthJsonObject(ServerInterfaceDefinition.COMMAND_3022.getOpt(),sign));
			request = new Request(ServerInterfaceDefinition.COMMAND_3022,paramsMap, new ServiceEvaluationParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	
	/**
	 * Sends one ordersn to COMMAND_1126 and reads the reply with ConfirmReserveParser; the signed
	 * order is ordersn, password, telephone, userid.
	 */
	public Request getConfirmRequest(String userid, String telephone,String password,String ordersn){
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("userid", userid);
			paramsMap.put("telephone", telephone);
			paramsMap.put("password", CrcUtil.MD5(password));
			paramsMap.put("ordersn", ordersn);
			String sign = getSign(paramsMap,telephone);
			paramsMap.put(PARAM_PUBLIC, softApplication.getAuthJsonObject(ServerInterfaceDefinition.COMMAND_1126.getOpt(),sign));
			request = new Request(ServerInterfaceDefinition.COMMAND_1126,paramsMap,new ConfirmReserveParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	
	
	/**
	 * 我的订单-电子钱包订单接口
	 * @param userid 用户id
	 * @param telephone 电话号码
	 * @param password 登录密码
	 * @param page 页码
	 * @return
	 */
	public Request getEWalletOrderListRequest(String userid, String telephone,String password, int page) {
		// Paged list for COMMAND_1031 with EWalletOrderListParser; getBillListRequest sends the
		// same fields to COMMAND_1032.
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("userid", userid);
			paramsMap.put("telephone", telephone);
			paramsMap.put("password", CrcUtil.MD5(password));
			paramsMap.put("page", String.valueOf(page));
			String sign = getSign(paramsMap,telephone);
			paramsMap.put(PARAM_PUBLIC, softApplication.getAuthJsonObject(ServerInterfaceDefinition.COMMAND_1031.getOpt(),sign));
			request = new Request(ServerInterfaceDefinition.COMMAND_1031,paramsMap, new EWalletOrderListParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	
	/**
	 * 我的订单-电子钱包订单账单接口
	 * @param userid 用户id
	 * @param telephone 电话号码
	 * @param password 登录密码
	 * @param page 页码
	 * @return
	 */
	public Request getBillListRequest(String userid, String telephone,String password, int page) {
		// Paged bill list for COMMAND_1032, read by BillParser.
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("userid", userid);
			paramsMap.put("telephone", telephone);
			paramsMap.put("password", CrcUtil.MD5(password));
			paramsMap.put("page", String.valueOf(page));
			String sign = getSign(paramsMap,telephone);
			paramsMap.put(PARAM_PUBLIC, softApplication.getAuthJsonObject(ServerInterfaceDefinition.COMMAND_1032.getOpt(),sign));
			request = new Request(ServerInterfaceDefinition.COMMAND_1032,paramsMap, new BillParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	/**
	 * 获取用户手机账号、用户名、真实姓名、邮箱接口
	 * @param userid 用户id
	 * @param telephone 电话号码
	 * @param password 登录密码
	 * @return
	 */
	public Request getPersonalInfoRequest(String userid, String telephone,String password) {
		// Account fields only, to COMMAND_1025 with PersonalInfoParser.
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("userid", userid);
			paramsMap.put("telephone", telephone);
			paramsMap.put("password", CrcUtil.MD5(password));
			String sign = getSign(paramsMap,telephone);
			paramsMap.put(PARAM_PUBLIC, softApplication.getAuthJsonObject(ServerInterfaceDefinition.COMMAND_1025.getOpt(),sign));
			request = new Request(ServerInterfaceDefinition.COMMAND_1025,paramsMap, new PersonalInfoParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	
	
	/**
	 * Sends the account fields alone to COMMAND_1042 and reads the reply with UnReadInfoParser;
	 * getUnReadInfoBeforeRequest adds a noticetype and targets COMMAND_1043.
	 */
	public Request getUnReadInfoRequest(String userid, String telephone,String password) {
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("userid", userid);
			paramsMap.put("telephone", telephone);
			paramsMap.put("password", CrcUtil.MD5(password));
			String sign = getSign(paramsMap,telephone);
			paramsMap.put(PARAM_PUBLIC, softApplication.getAuthJsonObject(ServerInterfaceDefinition.COMMAND_1042.getOpt(),sign));
			request = new Request(ServerInterfaceDefinition.COMMAND_1042,paramsMap, new UnReadInfoParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	/**
	 * 修改记录已读接口
	 * @param userid 用户id
	 * @param telephone 电话号码
	 * @param password 登录密码
	 * @param noticetype 类型   1-商圈公告 2-系统消息 3-商家优惠信息
	 * @return
	 */
	public Request getUnReadInfoBeforeRequest(String userid, String telephone,String password, String noticetype) {
		// noticetype is sent as given; nothing here checks it against the values the Javadoc
		// lists. Signed order: noticetype, password, telephone, userid. Replies go to
		// SubBaseParser.
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("userid", userid);
			paramsMap.put("telephone", telephone);
			paramsMap.put("password", CrcUtil.MD5(password));
			paramsMap.put("noticetype", noticetype);
			String sign = getSign(paramsMap,telephone);
			paramsMap.put(PARAM_PUBLIC, softApplication.getAuthJsonObject(ServerInterfaceDefinition.COMMAND_1043.getOpt(),sign));
			request = new Request(ServerInterfaceDefinition.COMMAND_1043,paramsMap, new SubBaseParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	/**
	 * 商圈公告-商品信息接口
	 * @param userid 用户id
	 * @param telephone 电话号码
	 * @param password 登录密码
	 * @param shopnum 商圈号
	 * @return
	 */
	public Request getProductsListRequest(String userid, String telephone,String password, String shopnum) {
		// shopnum picks the shop; sent to COMMAND_1024 with ProductParser.
		// getMoreProductsListRequest extends this map with typeid and page.
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("userid", userid);
			paramsMap.put("telephone", telephone);
			paramsMap.put("password", CrcUtil.MD5(password));
			paramsMap.put("shopnum", shopnum);
			String sign = getSign(paramsMap,telephone);
			paramsMap.put(PARAM_PUBLIC, softApplication.getAuthJsonObject(ServerInterfaceDefinition.COMMAND_1024.getOpt(),sign));
			request = new Request(ServerInterfaceDefinition.COMMAND_1024,paramsMap, new ProductParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	/**
	 * Unlike the other paged builders, page arrives as a String and is put unconverted, so a null
	 * page signs as page=null. Signed order: page, password, shopnum, telephone, typeid, userid;
	 * telephone precedes typeid because 'e' sorts before 'y'.
	 */
	public Request getMoreProductsListRequest(String userid, String telephone,String password, String shopnum,String typeid,String page) {
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("userid", userid);
			paramsMap.put("telephone", telephone);
			paramsMap.put("password", CrcUtil.MD5(password));
			paramsMap.put("shopnum", shopnum);
			paramsMap.put("typeid", typeid);
			paramsMap.put("page", page);
			String sign = getSign(paramsMap,telephone);
			paramsMap.put(PARAM_PUBLIC, softApplication.getAuthJsonObject(ServerInterfaceDefinition.COMMAND_1036.getOpt(),sign));
			request = new Request(ServerInterfaceDefinition.COMMAND_1036,paramsMap, new ProductMoreParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	/**
	 * 获取商品分类接口
	 * @param userid 用户id
	 * @param telephone 电话号码
	 * @param password 登录密码
	 * @param shopnum
	 * @return
	 */
	public Request getProductTypeRequest(String userid, String telephone,String password, String shopnum) {
		// Same map as getProductsListRequest, sent to COMMAND_1037 with ProductTypeParser.
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("userid", userid);
			paramsMap.put("telephone", telephone);
			paramsMap.put("password", CrcUtil.MD5(password));
			paramsMap.put("shopnum", shopnum);
			String sign = getSign(paramsMap,telephone);
			paramsMap.put(PARAM_PUBLIC, softApplication.getAuthJsonObject(ServerInterfaceDefinition.COMMAND_1037.getOpt(),sign));
			request = new Request(ServerInterfaceDefinition.COMMAND_1037,paramsMap, new ProductTypeParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	/**
	 * 获取升级信息接口
	 * @param userid 用户id
	 * @param telephone 电话号码
	 * @param password 登录密码
	 * @return
	 */
	public Request getAppUpgradeRequest(String userid, String telephone,String password) {
		// Account fields only, to COMMAND_1035 with AppUpgradeInfoParser.
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("userid", userid);
			paramsMap.put("telephone", telephone);
			paramsMap.put("password", CrcUtil.MD5(password));
			String sign = getSign(paramsMap,telephone);
			paramsMap.put(PARAM_PUBLIC, softApplication.getAuthJsonObject(ServerInterfaceDefinition.COMMAND_1035.getOpt(),sign));
			request = new Request(ServerInterfaceDefinition.COMMAND_1035,paramsMap, new AppUpgradeInfoParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	
	/**
	 * 领取记录
	 * @param userid 用户id
	 * @param telephone 电话号码
	 * @param password 登录密码
	 * @param page 页码
	 * @return
	 */
	public Request getHistroyJiuyiPublicAdsListRequest(String userid, String telephone,String password, int page) {
		// userid and telephone pass through String.valueOf, so null becomes the text null in the
		// map. Signed order: page, password, telephone, userid.
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("page", String.valueOf(page));
			paramsMap.put("userid", String.valueOf(userid));
			paramsMap.put("telephone", String.valueOf(telephone));
			paramsMap.put("password", CrcUtil.MD5(password));
			// getSign receives an empty string here in place of the telephone, unlike every other
			// builder in this class.
			String sign = getSign(paramsMap,"");
			paramsMap.put(PARAM_PUBLIC, softApplication.getAuthJsonObject(ServerInterfaceDefinition.COMMAND_1034.getOpt(),sign));
			request = new Request(ServerInterfaceDefinition.COMMAND_1034, paramsMap, new HistroyJiuyiPublicAdsListParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	
	/**
	 * 加入购物车接口
	 * @param userid 用户id
	 * @param telephone 电话号码
	 * @param password 登录密码
	 * @param prodnum 产品id
	 * @param quantity 数量
	 * @param specid 规格id
	 * @param specname 规格名称
	 * @return
	 */
	public Request getAddShoppingCartRequest(String userid, String telephone,String password, String prodnum, int quantity, String specid, String specname) {
		// userid, telephone and prodnum go through String.valueOf, so null turns into the text
		// null; specid and specname are put as given, and quantity is an int. Signed order:
		// password, prodnum, quantity, specid, specname, telephone, userid. COMMAND_1123 with
		// SubBaseParser.
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("userid", String.valueOf(userid));
			paramsMap.put("telephone", String.valueOf(telephone));
			paramsMap.put("password", CrcUtil.MD5(password));
			paramsMap.put("prodnum", String.valueOf(prodnum));
			paramsMap.put("quantity", String.valueOf(quantity));
			paramsMap.put("specid", specid);
			paramsMap.put("specname", specname);
			
			String sign = getSign(paramsMap,telephone);
			paramsMap.put(PARAM_PUBLIC, softApplication.getAuthJsonObject(ServerInterfaceDefinition.COMMAND_1123.getOpt(),sign));
			request = new Request(ServerInterfaceDefinition.COMMAND_1123, paramsMap, new SubBaseParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	/**
	 * 我的购物车-获取购物车列表接口
	 * @param userid 用户id
	 * @param telephone 电话号码
	 * @param password 登录密码
	 * @param page 页码
	 * @return
	 */
	public Request getMineShoppingCartListRequest(String userid, String telephone,String password, int page) {
		// page goes through String.valueOf; the reply of COMMAND_1122 is read by
		// ProductOrderParser.
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("userid", String.valueOf(userid));
			paramsMap.put("telephone", String.valueOf(telephone));
			paramsMap.put("page", String.valueOf(page));
			paramsMap.put("password", CrcUtil.MD5(password));
			String sign = getSign(paramsMap,telephone);
			paramsMap.put(PARAM_PUBLIC, softApplication.getAuthJsonObject(ServerInterfaceDefinition.COMMAND_1122.getOpt(),sign));
			request = new Request(ServerInterfaceDefinition.COMMAND_1122, paramsMap, new ProductOrderParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	
	/**
	 * 编辑购物车接口
	 * @param userid 用户id
	 * @param telephone 电话号码
	 * @param password 登录密码
	 * @param prodnum 产品id
	 * @param count 数量
	 * @param specid 规格id
	 * @param specname 规格名称
	 * @return
	 */
	public Request getModifyShoppingCartRequest(String userid, String telephone,String password, String prodnum, int count, String specid, String specname) {
		// The product is sent under the key prodid, whereas the add and delete builders use
		// prodnum, and count is sent under quantity. Signed order: password, prodid, quantity,
		// specid, specname, telephone, userid. COMMAND_1124 with SubBaseParser.
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("userid", String.valueOf(userid));
			paramsMap.put("telephone", String.valueOf(telephone));
			paramsMap.put("prodid", prodnum);
			paramsMap.put("quantity", String.valueOf(count));
			paramsMap.put("password", CrcUtil.MD5(password));
			paramsMap.put("specid", specid);
			paramsMap.put("specname", specname);
			
			String sign = getSign(paramsMap,telephone);
			paramsMap.put(PARAM_PUBLIC, softApplication.getAuthJsonObject(ServerInterfaceDefinition.COMMAND_1124.getOpt(),sign));
			request = new Request(ServerInterfaceDefinition.COMMAND_1124, paramsMap, new SubBaseParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	
	/**
	 * 删除购物车接口
	 * @param userid 用户id
	 * @param telephone 电话号码
	 * @param password 登录密码
	 * @param prodnum 产品id
	 * @param specid 规格id
	 * @param specname 规格名称
	 * @return
	 */
	public Request getDeleteShoppingCartRequest(String userid, String telephone,String password, String prodnum, String specid, String specname) {
		// No quantity is sent, only the product and its spec, to COMMAND_1125. Signed order:
		// password, prodnum, specid, specname, telephone, userid.
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("userid", String.valueOf(userid));
			paramsMap.put("telephone", String.valueOf(telephone));
			paramsMap.put("prodnum", prodnum);
			paramsMap.put("password", CrcUtil.MD5(password));
			paramsMap.put("specid", specid);
			paramsMap.put("specname", specname);
			
			String sign = getSign(paramsMap,telephone);
			paramsMap.put(PARAM_PUBLIC, softApplication.getAuthJsonObject(ServerInterfaceDefinition.COMMAND_1125.getOpt(),sign));
			request = new Request(ServerInterfaceDefinition.COMMAND_1125, paramsMap, new SubBaseParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	
	/**
	 * 商城购物-生成订单接口
	 * @param userid 用户id
	 * @param telephone 电话号码
	 * @param password 登录密码
	 * @param list 商品列表
	 * @return
	 */
	public Request getGenerateOrderRequest(String userid, String telephone,String password, List<ProductOrder> list) {
		// Each ProductOrder contributes only prodnum and quantity to detaillist, in list order; a
		// null list throws and yields null, an empty one yields []. The put order of detaillist
		// and password does not matter, since getSign sorts. Signed order: detaillist, password,
		// telephone, userid.
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("userid", String.valueOf(userid));
			paramsMap.put("telephone", String.valueOf(telephone));
			JSONArray jsonArray = new JSONArray();
			for(int i=0; i<list.size(); i++){
				ProductOrder cur = list.get(i);
				JSONObject obj = new JSONObject();
				obj.put("prodnum", cur.prodnum);
				obj.put("quantity", cur.quantity);
				jsonArray.add(obj);
			}
			paramsMap.put("detaillist", jsonArray.toJSONString());
			paramsMap.put("password", CrcUtil.MD5(password));
			
			String sign = getSign(paramsMap,telephone);
			paramsMap.put(PARAM_PUBLIC, softApplication.getAuthJsonObject(ServerInterfaceDefinition.COMMAND_1044.getOpt(),sign));
			request = new Request(ServerInterfaceDefinition.COMMAND_1044 , paramsMap, new GenerateOrderParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	
	/**
	 * 获取开奖公告接口
	 * @param userid 用户id
	 * @param telephone 电话号码
	 * @param password 登录密码
	 * @param lotterynum 彩票类型
	 * @return
	 */
	public Request getLotteryAnnouncementListRequest(String userid, String telephone,String password, String lotterynum) {
		// lotterynum is sent as given; COMMAND_1033 with PrizenoticeParser. Signed order:
		// lotterynum, password, telephone, userid.
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("userid", String.valueOf(userid));
			paramsMap.put("telephone", String.valueOf(telephone));
			paramsMap.put("lotterynum", lotterynum);
			paramsMap.put("password", CrcUtil.MD5(password));
			String sign = getSign(paramsMap,telephone);
			paramsMap.put(PARAM_PUBLIC, softApplication.getAuthJsonObject(ServerInterfaceDefinition.COMMAND_1033.getOpt(),sign));
			request = new Request(ServerInterfaceDefinition.COMMAND_1033, paramsMap, new PrizenoticeParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	/**
	 * 商城充值接口
	 * @param userid 用户id
	 * @param telephone 电话号码
	 * @param password 登录密码
	 * @param paypass 支付密码
	 * @param orderLists 订单编号
	 * @return
	 */
	
	public Request getMallRechargeRequest(String userid, String telephone,String password, String paypass, List<OrderList> orderLists ) {
		// Each OrderList contributes its ordersn as {"ordersn":...}. An empty list gives [],
		// unlike the receiver-info builders, which send an empty string for no orders; a null list
		// throws and the method returns null. Signed order: orderlist, password, paypass,
		// telephone, userid.
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("userid", userid);
			paramsMap.put("telephone", telephone);
			paramsMap.put("password", CrcUtil.MD5(password));
			paramsMap.put("paypass", CrcUtil.MD5(paypass));
			JSONArray jsonArray = new JSONArray();
			for(int i=0;i<orderLists.size();i++){
				OrderList cur = orderLists.get(i);
				JSONObject obj = new JSONObject();
				obj.put("ordersn", cur.ordersn);
				jsonArray.add(obj);
			}
			paramsMap.put("orderlist", jsonArray.toJSONString());
			String sign = getSign(paramsMap,telephone);
			paramsMap.put(PARAM_PUBLIC, softApplication.getAuthJsonObject(ServerInterfaceDefinition.COMMAND_1045.getOpt(),sign));
			request = new Request(ServerInterfaceDefinition.COMMAND_1045,paramsMap, new MallRechargeParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	
	/**
	 * Same array shape as getMallRechargeRequest, built from plain order-number strings, with the
	 * same command and parser.
	 */
	public Request getMallRechargeRequest2(String userid, String telephone,String password, String paypass, List<String> ordersns) {
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("userid", userid);
			paramsMap.put("telephone", telephone);
			paramsMap.put("password", CrcUtil.MD5(password));
			paramsMap.put("paypass", CrcUtil.MD5(paypass));
			JSONArray jsonArray = new JSONArray();
			for(int i=0;i<ordersns.size();i++){
				String cur = ordersns.get(i);
				JSONObject obj = new JSONObject();
				obj.put("ordersn", cur);
				jsonArray.add(obj);
			}
			paramsMap.put("orderlist", jsonArray.toJSONString());
			String sign = getSign(paramsMap,telephone);
			paramsMap.put(PARAM_PUBLIC, softApplication.getAuthJsonObject(ServerInterfaceDefinition.COMMAND_1045.getOpt(),sign));
			request = new Request(ServerInterfaceDefinition.COMMAND_1045,paramsMap, new MallRechargeParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	/**
	 * 商城充值接口
	 * @param userid 用户id
	 * @param telephone 电话号码
	 * @param password 登录密码
	 * @param paypass 支付密码
	 * @param ordersns 已拼好的订单列表
	 * @return
	 */
	public Request getMallRechargeRequest3(String userid, String telephone,String password, String paypass, String ordersns) {
		// orderlist is put verbatim, so the caller must pass the finished text, such as the
		// [{"ordersn":...}] array the other two overloads build; it is signed exactly as passed.
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("userid", userid);
			paramsMap.put("telephone", telephone);
			paramsMap.put("password", CrcUtil.MD5(password));
			paramsMap.put("paypass", CrcUtil.MD5(paypass));
			paramsMap.put("orderlist", ordersns);
			String sign = getSign(paramsMap,telephone);
			paramsMap.put(PARAM_PUBLIC, softApplication.getAuthJsonObject(ServerInterfaceDefinition.COMMAND_1045.getOpt(),sign));
			request = new Request(ServerInterfaceDefinition.COMMAND_1045,paramsMap, new MallRechargeParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	/**
	 * 附近商家接口
	 * @param userid 用户id
	 * @param telephone 电话号码
	 * @param password 登录密码
	 * @param latitude 纬度
	 * @param longitude 经度
	 * @param city 地区
	 * @param page 页码
	 * @return
	 */
	public Request getNearbyBusinessListRequest(String userid, String telephone,String password, double latitude,double longitude, String city, int page) {
		// latitude and longitude are doubles converted by String.valueOf, so 30.25 becomes
		// "30.25", while a magnitude below 0.001 switches to scientific notation, 0.0005 becoming
		// "5.0E-4". Signed order: city, latitude, longitude, page, password, telephone, userid.
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("userid", userid);
			paramsMap.put("telephone", telephone);
			paramsMap.put("password", CrcUtil.MD5(password));
			paramsMap.put("latitude", String.valueOf(latitude));
			paramsMap.put("longitude", String.valueOf(longitude));
			paramsMap.put("city", city);
			paramsMap.put("page", String.valueOf(page));
			String sign = getSign(paramsMap,telephone);
			paramsMap.put(PARAM_PUBLIC, softApplication.getAuthJsonObject(ServerInterfaceDefinition.COMMAND_1038.getOpt(),sign));
			request = new Request(ServerInterfaceDefinition.COMMAND_1038, paramsMap, new NearbyBusinessListParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	
	/**
	 * 首页列表接口
	 * @param userid 用户id
	 * @param telephone 电话号码
	 * @param password 登录密码
	 * @param latitude 纬度
	 * @param longitude 经度
	 * @param city 地区
	 * @return
	 */
	
	public Request getHomeListRequest(String userid, String telephone,String password, double latitude,double longitude, String city) {
		// Same location fields as the nearby list without page, to COMMAND_3038 with
		// HomeListParser.
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("userid", userid);
			paramsMap.put("telephone", telephone);
			paramsMap.put("password", CrcUtil.MD5(password));
			paramsMap.put("latitude", String.valueOf(latitude));
			paramsMap.put("longitude", String.valueOf(longitude));
			paramsMap.put("city", city);
			String sign = getSign(paramsMap,telephone);
			paramsMap.put(PARAM_PUBLIC, softApplication.getAuthJsonObject(ServerInterfaceDefinition.COMMAND_3038.getOpt(),sign));
			request = new Request(ServerInterfaceDefinition.COMMAND_3038, paramsMap, new HomeListParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	
	/**
	 * 获取摇一摇剩余次数接口
	 * @param userid 用户id 
	 * @param telephone 电话号码 
	 * @param password 登录密码 
	 * @return
	 */
	public Request getShakeNum(String userid, String telephone, String password) {
		// Unlike the other builders, only the puts are guarded. If one of them throws, the rest of
		// the map is skipped but signing and the Request still go ahead with whatever was put; an
		// exception from getAuthJsonObject or the Request constructor reaches the caller, and the
		// method never returns null.
		Map<String, String> paramsMap = new HashMap<String, String>();
		try {
			paramsMap.put("userid", userid);
			paramsMap.put("telephone", telephone);
			paramsMap.put("password", CrcUtil.MD5(password));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs outside any try, so getSign's own catch is the only guard for this step; signing
		// still precedes the public entry.
		String sign = getSign(paramsMap, telephone);
		paramsMap.put(PARAM_PUBLIC, softApplication.getAuthJsonObject(ServerInterfaceDefinition.COMMAND_1139.getOpt(), sign));
		Request request = new Request(ServerInterfaceDefinition.COMMAND_1139, paramsMap, new ShakeNumParser());
		// Always a newly built Request when this line is reached.
		return request;
	}
	
	/**
	 * 获取摇奖励金额接口
	 * @param userid 用户id
	 * @param telephone 电话号码
	 * @param password 登录密码
	 * @param longitude 经度
	 * @param latitude 纬度
	 * @return
	 */
	public Request getSharkAwardRequest(String userid, String telephone,String password, String longitude, String latitude) {
		// latitude and longitude arrive as Strings here and are put unchanged, unlike the builders
		// taking doubles. Signed order: latitude, longitude, password, telephone, userid.
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("userid", userid);
			paramsMap.put("telephone", telephone);
			paramsMap.put("password", CrcUtil.MD5(password));
			paramsMap.put("latitude", latitude);
			paramsMap.put("longitude", longitude);
			String sign = getSign(paramsMap,telephone);
			paramsMap.put(PARAM_PUBLIC, softApplication.getAuthJsonObject(ServerInterfaceDefinition.COMMAND_1039.getOpt(),sign));
			request = new Request(ServerInterfaceDefinition.COMMAND_1039, paramsMap, new SharkAwardParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	
	/**
	 * 支付宝充值金元宝接口
	 * @param userid 用户id
	 * @param telephone 电话号码
	 * @param password 登录密码
	 * @param chargemoney 充值金额
	 * @param partnerid 渠道号
	 * @return
	 */
	public Request getAliPayRequest(String userid, String telephone, String password,String chargemoney, String partnerid) {
		// chargemoney is a String put as given, together with partnerid. Signed order:
		// chargemoney, partnerid, password, telephone, userid; partnerid precedes password because
		// 'r' sorts before 's'. COMMAND_1040 with AliPayParser.
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("userid", userid);
			paramsMap.put("telephone", telephone);
			paramsMap.put("password", CrcUtil.MD5(password));
			paramsMap.put("chargemoney", chargemoney);
			paramsMap.put("partnerid", partnerid);
			String sign = getSign(paramsMap,telephone);
			paramsMap.put(PARAM_PUBLIC, softApplication.getAuthJsonObject(ServerInterfaceDefinition.COMMAND_1040.getOpt(),sign));
			request = new Request(ServerInterfaceDefinition.COMMAND_1040, paramsMap, new AliPayParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	
	/**
	 * chargemoney is a Double: 50.0 is sent as "50.0" and null as the text null. There is no
	 * partnerid and the command is COMMAND_3042, with the same AliPayParser.
	 */
	public Request getAliPayRequest(String userid, String telephone, String password,Double chargemoney) {
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("userid", userid);
			paramsMap.put("telephone", telephone);
			paramsMap.put("password", CrcUtil.MD5(password));
			paramsMap.put("chargemoney", String.valueOf(chargemoney));
			String sign = getSign(paramsMap,telephone);
			paramsMap.put(PARAM_PUBLIC, softApplication.getAuthJsonObject(ServerInterfaceDefinition.COMMAND_3042.getOpt(),sign));
			request = new Request(ServerInterfaceDefinition.COMMAND_3042, paramsMap, new AliPayParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	/**
	 * 修改配送方式接口
	 * @param userid 用户id
	 * @param telephone 电话号码
	 * @param password 登录密码
	 * @param ordersn 订单编号
	 * @param sendflag 配送方式
	 * @return
	 */
	public Request getAlertSendTypeRequest(String userid, String telephone,String password,String ordersn,String sendflag) {
		// sendflag is sent as given to COMMAND_1047, with SubBaseParser. Signed order: ordersn,
		// password, sendflag, telephone, userid.
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("userid", String.valueOf(userid));
			paramsMap.put("telephone", String.valueOf(telephone));
			paramsMap.put("password", CrcUtil.MD5(password));
			paramsMap.put("ordersn", ordersn);
			paramsMap.put("sendflag", sendflag);
			String sign = getSign(paramsMap,telephone);
			paramsMap.put(PARAM_PUBLIC, softApplication.getAuthJsonObject(ServerInterfaceDefinition.COMMAND_1047.getOpt(),sign));
			request = new Request(ServerInterfaceDefinition.COMMAND_1047 , paramsMap, new SubBaseParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	

	/**
	 * 修改支付方式接口
	 * @param userid 用户id
	 * @param telephone 电话号码
	 * @param password 登录密码
	 * @param ordersn 订单编号
	 * @param payflag
	 * @return
	 */
	
	public Request getAlertPayTypeRequest(String userid, String telephone,String password,String ordersn,String payflag) {
		// Same shape as the send-type builder with payflag instead, to COMMAND_1048. Signed order:
		// ordersn, password, payflag, telephone, userid.
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("userid", String.valueOf(userid));
			paramsMap.put("telephone", String.valueOf(telephone));
			paramsMap.put("password", CrcUtil.MD5(password));
			paramsMap.put("ordersn", ordersn);
			paramsMap.put("payflag", payflag);
			String sign = getSign(paramsMap,telephone);
			paramsMap.put(PARAM_PUBLIC, softApplication.getAuthJsonObject(ServerInterfaceDefinition.COMMAND_1048.getOpt(),sign));
			request = new Request(ServerInterfaceDefinition.COMMAND_1048 , paramsMap, new SubBaseParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	
	/**
	 * 取消订单功能
	 * @param userid 用户id
	 * @param telephone 电话号码
	 * @param password 登录密码
	 * @param ordersn 订单编号
	 * @param ordertype  订单类型 1-商圈 2-快车 3-福利彩票 4-体育彩票
	 * @return
	 */
	
	public Request getCancelOrderRequest(String userid, String telephone,String password,String ordersn,String ordertype) {
		// ordertype is sent as given; COMMAND_1046 with SubBaseParser. Signed order: ordersn,
		// ordertype, password, telephone, userid.
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("userid", userid);
			paramsMap.put("telephone", telephone);
			paramsMap.put("password", CrcUtil.MD5(password));
			paramsMap.put("ordersn", ordersn);
			paramsMap.put("ordertype", ordertype);
			String sign = getSign(paramsMap,telephone);
			paramsMap.put(PARAM_PUBLIC, softApplication.getAuthJsonObject(ServerInterfaceDefinition.COMMAND_1046.getOpt(),sign));
			request = new Request(ServerInterfaceDefinition.COMMAND_1046 , paramsMap, new SubBaseParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	
	/**
	 * 取消订单
	 * @param userid
	 * @param telephone
	 * @param password
	 * @param ordersn 订单编号
	 * @return
	 */
	
	public Request cancelOrderRequest(String userid, String telephone,String password,String ordersn) {
		// Sends no ordertype, only the order number, and targets COMMAND_3046; the replies of both
		// cancel builders use SubBaseParser.
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("userid", userid);
			paramsMap.put("telephone", telephone);
			paramsMap.put("password", CrcUtil.MD5(password));
			paramsMap.put("ordersn", ordersn);
			String sign = getSign(paramsMap,telephone);
			paramsMap.put(PARAM_PUBLIC, softApplication.getAuthJsonObject(ServerInterfaceDefinition.COMMAND_3046.getOpt(),sign));
			request = new Request(ServerInterfaceDefinition.COMMAND_3046 , paramsMap, new SubBaseParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	
	
	
	/**
	 * shopnum with the account fields, to COMMAND_1049; replies go to SearchLabelParser, which
	 * getSearchHistoryRequest also uses for COMMAND_1056.
	 */
	public Request getSearchLabels(String userid, String telephone,String password, String shopnum) {
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("userid", userid);
			paramsMap.put("telephone", telephone);
			paramsMap.put("password", CrcUtil.MD5(password));
			paramsMap.put("shopnum", shopnum);
			String sign = getSign(paramsMap,telephone);
			paramsMap.put(PARAM_PUBLIC, softApplication.getAuthJsonObject(ServerInterfaceDefinition.COMMAND_1049.getOpt(),sign));
			request = new Request(ServerInterfaceDefinition.COMMAND_1049, paramsMap, new SearchLabelParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	
	/**
	 * 首页搜索
	 * @param userid
	 * @param telephone
	 * @param password
	 * @param latitude 纬度
	 * @param longitude 经度
	 * @param keyword 搜索关键字
	 * @return
	 */
	public Request getHomeSearchProduct(String userid, String telephone,String password, Double latitude, Double longitude, String keyword) {
		// latitude and longitude are Doubles, so null becomes the text null rather than throwing.
		// Signed order: keyword, latitude, longitude, password, telephone, userid.
		// searchByShopCategoryRequest sends the same fields in another parameter order to
		// COMMAND_3060 with the same parser.
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("userid", userid);
			paramsMap.put("telephone", telephone);
			paramsMap.put("password", CrcUtil.MD5(password));
			paramsMap.put("keyword", keyword);
			paramsMap.put("latitude", String.valueOf(latitude));
			paramsMap.put("longitude", String.valueOf(longitude));
			String sign = getSign(paramsMap,telephone);
			paramsMap.put(PARAM_PUBLIC, softApplication.getAuthJsonObject(ServerInterfaceDefinition.COMMAND_3025.getOpt(),sign));
			request = new Request(ServerInterfaceDefinition.COMMAND_3025, paramsMap, new HomeSearchProductParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	
	/**
	 * 获取本商圈所有门店
	 * @param userid
	 * @param telephone
	 * @param password
	 * @param shopnum
	 * @param keyword 为空时返回本商圈所有门店，不为空时，按门店名称搜索
	 * @return
	 */
	public Request getSearchProduct(String userid, String telephone,String password, String shopnum, String keyword) {
		// keyword is put as given, so a null keyword sits in the map as null yet signs as
		// keyword=null. Signed order: keyword, password, shopnum, telephone, userid.
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("userid", userid);
			paramsMap.put("telephone", telephone);
			paramsMap.put("password", CrcUtil.MD5(password));
			paramsMap.put("shopnum", shopnum);
			paramsMap.put("keyword", keyword);
			String sign = getSign(paramsMap,telephone);
			paramsMap.put(PARAM_PUBLIC, softApplication.getAuthJsonObject(ServerInterfaceDefinition.COMMAND_1050.getOpt(),sign));
			request = new Request(ServerInterfaceDefinition.COMMAND_1050, paramsMap, new SearchProductParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	/**
	 * 商城生成订单接口
	 * @param userid 用户id
	 * @param telephone 电话号码
	 * @param password 登录密码
	 * @param list 商品列表
	 * @return
	 */
	public Request getNewShopOrderRequest(String userid, String telephone,String password, List<ProductOrder> list) {
		// Unlike getGenerateOrderRequest, each detail object also carries specid and specname, and
		// the command is COMMAND_1051 with NewShopOrderParser. A null list yields null, an empty
		// one []. Signed order: detaillist, password, telephone, userid.
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("userid", String.valueOf(userid));
			paramsMap.put("telephone", String.valueOf(telephone));
			JSONArray jsonArray = new JSONArray();
			for(int i=0; i<list.size(); i++){
				ProductOrder product = list.get(i);
				JSONObject obj = new JSONObject();
				obj.put("prodnum", product.prodnum);
				obj.put("quantity", product.quantity);
				obj.put("specid", product.specid);
				obj.put("specname", product.specname);
				jsonArray.add(obj);
			}
			paramsMap.put("detaillist", jsonArray.toJSONString());
			paramsMap.put("password", CrcUtil.MD5(password));
			
			String sign = getSign(paramsMap,telephone);
			paramsMap.put(PARAM_PUBLIC, softApplication.getAuthJsonObject(ServerInterfaceDefinition.COMMAND_1051.getOpt(),sign));
			request = new Request(ServerInterfaceDefinition.COMMAND_1051 , paramsMap, new NewShopOrderParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	/**
	 * 商城确认订单接口
	 * @param userid 用户id
	 * @param telephone 电话号码
	 * @param password 登录密码
	 * @param sendflag ,	1-自提 2-家送
	 * @param payflag 支付方式
	 * @param voucherid     优惠券ID
	 * @param list 订单编号列表
	 * @param remark , 备注
	 * @param receiveid 收货地址ID
	 * @return
	 */
	public Request getConfirmOrderRequest(String userid, String telephone,String password,String sendflag,String payflag,String voucherid, List<String> list,String remark,String receiveid) {
		// sendflag goes through String.valueOf, so null becomes the text null; payflag, voucherid,
		// remark and receiveid are put as given. Signed order: orderlist, password, payflag,
		// receiveid, remark, sendflag, telephone, userid, voucherid. A null order list throws and
		// the method returns null.
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("userid", String.valueOf(userid));
			paramsMap.put("telephone", String.valueOf(telephone));
			paramsMap.put("sendflag", String.valueOf(sendflag));
			paramsMap.put("payflag", payflag);
			paramsMap.put("voucherid", voucherid);
			paramsMap.put("remark", remark);
			paramsMap.put("receiveid", receiveid);
			JSONArray jsonArray = new JSONArray();
			for(int i=0; i<list.size(); i++){
				JSONObject obj = new JSONObject();
				obj.put("ordersn", list.get(i));
				jsonArray.add(obj);
			}
			paramsMap.put("orderlist", jsonArray.toJSONString());
			paramsMap.put("password", CrcUtil.MD5(password));
			
			String sign = getSign(paramsMap,telephone);
			paramsMap.put(PARAM_PUBLIC, softApplication.getAuthJsonObject(ServerInterfaceDefinition.COMMAND_1052.getOpt(),sign));
			request = new Request(ServerInterfaceDefinition.COMMAND_1052 , paramsMap, new ConfirmOrderParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	/**
	 * 商城确认订单接口
	 * @param userid 用户id
	 * @param telephone 电话号码
	 * @param password 登录密码
	 * @param sendflag ,	1-自提 2-家送
	 * @param payflag 支付方式
	 * @param voucherid     优惠券ID
	 * @param list 订单编号列表
	 * @param remark , 备注
	 * @param receiveid 收货地址ID
	 * @param jyflag 是否使用金元宝 1-使用 2-不使用
	 * @return
	 */
	public Request getConfirmOrderRequest(String userid, String telephone,String password,String sendflag,String payflag,String voucherid, List<String> list,String remark,String receiveid,String jyflag) {
		// Adds jyflag, which sorts first, before orderlist; otherwise identical to the
		// nine-argument overload, down to COMMAND_1052 and ConfirmOrderParser.
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("userid", String.valueOf(userid));
			paramsMap.put("telephone", String.valueOf(telephone));
			paramsMap.put("sendflag", String.valueOf(sendflag));
			paramsMap.put("payflag", payflag);
			paramsMap.put("voucherid", voucherid);
			paramsMap.put("remark", remark);
			paramsMap.put("receiveid", receiveid);
			paramsMap.put("jyflag", jyflag);
			JSONArray jsonArray = new JSONArray();
			for(int i=0; i<list.size(); i++){
				JSONObject obj = new JSONObject();
				obj.put("ordersn", list.get(i));
				jsonArray.add(obj);
			}
			paramsMap.put("orderlist", jsonArray.toJSONString());
			paramsMap.put("password", CrcUtil.MD5(password));
			
			String sign = getSign(paramsMap,telephone);
			paramsMap.put(PARAM_PUBLIC, softApplication.getAuthJsonObject(ServerInterfaceDefinition.COMMAND_1052.getOpt(),sign));
			request = new Request(ServerInterfaceDefinition.COMMAND_1052 , paramsMap, new ConfirmOrderParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	/**
	 * 关注商家&&取消关注接口
	 * @param userid 用户id
	 * @param telephone 电话号码
	 * @param password 登录密码
	 * @param businessno 商家ID
	 * @param type , 类型 1-关注商家 2-取消关注
	 * @return
	 */
	public Request getAttentiveRequest(String userid, String telephone,String password,String businessno, String type) {
		// type is sent under the key attentiontype, after String.valueOf. Signed order:
		// attentiontype, businessno, password, telephone, userid. COMMAND_1053 with
		// AttentiveParser.
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("userid", String.valueOf(userid));
			paramsMap.put("telephone", String.valueOf(telephone));
			paramsMap.put("password", CrcUtil.MD5(password));
			paramsMap.put("businessno", String.valueOf(businessno));
			paramsMap.put("attentiontype", String.valueOf(type));
			String sign = getSign(paramsMap,telephone);
			paramsMap.put(PARAM_PUBLIC, softApplication.getAuthJsonObject(ServerInterfaceDefinition.COMMAND_1053.getOpt(),sign));
			request = new Request(ServerInterfaceDefinition.COMMAND_1053 , paramsMap, new AttentiveParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	
	/**
	 * 获取关注的商家列表
	 * @param userid 用户id
	 * @param telephone 电话
	 * @param password 密码
	 * @param pageNum 页码
	 * @return
	 */
	public Request getBusinessAttentionRequest(String userid, String telephone,String password, int pageNum) {
		// pageNum is sent under page. Paged list for COMMAND_1054 with BusinessAttentionParser.
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("userid", String.valueOf(userid));
			paramsMap.put("telephone", String.valueOf(telephone));
			paramsMap.put("password", CrcUtil.MD5(password));
			paramsMap.put("page", String.valueOf(pageNum));
			String sign = getSign(paramsMap,telephone);
			paramsMap.put(PARAM_PUBLIC, softApplication.getAuthJsonObject(ServerInterfaceDefinition.COMMAND_1054.getOpt(),sign));
			request = new Request(ServerInterfaceDefinition.COMMAND_1054 , paramsMap, new BusinessAttentionParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	/**
	 * 投诉与建议
	 * @param userid userid
	 * @param telephone 电话号码
	 * @param password 密码
	 * @param backtype //反馈类型1-建议 2-投诉 3- bug
	 * @param content //反馈内容
	 * @param contact //联系方式
	 * @return
	 */
	public Request getSuggestRequest(String userid, String telephone,String password,String backtype,String content,String contact) {
		// backtype, content and contact are put as given. Signed order: backtype, contact,
		// content, password, telephone, userid; contact precedes content because 'a' sorts before
		// 'e'. COMMAND_1055 with SuggestParser.
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("userid", String.valueOf(userid));
			paramsMap.put("telephone", String.valueOf(telephone));
			paramsMap.put("password", CrcUtil.MD5(password));
			paramsMap.put("backtype", backtype);
			paramsMap.put("content", content);
			paramsMap.put("contact", contact);
			String sign = getSign(paramsMap,telephone);
			paramsMap.put(PARAM_PUBLIC, softApplication.getAuthJsonObject(ServerInterfaceDefinition.COMMAND_1055.getOpt(),sign));
			request = new Request(ServerInterfaceDefinition.COMMAND_1055 , paramsMap, new SuggestParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	
	
	/**
	 * Shares its map and COMMAND_1056 with getSearchHistoryRequest; only the parser differs,
	 * HomeSearchLabelParser here.
	 */
	public Request getHomeSearchHistoryRequest(String userid, String telephone,String password,String shopnum) {
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("userid", String.valueOf(userid));
			paramsMap.put("telephone", String.valueOf(telephone));
			paramsMap.put("password", CrcUtil.MD5(password));
			paramsMap.put("shopnum", String.valueOf(shopnum));
			String sign = getSign(paramsMap,telephone);
			paramsMap.put(PARAM_PUBLIC, softApplication.getAuthJsonObject(ServerInterfaceDefinition.COMMAND_1056.getOpt(),sign));
			request = new Request(ServerInterfaceDefinition.COMMAND_1056 , paramsMap, new HomeSearchLabelParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	
	/**
	 * Same map and command as getHomeSearchHistoryRequest, but the reply goes to
	 * SearchLabelParser.
	 */
	public Request getSearchHistoryRequest(String userid, String telephone,String password,String shopnum) {
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("userid", String.valueOf(userid));
			paramsMap.put("telephone", String.valueOf(telephone));
			paramsMap.put("password", CrcUtil.MD5(password));
			paramsMap.put("shopnum", String.valueOf(shopnum));
			String sign = getSign(paramsMap,telephone);
			paramsMap.put(PARAM_PUBLIC, softApplication.getAuthJsonObject(ServerInterfaceDefinition.COMMAND_1056.getOpt(),sign));
			request = new Request(ServerInterfaceDefinition.COMMAND_1056 , paramsMap, new SearchLabelParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	
	/**
	 * Clear-history request for COMMAND_1057, read by HomeSearchClearParser;
	 * getClearHistoryRequest sends the same map with NewBaseParser.
	 */
	public Request getHomeClearHistoryRequest(String userid, String telephone, String password, String shopnum) {
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("userid", userid);
			paramsMap.put("telephone", telephone);
			paramsMap.put("password", CrcUtil.MD5(password));
			paramsMap.put("shopnum", shopnum);
			String sign = getSign(paramsMap, telephone);
			paramsMap.put(PARAM_PUBLIC, softApplication.getAuthJsonObject(ServerInterfaceDefinition.COMMAND_1057.getOpt(), sign));
			request = new Request(ServerInterfaceDefinition.COMMAND_1057, paramsMap, new HomeSearchClearParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	
	
	/**
	 * Same map and command as getHomeClearHistoryRequest, with NewBaseParser reading the reply.
	 */
	public Request getClearHistoryRequest(String userid, String telephone, String password, String shopnum) {
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("userid", userid);
			paramsMap.put("telephone", telephone);
			paramsMap.put("password", CrcUtil.MD5(password));
			paramsMap.put("shopnum", shopnum);
			String sign = getSign(paramsMap, telephone);
			paramsMap.put(PARAM_PUBLIC, softApplication.getAuthJsonObject(ServerInterfaceDefinition.COMMAND_1057.getOpt(), sign));
			request = new Request(ServerInterfaceDefinition.COMMAND_1057, paramsMap, new NewBaseParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	/**
	 * 获取门店首页接口
	 * @param userid 用户id
	 * @param telephone 电话号码
	 * @param password 登录密码
	 * @param shopnum 商圈号
	 * @return
	 */
	public Request getBusinessHomeRequest(String userid, String telephone, String password, String shopnum) {
		// shopnum with the account fields to COMMAND_3024, read by BusinessHomeParser.
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("userid", userid);
			paramsMap.put("telephone", telephone);
			paramsMap.put("password", CrcUtil.MD5(password));
			paramsMap.put("shopnum", shopnum);
			String sign = getSign(paramsMap, telephone);
			paramsMap.put(PARAM_PUBLIC, softApplication.getAuthJsonObject(ServerInterfaceDefinition.COMMAND_3024.getOpt(), sign));
			request = new Request(ServerInterfaceDefinition.COMMAND_3024, paramsMap, new BusinessHomeParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	
	/**
	 * 获取商品详情接口
	 * @param userid 用户id
	 * @param telephone 电话号码
	 * @param password 登录密码
	 * @param prodnum
	 * @return
	 */
	public Request getProductDetailRequest(String userid, String telephone, String password, String prodnum) {
		// prodnum with the account fields to COMMAND_3028, read by ProductDetailParser; the signed
		// order is password, prodnum, telephone, userid.
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("userid", userid);
			paramsMap.put("telephone", telephone);
			paramsMap.put("password", CrcUtil.MD5(password));
			paramsMap.put("prodnum", prodnum);
			String sign = getSign(paramsMap, telephone);
			paramsMap.put(PARAM_PUBLIC, softApplication.getAuthJsonObject(ServerInterfaceDefinition.COMMAND_3028.getOpt(), sign));
			request = new Request(ServerInterfaceDefinition.COMMAND_3028, paramsMap, new ProductDetailParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	
	/**
	 * 获取开放的城市列表接口
	 * @param userid 用户id
	 * @param telephone 电话号码
	 * @param password 登录密码
	 * @return
	 */
	public Request getFetchCityInfoRequest(String userid, String telephone, String password) {
		// Account fields only, to COMMAND_3034, read by FetchCityInfoParser.
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("userid", userid);
			paramsMap.put("telephone", telephone);
			paramsMap.put("password", CrcUtil.MD5(password));
			String sign = getSign(paramsMap, telephone);
			paramsMap.put(PARAM_PUBLIC, softApplication.getAuthJsonObject(ServerInterfaceDefinition.COMMAND_3034.getOpt(), sign));
			request = new Request(ServerInterfaceDefinition.COMMAND_3034, paramsMap, new FetchCityInfoParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	
	/**
	 * 选择地区接口
	 * @param userid 用户id
	 * @param telephone 电话号码
	 * @param password 登录密码
	 * @param areaid 地区ID
	 * @return
	 */
	public Request getChooseAreaRequest(String userid, String telephone, String password, String areaid) {
		// areaid sorts first in the signed text; COMMAND_3003 with ChooseAreaParser.
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("userid", userid);
			paramsMap.put("telephone", telephone);
			paramsMap.put("password", CrcUtil.MD5(password));
			paramsMap.put("areaid", areaid);
			String sign = getSign(paramsMap, telephone);
			paramsMap.put(PARAM_PUBLIC, softApplication.getAuthJsonObject(ServerInterfaceDefinition.COMMAND_3003.getOpt(), sign));
			request = new Request(ServerInterfaceDefinition.COMMAND_3003, paramsMap, new ChooseAreaParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	
	/**
	 * 获取支付交易信息
	 * @param userid 用户id
	 * @param telephone 电话号码
	 * @param password 登录密码
	 * @param tordersn 支付订单号
	 * @param thirdtype 第三方支付类型 1-支付宝 2-微信
	 * @return
	 */
	public Request getPayInfo(String userid, String telephone, String password, String tordersn, String thirdtype) {
		// The order number goes under tordersn here, while the six-argument overload puts the same
		// value under ordersn. Signed order: password, telephone, thirdtype, tordersn, userid.
		// COMMAND_3040 with PayTransitParser.
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("userid", userid);
			paramsMap.put("telephone", telephone);
			paramsMap.put("password", CrcUtil.MD5(password));
			paramsMap.put("tordersn", tordersn);
			paramsMap.put("thirdtype", thirdtype);
			String sign = getSign(paramsMap, telephone);
			paramsMap.put(PARAM_PUBLIC, softApplication.getAuthJsonObject(ServerInterfaceDefinition.COMMAND_3040.getOpt(), sign));
			request = new Request(ServerInterfaceDefinition.COMMAND_3040, paramsMap, new PayTransitParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	
	
	/**
	 * Request:3041获取支付交易信息
	 * @param userid 用户id
	 * @param telephone 电话号码
	 * @param password 登录密码
	 * @param tordersn 支付订单号
	 * @param thirdtype 第三方支付类型 1-支付宝 2-微信
	 * @param partnerid 渠道ID
	 * @return
	 */
	public Request getPayInfo(String userid, String telephone, String password, String tordersn, String thirdtype, String partnerid) {
		// tordersn is sent under the key ordersn, partnerid is added, and ordertype is always the
		// literal "5", signed like any other value. Signed order: ordersn, ordertype, partnerid,
		// password, telephone, thirdtype, userid. COMMAND_3041 with NewPayTransitParser.
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("userid", userid);
			paramsMap.put("telephone", telephone);
			paramsMap.put("password", CrcUtil.MD5(password));
			paramsMap.put("ordersn", tordersn);
			paramsMap.put("thirdtype", thirdtype);
			paramsMap.put("partnerid", partnerid);
			paramsMap.put("ordertype", "5");
			String sign = getSign(paramsMap, telephone);
			paramsMap.put(PARAM_PUBLIC, softApplication.getAuthJsonObject(ServerInterfaceDefinition.COMMAND_3041.getOpt(), sign));
			request = new Request(ServerInterfaceDefinition.COMMAND_3041, paramsMap, new NewPayTransitParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	
	
	/**
	 * Request:3043支付宝支付交易信息
	 * @param userid 用户id
	 * @param telephone 电话号码
	 * @param password 登录密码
	 * @param ordertype 1-商圈 2-快车
	 * @param ordersn 订单编号（适用于商圈）
	 * @return
	 */
	public Request getAliPayInfo(String userid, String telephone, String password,String ordertype, String ordersn) {
		// The parameters take ordertype before ordersn, both Strings, so swapped arguments
		// compile. Signed order: ordersn, ordertype, password, telephone, userid. COMMAND_3043
		// with AlipayParser, a different class from the AliPayParser used by getAliPayRequest.
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("userid", userid);
			paramsMap.put("telephone", telephone);
			paramsMap.put("password", CrcUtil.MD5(password));
			paramsMap.put("ordersn", ordersn);
			paramsMap.put("ordertype", ordertype);
			String sign = getSign(paramsMap, telephone);
			paramsMap.put(PARAM_PUBLIC, softApplication.getAuthJsonObject(ServerInterfaceDefinition.COMMAND_3043.getOpt(), sign));
			request = new Request(ServerInterfaceDefinition.COMMAND_3043, paramsMap, new AlipayParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	
	/**
	 * 获取商品评论列表接口
	 * @param userid 用户id
	 * @param telephone 电话号码
	 * @param password 登录密码
	 * @param prodnum
	 * @param page 页码
	 * @return
	 */
	public Request getProductReviewRequest(String userid, String telephone, String password, String prodnum, int page) {
		// page+"" and prodnum+"" both give text, so a null prodnum becomes null as text in the
		// map. Signed order: page, password, prodnum, telephone, userid.
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("userid", userid);
			paramsMap.put("telephone", telephone);
			paramsMap.put("password", CrcUtil.MD5(password));
			paramsMap.put("page", (page+""));
			paramsMap.put("prodnum", (prodnum+""));
			String sign = getSign(paramsMap, telephone);
			paramsMap.put(PARAM_PUBLIC, softApplication.getAuthJsonObject(ServerInterfaceDefinition.COMMAND_3029.getOpt(), sign));
			request = new Request(ServerInterfaceDefinition.COMMAND_3029, paramsMap, new ProductReviewParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	
	/**
	 * 获取最近的商城订单接口
	 * @param userid 用户id
	 * @param telephone 电话号码
	 * @param password 登录密码
	 * @return
	 */
	public Request getLastShopOrderRequest(String userid, String telephone, String password){
		// Account fields only, to COMMAND_3039, read by LastShopOrderParser.
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("userid", userid);
			paramsMap.put("telephone", telephone);
			paramsMap.put("password", CrcUtil.MD5(password));
			String sign = getSign(paramsMap, telephone);
			paramsMap.put(PARAM_PUBLIC, softApplication.getAuthJsonObject(ServerInterfaceDefinition.COMMAND_3039.getOpt(), sign));
			request = new Request(ServerInterfaceDefinition.COMMAND_3039, paramsMap, new LastShopOrderParser());
		} catch (Exception e){
			e.printStackTrace();
		}
		return request;
	}
	
	/**
	 * Request:3044，微信充值接口
	 * @param password
	 * @param chargemoney	充值的金额
	 * @return
	 */
	public Request weiXinRechargeRequest(String userid,String telephone,String password,Double chargemoney){
		// chargemoney is a Double, so 20.0 becomes "20.0" and null becomes null as text.
		// COMMAND_3044 with WeiXinPayParser, which weiXinPayRequest also uses.
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("userid", userid);
			paramsMap.put("telephone", telephone);
			paramsMap.put("password", CrcUtil.MD5(password));
			paramsMap.put("chargemoney", String.valueOf(chargemoney));
			String sign = getSign(paramsMap, telephone);
			paramsMap.put(PARAM_PUBLIC, softApplication.getAuthJsonObject(ServerInterfaceDefinition.COMMAND_3044.getOpt(), sign));
			request = new Request(ServerInterfaceDefinition.COMMAND_3044, paramsMap, new WeiXinPayParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	
	/**
	 * Request:3045，微信支付接口
	 * @param password
	 * @param ordersn 订单ID
	 * @param ordertype 订单类型   1-商圈  2-快车 3-福彩 4- 体彩 
	 * @return
	 */
	public Request weiXinPayRequest(String userid,String telephone,String password,String ordertype,String ordersn){
		// ordertype is put before ordersn, but the signature sorts them anyway: ordersn,
		// ordertype, password, telephone, userid. COMMAND_3045 with WeiXinPayParser.
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("userid", userid);
			paramsMap.put("telephone", telephone);
			paramsMap.put("password", CrcUtil.MD5(password));
			paramsMap.put("ordertype", ordertype);
			paramsMap.put("ordersn", ordersn);
			String sign = getSign(paramsMap, telephone);
			paramsMap.put(PARAM_PUBLIC, softApplication.getAuthJsonObject(ServerInterfaceDefinition.COMMAND_3045.getOpt(), sign));
			request = new Request(ServerInterfaceDefinition.COMMAND_3045, paramsMap, new WeiXinPayParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	
	/**
	 * Request:3047，投票接口
	 * @param userid 
	 * @param telephone
	 * @param password
	 * @return
	 */
	public Request getEvaluationIPRequest(String userid,String telephone,String password){
		// Account fields only, to COMMAND_3047, read by EvaluationIPParser.
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("userid", userid);
			paramsMap.put("telephone", telephone);
			paramsMap.put("password", CrcUtil.MD5(password));
			String sign = getSign(paramsMap, telephone);
			paramsMap.put(PARAM_PUBLIC, softApplication.getAuthJsonObject(ServerInterfaceDefinition.COMMAND_3047.getOpt(), sign));
			request = new Request(ServerInterfaceDefinition.COMMAND_3047, paramsMap, new EvaluationIPParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	
	
	/**
	 * 设置生活卡支付密码
	 * @param userid
	 * @param telephone
	 * @param password
	 * @param prepaypass
	 * @param verifycode
	 * @return
	 */
	public Request shengHuoCardRequest(String userid,String telephone,String password,String prepaypass,String verifycode){
		// prepaypass and verifycode are put as given; only the login password goes through
		// CrcUtil.MD5. Signed order: password, prepaypass, telephone, userid, verifycode.
		// COMMAND_3048 with SimpleParser.
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("userid", userid);
			paramsMap.put("telephone", telephone);
			paramsMap.put("password", CrcUtil.MD5(password));
			paramsMap.put("prepaypass", prepaypass);
			paramsMap.put("verifycode", verifycode);
			String sign = getSign(paramsMap, telephone);
			paramsMap.put(PARAM_PUBLIC, softApplication.getAuthJsonObject(ServerInterfaceDefinition.COMMAND_3048.getOpt(), sign));
			request = new Request(ServerInterfaceDefinition.COMMAND_3048, paramsMap, new SimpleParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	
	/**
	 * Request:3049生活卡返回记录接口
	 * @param userid
	 * @param telephone
	 * @param password
	 * @return
	 */
	public Request getShareUrlRequest(String userid,String telephone,String password){
		// Account fields only, to COMMAND_3049 with ShareUrlParser; getShareUrl1Request sends the
		// same map to COMMAND_3057.
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("userid", userid);
			paramsMap.put("telephone", telephone);
			paramsMap.put("password", CrcUtil.MD5(password));
			String sign = getSign(paramsMap, telephone);
			paramsMap.put(PARAM_PUBLIC, softApplication.getAuthJsonObject(ServerInterfaceDefinition.COMMAND_3049.getOpt(), sign));
			request = new Request(ServerInterfaceDefinition.COMMAND_3049, paramsMap, new ShareUrlParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	
	/**
	 * Request:3050生活惠卡绑定接口的验证码接口
	 * @param uid
	 * @param telephone
	 * @param loginPassword
	 * @return
	 */
	public Request getSMSCheckCode4SHKRequest(String uid, String telephone,String loginPassword) {
		// Same map as getSMSCheckCodeRequest and the same SMSCheckCodeParser, but sent to
		// COMMAND_3050.
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("userid", uid);
			paramsMap.put("telephone", telephone);
			paramsMap.put("password", CrcUtil.MD5(loginPassword));
			String sign = getSign(paramsMap,telephone);
			paramsMap.put(PARAM_PUBLIC, softApplication.getAuthJsonObject(ServerInterfaceDefinition.COMMAND_3050.getOpt(),sign ));
			request = new Request(ServerInterfaceDefinition.COMMAND_3050, paramsMap,new SMSCheckCodeParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	
	/**
	 * Request:3054批量删除购物车商品
	 * @param userid
	 * @param telephone
	 * @param password
	 * @param list
	 * @return
	 */
	public Request batchDeleteCartRequest(String userid, String telephone, String password, List<ProductOrder> list,String specid, String specname) {
		// Each ProductOrder adds prodnum, specid and specname to detaillist in list order. A null
		// list yields null, an empty one []. Signed order: detaillist, password, telephone,
		// userid. COMMAND_3054 with BatchDeleteParser.
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("userid", String.valueOf(userid));
			paramsMap.put("telephone", String.valueOf(telephone));
			JSONArray jsonArray = new JSONArray();
			for(int i=0; i<list.size(); i++){
				ProductOrder cur = list.get(i);
				JSONObject obj = new JSONObject();
				obj.put("prodnum", cur.prodnum);
				obj.put("specid", cur.specid);
				obj.put("specname", cur.specname);
				jsonArray.add(obj);
			}
			paramsMap.put("detaillist", jsonArray.toJSONString());
			paramsMap.put("password", CrcUtil.MD5(password));
			
			String sign = getSign(paramsMap,telephone);
			paramsMap.put(PARAM_PUBLIC, softApplication.getAuthJsonObject(ServerInterfaceDefinition.COMMAND_3054.getOpt(),sign));
			request = new Request(ServerInterfaceDefinition.COMMAND_3054 , paramsMap, new BatchDeleteParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	
	/**
	 * Request:3051获取收货地址列表
	 * @param userid 用户id 
	 * @param telephone 电话号码 
	 * @param password 登录密码 
	 * @return
	 */
	public Request getAddressListRequest(String userid, String telephone, String password) {
		// Account fields only, to COMMAND_3051 with AddressParser.
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("userid", userid);
			paramsMap.put("telephone", telephone);
			paramsMap.put("password", CrcUtil.MD5(password));
			String sign = getSign(paramsMap,telephone);
			paramsMap.put(PARAM_PUBLIC, softApplication.getAuthJsonObject(ServerInterfaceDefinition.COMMAND_3051.getOpt(),sign));
			request = new Request(ServerInterfaceDefinition.COMMAND_3051,paramsMap, new AddressParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	
	/**
	 * Request:3052保存收货人信息
	 * @param userid 用户id 
	 * @param telephone 电话号码 
	 * @param password 登录密码 
	 * @param receiveid 保存更新时使用
	 * @param receivephone
	 * @param receivename
	 * @param receiveaddress
	 * @param receiveareaid 片区id
	 * @return
	 */
	public Request saveAddressRequest(String userid, String telephone, String password,String receiveid,String receivephone,String receivename,String receiveaddress,String receiveareaid) {
		// All receiver fields, including receiveid, are put as given. Signed order: password,
		// receiveaddress, receiveareaid, receiveid, receivename, receivephone, telephone, userid.
		// COMMAND_3052 with SimpleParser.
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("userid", userid);
			paramsMap.put("telephone", telephone);
			paramsMap.put("password", CrcUtil.MD5(password));
			paramsMap.put("receiveid", receiveid);
			paramsMap.put("receivephone", receivephone);
			paramsMap.put("receivename", receivename);
			paramsMap.put("receiveaddress", receiveaddress);
			paramsMap.put("receiveareaid", receiveareaid);
			String sign = getSign(paramsMap,telephone);
			paramsMap.put(PARAM_PUBLIC, softApplication.getAuthJsonObject(ServerInterfaceDefinition.COMMAND_3052.getOpt(),sign));
			request = new Request(ServerInterfaceDefinition.COMMAND_3052,paramsMap, new SimpleParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	
	/**
	 * Request:3053删除收货地址
	 * @param userid
	 * @param telephone
	 * @param password
	 * @param receiveid 收货人ID
	 * @return
	 */
	public Request deleteAddressRequest(String userid, String telephone, String password,String receiveid) {
		// receiveid names the address to remove; COMMAND_3053 with SimpleParser. Signed order:
		// password, receiveid, telephone, userid.
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("userid", userid);
			paramsMap.put("telephone", telephone);
			paramsMap.put("password", CrcUtil.MD5(password));
			paramsMap.put("receiveid", receiveid);
			String sign = getSign(paramsMap,telephone);
			paramsMap.put(PARAM_PUBLIC, softApplication.getAuthJsonObject(ServerInterfaceDefinition.COMMAND_3053.getOpt(),sign));
			request = new Request(ServerInterfaceDefinition.COMMAND_3053,paramsMap, new SimpleParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	
	/**
	 * Request:7004 获取开门记录的幻灯片
	 * @param userid
	 * @param telephone
	 * @param password
	 * @param communityid
	 * @return
	 */
	public Request getOpenDoorBannerRequest(String userid,String telephone,String password,String communityid){
		// communityid sorts first in the signed text; COMMAND_7004 with OpenDoorBannerParser.
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("userid", userid);
			paramsMap.put("telephone", telephone);
			paramsMap.put("password", CrcUtil.MD5(password));
			paramsMap.put("communityid", communityid);
			String sign = getSign(paramsMap, telephone);
			paramsMap.put(PARAM_PUBLIC, softApplication.getAuthJsonObject(ServerInterfaceDefinition.COMMAND_7004.getOpt(), sign));
			request = new Request(ServerInterfaceDefinition.COMMAND_7004, paramsMap, new OpenDoorBannerParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	
	
	/**
	 * Request:7003 获取开门记录列表
	 * @param userid
	 * @param telephone
	 * @param password
	 * @param communityid
	 * @param page
	 * @return
	 */
	public Request getOpenDoorTipsListRequest(String userid,String telephone,String password,String communityid,int page){
		// Signed order: communityid, page, password, telephone, userid; page becomes decimal text.
		// COMMAND_7003 with OpenDoorTipsParser.
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("userid", userid);
			paramsMap.put("telephone", telephone);
			paramsMap.put("password", CrcUtil.MD5(password));
			paramsMap.put("communityid", communityid);
			paramsMap.put("page", String.valueOf(page));
			String sign = getSign(paramsMap, telephone);
			paramsMap.put(PARAM_PUBLIC, softApplication.getAuthJsonObject(ServerInterfaceDefinition.COMMAND_7003.getOpt(), sign));
			request = new Request(ServerInterfaceDefinition.COMMAND_7003, paramsMap, new OpenDoorTipsParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	
	/**
	 * Request:7002 获取门的列表
	 * @param userid
	 * @param telephone
	 * @param password
	 * @param communityid
	 * @return
	 */
	public Request getOpenDoorListRequest(String userid,String telephone,String password,String communityid){
		// communityid with the account fields to COMMAND_7002, read by OpenDoorListParser.
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("userid", userid);
			paramsMap.put("telephone", telephone);
			paramsMap.put("password", CrcUtil.MD5(password));
			paramsMap.put("communityid", communityid);
			String sign = getSign(paramsMap, telephone);
			paramsMap.put(PARAM_PUBLIC, softApplication.getAuthJsonObject(ServerInterfaceDefinition.COMMAND_7002.getOpt(), sign));
			request = new Request(ServerInterfaceDefinition.COMMAND_7002, paramsMap, new OpenDoorListParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	
	/**
	 * Request:7001 获取钥匙列表（可以开门的列表）
	 * @param userid
	 * @param telephone
	 * @param password
	 * @return
	 */
	public Request getOpenDoorKeyInfoRequest(String userid,String telephone,String password){
		// Account fields only, with no communityid, to COMMAND_7001 with OpenDoorKeyListParser.
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("userid", userid);
			paramsMap.put("telephone", telephone);
			paramsMap.put("password", CrcUtil.MD5(password));
			String sign = getSign(paramsMap, telephone);
			paramsMap.put(PARAM_PUBLIC, softApplication.getAuthJsonObject(ServerInterfaceDefinition.COMMAND_7001.getOpt(), sign));
			request = new Request(ServerInterfaceDefinition.COMMAND_7001, paramsMap, new OpenDoorKeyListParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	
	/**
	 * Request:3056新的注册接口
	 * @param telephone
	 * @param password
	 * @param paypass
	 * @param verifycode
	 * @return
	 */
	public Request newrRegistRequest(String telephone,String password,String paypass, String verifycode) {
		// No userid is sent. Both passwords are hashed, verifycode is not. Signed order: password,
		// paypass, telephone, verifycode. COMMAND_3056 with RegistParser, the parser
		// getRegistRequest also uses.
		Request request = null;
		try{
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("paypass", CrcUtil.MD5(paypass));
			paramsMap.put("verifycode", verifycode);
			paramsMap.put("telephone", telephone);
			paramsMap.put("password", CrcUtil.MD5(password));
			String sign = getSign(paramsMap,telephone);
			paramsMap.put(PARAM_PUBLIC, softApplication.getAuthJsonObject(ServerInterfaceDefinition.COMMAND_3056.getOpt(),sign));
			request = new Request(ServerInterfaceDefinition.COMMAND_3056, paramsMap, new RegistParser());
		}catch(Exception e){
			e.printStackTrace();
		}
		return request;
	}
	
	/**
	 * Request:3055获取注册验证码接口
	 * @param telephone
	 * @return
	 */
	public Request getSmsRequest(String userid,String telephone, String password) {
		// password is put as an empty string rather than a hash, so the signed text reads
		// password=&telephone=T&userid=U. COMMAND_3055 with SimpleParser.
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("userid", userid);
			paramsMap.put("telephone", telephone);
			paramsMap.put("password", "");
			String sign = getSign(paramsMap,telephone);
			paramsMap.put(PARAM_PUBLIC, softApplication.getAuthJsonObject(ServerInterfaceDefinition.COMMAND_3055.getOpt(),sign));
			request = new Request(ServerInterfaceDefinition.COMMAND_3055, paramsMap, new SimpleParser());
		}catch(Exception e){
			e.printStackTrace();
		}
		return request;
	}
	
	
	/**
	 * Request:3057生活卡返回记录接口
	 * @param userid
	 * @param telephone
	 * @param password
	 * @return
	 */
	public Request getShareUrl1Request(String userid,String telephone,String password){
		// Same map as getShareUrlRequest, sent to COMMAND_3057 with the same ShareUrlParser.
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("userid", userid);
			paramsMap.put("telephone", telephone);
			paramsMap.put("password", CrcUtil.MD5(password));
			String sign = getSign(paramsMap, telephone);
			paramsMap.put(PARAM_PUBLIC, softApplication.getAuthJsonObject(ServerInterfaceDefinition.COMMAND_3057.getOpt(), sign));
			request = new Request(ServerInterfaceDefinition.COMMAND_3057, paramsMap, new ShareUrlParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	
	/**
	 * Request:3058获取优惠券列表
	 * @param userid 用户id
	 * @param telephone 电话号码
	 * @param password 登录密码
	 * @param tordersn 订单号
	 * @return
	 */
	public Request getVoucherListRequest(String userid, String telephone,String password,String tordersn) {
		// Adds tordersn to the account fields; the signed order is password, telephone, tordersn,
		// userid. COMMAND_3058 with the VoucherParser also used by the three-argument overload.
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("userid", userid);
			paramsMap.put("telephone", telephone);
			paramsMap.put("password", CrcUtil.MD5(password));
			paramsMap.put("tordersn", tordersn);
			String sign = getSign(paramsMap,telephone);
			paramsMap.put(PARAM_PUBLIC, softApplication.getAuthJsonObject(ServerInterfaceDefinition.COMMAND_3058.getOpt(),sign));
			request = new Request(ServerInterfaceDefinition.COMMAND_3058,paramsMap, new VoucherParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	
	
	/**
	 * Request:3059获取商家分类列表
	 * @param userid 用户id
	 * @param telephone 电话号码
	 * @param password 登录密码
	 * @param latitude 纬度
	 * @param longitude 经度
	 * @param category 分类类型
	 * @return
	 */
	public Request getShopCategoryListRequest(String userid, String telephone,String password,Double latitude,Double longitude,String category, String ordertype) {
		// latitude and longitude are Doubles, null giving the text null; category and ordertype
		// are put as given. Signed order: category, latitude, longitude, ordertype, password,
		// telephone, userid. COMMAND_3059 with ShopCategoryListParser.
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("userid", userid);
			paramsMap.put("telephone", telephone);
			paramsMap.put("password", CrcUtil.MD5(password));
			paramsMap.put("latitude", String.valueOf(latitude));
			paramsMap.put("longitude", String.valueOf(longitude));
			paramsMap.put("category", category);
			paramsMap.put("ordertype", ordertype);
			String sign = getSign(paramsMap,telephone);
			paramsMap.put(PARAM_PUBLIC, softApplication.getAuthJsonObject(ServerInterfaceDefinition.COMMAND_3059.getOpt(),sign));
			request = new Request(ServerInterfaceDefinition.COMMAND_3059,paramsMap, new ShopCategoryListParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	
	
	/**
	 * Request:3060搜索商家
	 * @param userid 用户id
	 * @param telephone 电话号码
	 * @param password 登录密码
	 * @param keyword  关键字
	 * @return
	 */
	public Request searchByShopCategoryRequest(String userid, String telephone,String password,String keyword,Double latitude,Double longitude) {
		// Takes keyword before latitude and longitude, whereas getHomeSearchProduct takes it after
		// them; the map, signed order and parser match that builder, and only the command differs,
		// COMMAND_3060.
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("userid", userid);
			paramsMap.put("telephone", telephone);
			paramsMap.put("password", CrcUtil.MD5(password));
			paramsMap.put("keyword", keyword);
			paramsMap.put("latitude", String.valueOf(latitude));
			paramsMap.put("longitude", String.valueOf(longitude));
			String sign = getSign(paramsMap,telephone);
			paramsMap.put(PARAM_PUBLIC, softApplication.getAuthJsonObject(ServerInterfaceDefinition.COMMAND_3060.getOpt(),sign));
			request = new Request(ServerInterfaceDefinition.COMMAND_3060,paramsMap, new HomeSearchProductParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	
	
	
	
	/**
	 * Request:3061 获取轮播图接口
	 * @param userid 用户id
	 * @param telephone 电话号码
	 * @param password 登录密码
	 * @param latitude 纬度
	 * @param longitude 经度
	 * @return
	 */
	public Request getBannerListRequest3(String userid, String telephone,String password, Double latitude, Double longitude) {
		// Location-based banner request for COMMAND_3061, sharing BannerParser3 and its name with
		// the city overload; null Doubles become null as text. Signed order: latitude, longitude,
		// password, telephone, userid.
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("userid", userid);
			paramsMap.put("telephone", telephone);
			paramsMap.put("password", CrcUtil.MD5(password));
			paramsMap.put("latitude", String.valueOf(latitude));
			paramsMap.put("longitude", String.valueOf(longitude));
			String sign = getSign(paramsMap,telephone);
			paramsMap.put(PARAM_PUBLIC, softApplication.getAuthJsonObject(ServerInterfaceDefinition.COMMAND_3061.getOpt(),sign));
			request = new Request(ServerInterfaceDefinition.COMMAND_3061,paramsMap, new BannerParser3());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	
	/**
	 * 轮播Banner的点击 Request:3062
	 * @param userid
	 * @param telephone
	 * @param password
	 * @param id
	 * @return
	 */
	public Request getHomeAdsOnClickRequest(String userid, String telephone,String password, String id){
		// id is sent as given; the signed order is id, password, telephone, userid. COMMAND_3062
		// with SimpleParser.
		Request request = null;
		try{
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("userid", userid);
			paramsMap.put("telephone", telephone);
			paramsMap.put("password", CrcUtil.MD5(password));
			paramsMap.put("id", id);
			String sign = getSign(paramsMap, telephone);
			paramsMap.put(PARAM_PUBLIC, softApplication.getAuthJsonObject(ServerInterfaceDefinition.COMMAND_3062.getOpt(), sign));
			request = new Request(ServerInterfaceDefinition.COMMAND_3062, paramsMap, new SimpleParser());
		}catch(Exception e){
			e.printStackTrace();
		}
		return request; 
	}
}

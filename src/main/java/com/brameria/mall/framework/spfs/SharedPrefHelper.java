/*
 * Lazily created singleton that keeps app settings and user data as key-value pairs in one private
 * SharedPreferences file. Each setter writes a single key through edit() and commit(), and each
 * getter reads that key back with a fixed default when it is absent. Booleans and ints use native
 * types, while money amounts are stored as strings and parsed back to double. The first
 * getInstance() call opens the file through the application object, so it must not run before that
 * object exists.
 */
package com.brameria.mall.framework.spfs;

import android.content.Context;
import android.content.SharedPreferences;

import com.brameria.mall.application.SoftApplication;
import com.brameria.mall.regist.bean.Regist;

import java.util.Set;

public class SharedPrefHelper {

	private final static String SP_FILE_NAME = "APPLICATION_SP";
	/**
	 * Static, but assigned only in the private constructor; all access goes through instance
	 * methods, so getInstance() has always run before any read or write.
	 */
	private static SharedPreferences sharedPreferences;
	private static SharedPrefHelper sharedPrefHelper = null;

	/**
	 * Synchronized so concurrent first calls cannot create two instances and reopen the
	 * preferences.
	 */
	public static synchronized SharedPrefHelper getInstance() {
		if (sharedPrefHelper == null) {
			sharedPrefHelper = new SharedPrefHelper();
		}
		return sharedPrefHelper;
	}

	private SharedPrefHelper() {
		// Dereferences SoftApplication.softApplication, so calling this while that field is still
		// null throws NullPointerException.
		sharedPreferences = SoftApplication.softApplication.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
	}

	private final static boolean OPENCANSHAKE = true;

	public void setOpenCanShake(boolean canshake) {
		// commit() writes synchronously on the calling thread and its boolean result is ignored;
		// every setter below does the same.
		sharedPreferences.edit().putBoolean("canshake", canshake).commit();
	}

	public boolean openCanShake() {
		// Defaults to true until setOpenCanShake stores a value.
		return sharedPreferences.getBoolean("canshake", OPENCANSHAKE);
	}

	private final static String COMMUNITY = "COMMUNITY";

	public void setCommunity(String community) {
		sharedPreferences.edit().putString(COMMUNITY, community).commit();
	}

	public String getCommunity() {
		return sharedPreferences.getString(COMMUNITY, "");
	}

	public Set<String> getTagList() {
		// Returns null, not an empty set, when no tag list has been saved; under the
		// SharedPreferences contract the returned set must not be modified.
		return sharedPreferences.getStringSet("taglist", null);
	}

	public void setTagList(Set tagList) {
		// Raw Set parameter: elements pass through unchecked, so the caller has to supply a set of
		// strings.
		sharedPreferences.edit().putStringSet("taglist", tagList).commit();
	}

	private final static String COMMUNITYID = "COMMUNITYID";

	public void setCommunityId(String communityIdAppCeShi) {
		sharedPreferences.edit().putString(COMMUNITYID, communityIdAppCeShi).commit();
	}

	public String getCommunityId() {
		return sharedPreferences.getString(COMMUNITYID, "");
	}

	/** 用来添加当前手机号 */
	public void setPhoneNumber(String phoneNumber) {
		// phoneNumber is a key separate from the telephone key written by setRegist.
		sharedPreferences.edit().putString("phoneNumber", phoneNumber).commit();
	}

	public String getPhoneNumber() {
		return sharedPreferences.getString("phoneNumber", "");
	}

	/** 用来添加当前密码 */
	public void setPassword(String password) {
		sharedPreferences.edit().putString("password", password).commit();
	}

	public String getPassword() {
		return sharedPreferences.getString("password", "");
	}

	private final static String WEIXINFLAG = "WEIXINFLAG";

	/** 用来保存微信的标识 */
	public void setWeiXinFlag(String openid) {
		sharedPreferences.edit().putString(WEIXINFLAG, openid).commit();
	}

	public String getWeiXinFlag() {
		return sharedPreferences.getString(WEIXINFLAG, "");
	}

	/** 下面是登录界面的checkbox的状态 begin ! */
	/** 记住用户名 */
	public void setRememberAccount(boolean bool) {
		sharedPreferences.edit().putBoolean("rememberAccount", bool).commit();
	}

	public boolean isRememberAccount() {
		// Defaults differ: remember-account starts false, while remember-password and auto-login
		// start true.
		return sharedPreferences.getBoolean("rememberAccount", false);
	}

	/** 记住登录密码 */
	public void setRememberLoginPass(boolean bool) {
		sharedPreferences.edit().putBoolean("rememberPass", bool).commit();
	}

	public boolean isRememberLoginPass() {
		return sharedPreferences.getBoolean("rememberPass", true);
	}

	/** 自动登录 */
	public void setAutoLogin(boolean bool) {
		sharedPreferences.edit().putBoolean("autoLogin", bool).commit();
	}

	public boolean isAutoLogin() {
		return sharedPreferences.getBoolean("autoLogin", true);
	}

	private final static String ISLOGIN = "ISLOGIN";

	/** 保存是否登录过的状态 */
	public void setIsLogin(boolean isLogin) {
		sharedPreferences.edit().putBoolean(ISLOGIN, isLogin).commit();
	}

	/** 用来保存是接收通知的开关 */
	public void setPushNotify(boolean isChecked) {
		sharedPreferences.edit().putBoolean("isPushChecked", isChecked).commit();
	}

	public boolean isPushNotify() {

		// Defaults to true when never set.
		return sharedPreferences.getBoolean("isPushChecked", true);
	}

	/** 保存购物车的数量 */
	public void setCartquantity(int cartquantity) {
		sharedPreferences.edit().putInt("cartquantity", cartquantity).commit();
	}

	public int getCartquantity() {
		return sharedPreferences.getInt("cartquantity", 0);
	}

	/** 保存购物车总金额 */
	public void setCarttotal(double carttotal) {
		// Stored as the string form of the double, e.g. 12.5 becomes "12.5", which getCarttotal
		// parses back.
		sharedPreferences.edit().putString("carttotal", carttotal + "").commit();
	}

	public double getCarttotal() {
		String c = sharedPreferences.getString("carttotal", "");
		// A missing or empty value yields 0; a non-numeric string would make Double.parseDouble
		// throw NumberFormatException.
		if (c != null && !"".equals(c)) {
			return Double.parseDouble(c);
		} else {
			return 0;
		}
	}

	public boolean IsLogin() {
		// Reads the flag written by setIsLogin; false until a login has been recorded.
		return sharedPreferences.getBoolean(ISLOGIN, false);
	}

	/** 保存注册信息 userid 和手机号 */
	public void setRegist(Regist regist) {
		// Two separate commits write userid and telephone one after the other, not as one atomic
		// edit; regist must be non-null.
		sharedPreferences.edit().putString("userid", regist.userid).commit();
		sharedPreferences.edit().putString("telephone", regist.telephone).commit();
	}

	/** 获取 userid */
	public String getRegistUserID() {
		return sharedPreferences.getString("userid", "");
	}

	/** 获取 telephone */
	public String getRegistTelePhone() {
		return sharedPreferences.getString("telephone", "");
	}

	/** 保存注册密码 passwordtemp */
	public void setRegistPassWord(String passWord) {
		// passwordtemp is a key separate from password and loginPassword, and each has its own
		// setter.
		sharedPreferences.edit().putString("passwordtemp", passWord).commit();
	}

	/** 获取 passwordtemp */
	public String getRegistPassWord() {
		return sharedPreferences.getString("passwordtemp", "");
	}

	private final static String LONGITUDE = "LONGITUDE";

	/** 保存经度 */
	public void setLongitude(String longitude) {
		sharedPreferences.edit().putString(LONGITUDE, longitude).commit();
	}

	/** 获取经度 */
	public String getLongitude() {
		return sharedPreferences.getString(LONGITUDE, "");
	}

	private final static String NAME = "NAME";

	/** 保存NAME fullname */
	public void setName(String fullname) {
		sharedPreferences.edit().putString(NAME, fullname).commit();
	}

	/** 获取NAME fullname */
	public String getName() {
		return sharedPreferences.getString(NAME, "");
	}

	private final static String WEIXINAPPID = "WEIXINAPPID";

	/** 保存微信的AppId */
	public void setWeiXinAppId(String appid) {
		sharedPreferences.edit().putString(WEIXINAPPID, appid).commit();
	}

	/** 获取微信的AppId */
	public String getWeiXinAppId() {
		return sharedPreferences.getString(WEIXINAPPID, "");
	}

	private final static String LATITUDE = "LATITUDE";

	/** 保存纬度 */
	public void setLatitude(String Latitude) {
		sharedPreferences.edit().putString(LATITUDE, Latitude).commit();
	}

	/** 获取纬度 */
	public String getLatitude() {
		return sharedPreferences.getString(LATITUDE, "");
	}

	private final static String UPLOADIP = "UPLOADIP";

	/** 保存uploadIP */
	public void setUploadIp(String uploadip) {
		sharedPreferences.edit().putString(UPLOADIP, uploadip).commit();
	}

	/** 获取uploadIp */
	public String getUploadIp() {
		return sharedPreferences.getString(UPLOADIP, "");
	}

	private final static String CITY = "CITY";

	/** 保存当前的城市 */
	public void setCity(String city) {
		sharedPreferences.edit().putString(CITY, city).commit();
	}

	/** 获取当前城市 */
	public String getCity() {
		// Unlike the other string getters, this one falls back to a fixed city name instead of an
		// empty string.
		return sharedPreferences.getString(CITY, "北京市");
	}

	/** 设置登录密码 */
	public void setLoginPassword(String loginPassword) {
		sharedPreferences.edit().putString("loginPassword", loginPassword).commit();
	}

	/** 获取登录密码 */
	public String getLoginPassword() {
		return sharedPreferences.getString("loginPassword", "");
	}

	/** 设置服务电话 */
	public void setServicePhone(String servicephone) {
		sharedPreferences.edit().putString("servicephone", servicephone).commit();
	}

	/** 获取服务电话 */
	public String getServicePhone() {
		return sharedPreferences.getString("servicephone", "");
	}

	/** 保存是否自动定位的状态 */
	public void setAutoLocation(boolean isAutoLocation) {
		sharedPreferences.edit().putBoolean("isAutoLocation", isAutoLocation).commit();
	}

	/** 获取是否自动定位的状态 */
	public boolean isAutoLocation() {
		// Defaults to true when never set.
		return sharedPreferences.getBoolean("isAutoLocation", true);
	}

	/** 设置verifyflag标志 */
	public void setVerifyflag(boolean verifyflag) {
		sharedPreferences.edit().putBoolean("verifyflag", verifyflag).commit();
	}

	/** 获取verifyflag标志 */
	public boolean getVerifyflag() {
		// Defaults to false until setVerifyflag stores a value.
		return sharedPreferences.getBoolean("verifyflag", false);
	}

	private final static String WEIXINMONEY = "WEIXINMONEY";

	/** 保存微信总金额 */
	public void setWeiXinMoney(double money) {
		// Uses the same string encoding as the cart total; getWeiXinMoney returns 0 when nothing
		// is stored.
		sharedPreferences.edit().putString(WEIXINMONEY, money + "").commit();
	}

	public double getWeiXinMoney() {
		String c = sharedPreferences.getString(WEIXINMONEY, "");
		if (c != null && !"".equals(c)) {
			return Double.parseDouble(c);
		} else {
			return 0;
		}
	}
}

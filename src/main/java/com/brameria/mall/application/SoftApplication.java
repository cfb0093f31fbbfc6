/*
 * Application subclass that runs once per process and acts as a shared hub for the screens.
 * onCreate sets up push and the map SDK and gathers device and version data into a static AppInfo.
 * getAuthJsonObject turns that data into the request envelope, and requestNetWork sends requests.
 * The user and store records are kept in the database through DAOs. Other screen-to-screen state
 * lives only in fields here, some static and some per instance. logout posts a handler message
 * that registers a push alias, and the alias callback then stops push in every outcome except a
 * network retry.
 */
package com.brameria.mall.application;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.SDKInitializer;
import com.brameria.mall.R;
import com.brameria.mall.addpackage.home.Banner3;
import com.brameria.mall.framework.config.AppConfig;
import com.brameria.mall.framework.config.AppInfo;
import com.brameria.mall.framework.network.HttpRequestAsyncTask;
import com.brameria.mall.framework.network.Request;
import com.brameria.mall.framework.spfs.SharedPrefHelper;
import com.brameria.mall.login.bean.Store;
import com.brameria.mall.login.bean.UserInfo;
import com.brameria.mall.login.dao.StoreDao;
import com.brameria.mall.login.dao.UserInfoDao;
import com.brameria.mall.mineorder.bean.EWallet;
import com.brameria.mall.mineorder.bean.StoreOrderList;
import com.brameria.mall.nearby.bean.NearbyBusiness;
import com.brameria.mall.neighborhoodshops.bean.Banner;
import com.brameria.mall.neighborhoodshops.bean.BetReuqest;
import com.brameria.mall.neighborhoodshops.bean.OrderList;
import com.brameria.mall.neighborhoodshops.bean.ProductOrder;
import com.brameria.mall.neighborhoodshops.bean.PublicAds;
import com.brameria.mall.util.CrcUtil;
import com.brameria.mall.util.DateUtil;
import com.brameria.mall.util.NetUtil;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class SoftApplication extends Application {

	/**
	 * quit() finishes every non-null entry here and then empties the list.
	 */
	public static List<Activity> unDestroyActivityList = new ArrayList<Activity>();
	public static SoftApplication softApplication;
	public static BitmapUtils bitmapUtils;

	@Override
	public void onCreate() {
		// Must run before initAppInfo, which passes this static reference to AppConfig.
		softApplication = this;
		bitmapUtils = new BitmapUtils(this);
		super.onCreate();
		appInfo = initAppInfo();
		JPushInterface.setDebugMode(true);
		JPushInterface.init(this);
		// If push was left stopped it is resumed first. The saved preference below then decides
		// the final state: resumed if notifications are on, stopped if they are off.
		if (JPushInterface.isPushStopped(getApplicationContext())) {
			JPushInterface.resumePush(getApplicationContext());
		}

		boolean ispushNotify = SharedPrefHelper.getInstance().isPushNotify();

		if (ispushNotify) {
			JPushInterface.resumePush(getApplicationContext());
		} else {
			JPushInterface.stopPush(getApplicationContext());
		}

		SDKInitializer.initialize(this);

	}

	/**
	 * 将Lon,Lat保存到shared
	 */
	public void setLonAndLatAndCityToSharedPref(String latitude, String longitude, String city) {
		SharedPrefHelper.getInstance().setLatitude(latitude);
		SharedPrefHelper.getInstance().setLongitude(longitude);
		SharedPrefHelper.getInstance().setCity(city);

	}
	public void setLonAndLatAndCityToSharedPref(String latitude, String longitude, String city,String name) {
		SharedPrefHelper.getInstance().setLatitude(latitude);
		SharedPrefHelper.getInstance().setLongitude(longitude);
		SharedPrefHelper.getInstance().setCity(city);
		SharedPrefHelper.getInstance().setName(name);

	}

	/**
	 * 初始化AppInfo的各个字段信息
	 */
	private AppInfo initAppInfo() {
		AppInfo appInfo = AppConfig.getAppConfigInfo(softApplication);
		appInfo.imei = NetUtil.getIMEI(getApplicationContext());
		// A null IMSI is stored as an empty string, while the IMEI is stored exactly as NetUtil
		// returns it.
		appInfo.imsi = NetUtil.getIMSI(getApplicationContext()) == null ? "" : NetUtil.getIMSI(getApplicationContext());
		appInfo.osVersion = getOSVersion();
		appInfo.appVersionCode = getAppVersionCode();
		return appInfo;
	}

	/**
	 * 设置别名时用到的消息标示
	 */
	private static final int MSG_SET_SUCCESS = 888;
	/**
	 * 设置别名
	 */
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// MSG_SET_SUCCESS sets a fixed alias with no tags, and the result goes to
			// mTagsAliasCallback. The retry path puts an alias in msg.obj, but it is not read
			// here, so the same fixed string is sent each time.
			switch (msg.what) {
			case MSG_SET_SUCCESS:
				JPushInterface.setAliasAndTags(getApplicationContext(), "abcdefghijklmn", null, mTagsAliasCallback);
				break;

			default:
				break;
			}
		};
	};

	/**
	 * 获取OS版本
	 * 
	 * @return OS版本字符窜
	 */
	public String getOSVersion() {
		return Build.VERSION.RELEASE;
	}

	/**
	 * 获取程序的版本（Code）号
	 */
	public int getAppVersionCode() {
		// Stays 0 if the package lookup throws.
		int version = 0;
		PackageManager manager = this.getPackageManager();
		PackageInfo info = null;
		try {
			info = manager.getPackageInfo(this.getPackageName(), 0);
			version = info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}

	/**
	 * 获取程序的版本（Name）号
	 */
	public String getAppVersionName() {
		// Stays an empty string if the package lookup throws.
		String version = "";
		PackageManager manager = this.getPackageManager();
		PackageInfo info = null;
		try {
			info = manager.getPackageInfo(this.getPackageName(), 0);
			version = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}

	/**
	 * Static and assigned in onCreate. The getters below return "" while it is still null.
	 */
	private static AppInfo appInfo;

	public AppInfo getAppInfo() {
		return appInfo;
	}

	/**
	 * 获取平台
	 */
	public String getFrom() {
		return appInfo == null ? "" : appInfo.os;
	}

	/**
	 * 获取接口用户名
	 */
	public String getApiUser() {
		return appInfo == null ? "" : appInfo.api_user;

	}
	/**
	 * 获取接口密码
	 */
	public String getApiPassword() {
		return appInfo == null ? "" : appInfo.api_pwd;

	}

	/**
	 * 通过一定的方式组装json请求
	 * 
	 * @param command
	 *            : 命令
	 * @param sign
	 *            : 签名
	 * @return json字符串，出错时为null
	 */
	public String getAuthJsonObject(String command, String sign) {
		// Returns null if anything inside the try throws. For example, a null appInfo causes an
		// exception at the imei line, which the catch swallows. "ip" is always sent empty, and
		// app_version is the version name, not the code.
		String strResult = null;
		try {
			String timeStamp = DateUtil.getCurrentDateTimeyyyyMMddHHmmss();

			JSONObject object = new JSONObject();
			object.put("command", command);
			object.put("ip", "");
			object.put("imei", appInfo.imei);
			object.put("os", appInfo.os);
			object.put("os_version", appInfo.osVersion);
			object.put("app_version", getAppVersionName());
			object.put("sign", sign);
			object.put("time_stamp", timeStamp);

			strResult = object.toJSONString();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return strResult;
	}

	/**
	 * 关闭程序，同时退出所有页面
	 */
	public void quit() {
		for (Activity activity : unDestroyActivityList) {
			if (activity != null) {
				activity.finish();
			}
		}
		// Cleared only after the loop, so the list is never changed while it is being iterated.
		unDestroyActivityList.clear();
	}

	/**
	 * 请求网络
	 * 
	 * @param request
	 *            封装请求参数和url的类
	 * @param onCompleteListener
	 *            监听 请求成功的返回
	 */
	public void requestNetWork(Request request, HttpRequestAsyncTask.OnCompleteListener onCompleteListener) {
		// A new task is built for each call because an Android AsyncTask instance can be executed
		// only once.
		HttpRequestAsyncTask httpRequestTask = new HttpRequestAsyncTask();
		httpRequestTask.setOnCompleteListener(onCompleteListener);
		httpRequestTask.execute(request);

	}

	/**
	 * 退出登录
	 */
	public void logout() {
		 // Clears the stored password and turns off the login, auto-login and remember-password
		 // flags, then posts the alias message that leads the callback to stop push.
		 SharedPrefHelper.getInstance().setLoginPassword("");
		 SharedPrefHelper.getInstance().setIsLogin(false);
		 SharedPrefHelper.getInstance().setAutoLogin(false);//是否自动登录为否
		 SharedPrefHelper.getInstance().setRememberLoginPass(false);//是否保存密码为否
		mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_SUCCESS));
		
		try {
			// The in-memory password hash is replaced with the MD5 of appInfo.crc, not emptied. If
			// hashing throws, the previous value stays.
			passwordWithMd5 = CrcUtil.MD5(appInfo.crc);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置Userinfo
	 * 
	 * @param result
	 *            用户基本信息
	 */
	public void setUserInfo(UserInfo result) {

		// A null argument is ignored. deleteAll runs before insert, so after both succeed the
		// table holds only this user. If the insert alone fails, the table is left empty.
		if (result != null) {
			UserInfoDao userinifodao = new UserInfoDao(this);
			try {
				userinifodao.deleteAll();
				userinifodao.insertToDB(result);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Same steps as setUserInfo: delete every row, then insert the given one.
	 */
	public void updateUserInfo(UserInfo result) {

		if (result != null) {
			UserInfoDao userinfodao = new UserInfoDao(this);
			try {
				userinfodao.deleteAll();
				userinfodao.insertToDB(result);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void deleteUserInfo(UserInfo result) {

		// The argument is only checked for null, and its fields are never read. When it is
		// non-null, every stored user row is deleted.
		if (result != null) {
			UserInfoDao userinfodao = new UserInfoDao(this);
			try {
				userinfodao.deleteAll();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Static, so it stays for the life of the process and is shared by every caller of the getter
	 * and setter below.
	 */
	private static String passwordWithMd5 = "";

	public String getPasswordWithMd5() {
		return passwordWithMd5;
	}

	public void setPasswordWithMd5(String passwordWithMD5) {
		passwordWithMd5 = passwordWithMD5;
	}

	public void setLoginStatus(boolean isLogin) {
		SharedPrefHelper.getInstance().setIsLogin(isLogin);
	}

	/**
	 * 判断是否为登录状态，true代表登录过了，false代表没有登录过
	 * 
	 * @return boolean
	 */
	public boolean isLogin() {
		boolean isLogin = SharedPrefHelper.getInstance().IsLogin();
		return isLogin;
	}

	/**
	 * 获取UserInfo对象，没有保存的用户时返回字段为空串的对象
	 * 
	 * @return UserInfo 保存用户基本信息的类
	 */
	public UserInfo getUserInfo() {
		// Starts from an object with empty userid and telephone. That default is returned when
		// find gives null or throws DbException; otherwise the result of a second find call is
		// returned.
		UserInfoDao dao = new UserInfoDao(this);
		UserInfo info = new UserInfo();
		info.userid = "";
		info.telephone = "";

		try {
			if(dao.find()!=null){
				info = dao.find();
			}
		} catch (DbException e) {
			e.printStackTrace();
		}

		return info;
	}

	public void setStore(Store store) {

		if (store != null) {
			StoreDao storeDao = new StoreDao(this);
			try {
				storeDao.deleteAll();
				storeDao.insertToDB(store);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns whatever find gives. A new empty Store is returned only when find throws.
	 */
	public Store getStore() {
		StoreDao storeDao = new StoreDao(this);
		Store store;
		try {
			store = storeDao.find();
		} catch (Exception e) {
			e.printStackTrace();
			store = new Store();
		}

		return store;
	}

	/**
	 * This and the holders below keep data in memory only and are lost when the process ends. A
	 * screen sets a value with the setter, and a later screen reads it back.
	 */
	private BetReuqest betReuqest;

	private List<PublicAds> publicAdsList;

	public void setBetReuqest(BetReuqest betReuqest) {
		this.betReuqest = betReuqest;
	}

	public BetReuqest getBetReuqest() {
		return this.betReuqest;
	}

	public void setPublicAdsList(List<PublicAds> publicAdsList) {
		this.publicAdsList = publicAdsList;
	}

	public List<PublicAds> getPublicAdsList() {
		return this.publicAdsList;
	}

	private Banner banner;

	public void setCurrentBanner(Banner banner) {
		this.banner = banner;
	}

	public Banner getCurrentBanner() {
		return this.banner;
	}
	private Banner3 banner3;
	
	public void setCurrentBanner3(Banner3 banner3) {
		this.banner3 = banner3;
	}
	
	public Banner3 getCurrentBanner3() {
		return this.banner3;
	}
	List<ProductOrder> list;

	public void setShoppingCartList(List<ProductOrder> p) {
		list = p;
	}

	public List<ProductOrder> getShoppingCartList() {
		return list;
	}
	EWallet eWallet;
	public void setCurrentEwallet(EWallet eWallet){
		this.eWallet = eWallet;
		
	}
	public EWallet getCurrentEWallet(){
	
		return this.eWallet;
	}

	private StoreOrderList storeOrderList;

	public void setStorelist(StoreOrderList storeOrderList) {
		this.storeOrderList = storeOrderList;

	}

	public StoreOrderList getStoreOrderList() {
		return storeOrderList;
	}

	/**
	 * A plain flag: setStoreOrderRefresh stores it, and isStoreOrderRefresh reads it back.
	 */
	private boolean storeOrderRefresh;

	public void setStoreOrderRefresh(boolean isNeedFresh) {
		this.storeOrderRefresh = isNeedFresh;

	}

	public boolean isStoreOrderRefresh() {
		return this.storeOrderRefresh;
	}

	/**
	 * A static field with an instance getter and a static setter, so it can be set without a
	 * SoftApplication reference.
	 */
	private static NearbyBusiness nearbyBusiness;

	public NearbyBusiness getNearbyBusiness() {
		return nearbyBusiness;
	}

	public static void setNearbyBusiness(NearbyBusiness nearbyBusiness) {
		SoftApplication.nearbyBusiness = nearbyBusiness;
	}

	/**
	 * An in-memory store, separate from the database record that getStore and setStore use; the
	 * two are not kept in sync.
	 */
	private static Store store;

	public Store getCurrentStore() {

		return store;
	}

	public static void setCurrentStore(Store currentStore) {
		store = currentStore;
	}

	private List<OrderList> orderLists;

	public List<OrderList> getOrderLists() {
		return orderLists;
	}

	public void setOrderLists(List<OrderList> orderLists) {
		this.orderLists = orderLists;
	}

	/***
	 * 判断App是否正在升级
	 */
	public boolean isAppUpgrading = false;

	/**
	 * 添加消息订阅的回调
	 */
	private final TagAliasCallback mTagsAliasCallback = new TagAliasCallback() {

		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			// Code 0 means the alias was set, and push is then stopped. On 6002 with a network
			// connection, the alias message is posted again after 1000 * 60 = 60000 ms, one
			// minute. On 6002 without a network, a toast is shown and push is stopped. Any other
			// code shows a toast with that code and also stops push.
			switch (code) {
			case 0:
				/**
				 * 关闭极光推送，不在接受被动消息
				 */

				JPushInterface.stopPush(getApplicationContext());

				break;

			case 6002:
				if (NetUtil.isNetDeviceAvailable(softApplication)) {

					mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_SUCCESS, alias), 1000 * 60);
				} else {
					Toast.makeText(getApplicationContext(), R.string.network_is_not_available, Toast.LENGTH_SHORT)
							.show();
					/**
					 * 关闭极光推送，不在接受被动消息
					 */

					JPushInterface.stopPush(getApplicationContext());

				}

				break;

			default:

				String logs = "Failed with errorCode = " + code;
				Toast.makeText(getApplicationContext(), logs, Toast.LENGTH_SHORT).show();
				/**
				 * 关闭极光推送，不在接受被动消息
				 */

				JPushInterface.stopPush(getApplicationContext());

			}

		}

	};
	/**
	 * 支付宝回调
	 */
	public static  String PAY_BACK_URL="http://203.0.113.10:7856/ServerReceiver/struts/alipayNotifyForPayAction.do";
}

/*
 * Gets one location fix through a single static Baidu LocationClient shared by all callers.
 * registerBaiduMap builds the client once with high accuracy, GPS, bd09ll coordinates, address and
 * direction. start registers if needed, then either starts the client or, when it is already
 * started, asks it for another fix. The listener stops the client on the first callback and saves
 * latitude, longitude, city and, when present, the address through SoftApplication before
 * broadcasting "BaiduLocation". On failure it shows a toast and still broadcasts when earlier
 * saved coordinates parse as numbers.
 */
package com.brameria.mall.newfuncition.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.brameria.mall.application.SoftApplication;
import com.brameria.mall.framework.spfs.SharedPrefHelper;
import com.brameria.mall.util.StringUtil;

/**
 * 百度定位的简单封装: 定位一次, 把经纬度 (bd09ll) 和城市存入 SharedPref, 再发 "BaiduLocation" 广播.
 */
public class BaiduMapUtil {

	/** 定位完成的广播 */
	private static final String ACTION_LOCATION = "BaiduLocation";

	private static LocationClient mLocationClient;
	private static Context appContext;
	private static boolean started = false;

	/**
	 * 初始化定位客户端, 选项与 MainActivity.initLocation 相同
	 */
	public static void registerBaiduMap(Activity activity) {
		// Only the application context is kept in the static field, so no Activity is held; it is
		// refreshed even when the client already exists.
		appContext = activity.getApplicationContext();
		if (mLocationClient != null) {
			return;
		}
		mLocationClient = new LocationClient(appContext);
		mLocationClient.registerLocationListener(new MyLocationListener());
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		option.setIsNeedAddress(true);
		option.setNeedDeviceDirect(true);
		mLocationClient.setLocOption(option);
	}

	/**
	 * 开始定位 (已开始时再请求一次)
	 */
	public static void start(Activity activity) {
		if (mLocationClient == null) {
			registerBaiduMap(activity);
		}
		// started tells a first start from a repeat; stop() clears it, so the next start() calls
		// start() on the client again rather than requestLocation().
		if (started) {
			mLocationClient.requestLocation();
		} else {
			started = true;
			mLocationClient.start();
		}
	}

	public static void stop() {
		if (mLocationClient != null) {
			mLocationClient.stop();
		}
		started = false;
	}

	static class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// 定位一次就停
			stop();
			// Only GPS and network fix types count as success; any other type, or a null location,
			// goes to the failure branch.
			if (location != null && (location.getLocType() == BDLocation.TypeGpsLocation
					|| location.getLocType() == BDLocation.TypeNetWorkLocation)) {
				String city = location.getCity();
				// An empty city in the fix is replaced by the city saved earlier, so the stored
				// city is not cleared.
				if (StringUtil.isNullOrEmpty(city)) {
					// 没有城市时沿用上次的
					city = SharedPrefHelper.getInstance().getCity();
				}
				String latitude = String.valueOf(location.getLatitude());
				String longitude = String.valueOf(location.getLongitude());
				if (StringUtil.isNotNull(location.getAddrStr())) {
					SoftApplication.softApplication.setLonAndLatAndCityToSharedPref(latitude, longitude, city, location.getAddrStr());
				} else {
					SoftApplication.softApplication.setLonAndLatAndCityToSharedPref(latitude, longitude, city);
				}
				sendLocationBroadcast();
			} else {
				if (appContext != null) {
					Toast.makeText(appContext, "定位失败，请检查定位设置", Toast.LENGTH_SHORT).show();
				}
				// 收广播的一方直接解析存下的经纬度, 只有存过上次的位置时才发
				if (isNumber(SharedPrefHelper.getInstance().getLatitude())
						&& isNumber(SharedPrefHelper.getInstance().getLongitude())) {
					sendLocationBroadcast();
				}
			}
		}
	}

	private static void sendLocationBroadcast() {
		if (appContext != null) {
			appContext.sendBroadcast(new Intent(ACTION_LOCATION));
		}
	}

	/**
	 * Returns false for null or empty text and for text Double cannot parse, for example "22.54"
	 * is true and "abc" is false.
	 */
	private static boolean isNumber(String s) {
		if (StringUtil.isNullOrEmpty(s)) {
			return false;
		}
		try {
			Double.parseDouble(s);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

}

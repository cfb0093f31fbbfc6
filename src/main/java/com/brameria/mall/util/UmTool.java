/*
 * Defines the event-id and parameter-key strings and builds a device-info JSON string with "mac"
 * and "device_id". getDeviceInfo() takes the telephony device id first, falls back to the Wi-Fi
 * MAC address when that is empty, and then to Settings.Secure.ANDROID_ID. Any exception along the
 * way, such as a missing permission, makes it return null.
 */
package com.brameria.mall.util;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import org.json.JSONObject;

public class UmTool {
	public static final class EventId {
		public static final String shake ="Shake" ;
		public static final String shareNumber ="ShareNumber" ;
		public static final String homePage ="BusinessHome" ;
		public static final String ads ="Ads" ;
	}
	public static final class EventParamKey{
		public static final String shakeView="shakeView" ;
		public static final String shareByShake ="ShareByShake" ;
		public static final String sharePromotion = "SharePromotion";
		/**
		 * Has the same value as shareByShake, so events recorded under either key cannot be told
		 * apart.
		 */
		public static final String shareShake = "ShareByShake";
		public static final String imageName = "ImageName";
		public static final String shopName="ShopName";
	}
	public static String getDeviceInfo(Context context) {
		try {
			JSONObject json = new JSONObject();
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			String device_id = tm.getDeviceId();
			WifiManager wifi = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			String mac = wifi.getConnectionInfo().getMacAddress();
			// The MAC address is stored even when the device id ends up coming from telephony.
			json.put("mac", mac);
			if (TextUtils.isEmpty(device_id)) {
				device_id = mac;
			}
			if (TextUtils.isEmpty(device_id)) {
				device_id = Settings.Secure.getString(
						context.getContentResolver(),
						Settings.Secure.ANDROID_ID);
			}
			json.put("device_id", device_id);
			return json.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}

/*
 * Reads the JSON config asset on every call and copies ten string fields into a new AppInfo. Any
 * failure, such as a missing asset or malformed JSON, is printed and swallowed. The caller then
 * gets an AppInfo whose fields stay null from the point of failure on.
 */
package com.brameria.mall.framework.config;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.brameria.mall.contant.Constants;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * 读取 assets 下的 AppConfig.json, 填到 AppInfo
 */
public class AppConfig {

	/**
	 * 读取配置; 读不到时返回字段为空的 AppInfo (不返回 null)
	 */
	public static AppInfo getAppConfigInfo(Context context) {
		AppInfo appInfo = new AppInfo();
		try {
			// A key that is absent from the JSON sets its field to null rather than throwing.
			JSONObject object = JSONObject.parseObject(readAsset(context, Constants.APP_CONFIG_FILE_NAME));
			appInfo.serverAddress = object.getString("serverAddress");
			appInfo.sourceId = object.getString("sourceId");
			appInfo.uid = object.getString("uid");
			appInfo.merchantKey = object.getString("merchantKey");
			appInfo.api_user = object.getString("api_user");
			appInfo.api_pwd = object.getString("api_pwd");
			appInfo.os = object.getString("os");
			appInfo.ver = object.getString("ver");
			appInfo.crc = object.getString("crc");
			appInfo.appKey = object.getString("appKey");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return appInfo;
	}

	/**
	 * Reads the whole asset into memory in 1 KB chunks; the finally closes the stream even when a
	 * read fails.
	 */
	private static String readAsset(Context context, String fileName) throws Exception {
		InputStream in = context.getAssets().open(fileName);
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len;
			while ((len = in.read(buffer)) != -1) {
				bos.write(buffer, 0, len);
			}
			// Decoding once after all bytes are collected means a multi-byte UTF-8 character is
			// never split across two chunks.
			return new String(bos.toByteArray(), "UTF-8");
		} finally {
			in.close();
		}
	}
}

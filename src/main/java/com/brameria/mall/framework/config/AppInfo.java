/*
 * Plain data holder with thirteen public mutable String fields and one int, no methods or
 * constructor logic, so callers fill and read it directly.
 */
package com.brameria.mall.framework.config;

public class AppInfo {
	public String serverAddress;
	public String sourceId;
	public String uid;
	public String merchantKey;
	public String api_user;
	public String api_pwd;
	public String os;
	public String osVersion;
	public String ver;
	public String crc;
	public String imei;
	public String appKey;

	public int appVersionCode;
	public String imsi;
}

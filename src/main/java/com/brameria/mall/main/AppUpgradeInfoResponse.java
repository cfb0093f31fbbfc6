/*
 * Holds the result of an app upgrade check on top of the shared BaseResponse status fields.
 */
package com.brameria.mall.main;

import com.brameria.mall.framework.bean.BaseResponse;

public class AppUpgradeInfoResponse extends BaseResponse {

	private static final long serialVersionUID = -8382246318102981366L;
	public boolean hasnewversion;// 是否有新版本（true，是，false，否）
	public String newversionnum;// 最新版本号
	public String newdownpath;// 下载路径
	public String content;// 升级内容

	@Override
	public String toString() {
		return "AppUpgradeInfoResponse [hasnewversion=" + hasnewversion + ", newversionnum=" + newversionnum
				+ ", newdownpath=" + newdownpath + ", content=" + content + "]";
	}
}

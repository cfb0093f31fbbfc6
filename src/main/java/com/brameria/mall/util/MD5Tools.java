package com.brameria.mall.util;

/**
 * 签名用的 MD5
 */
public class MD5Tools {

	/**
	 * data 后接 key 再做 MD5, 32位小写十六进制; null 按 "" 处理
	 */
	public static String getKeyedDigest(String data, String key) {
		return CrcUtil.MD5((data == null ? "" : data) + (key == null ? "" : key));
	}
}

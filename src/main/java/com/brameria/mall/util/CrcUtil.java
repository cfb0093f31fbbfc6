/*
 * Hashes text with MD5 and writes the digest as 32 lowercase hex characters, two per byte.
 */
package com.brameria.mall.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 加密工具
 */
public class CrcUtil {

	/**
	 * MD5: UTF-8 字节的32位小写十六进制; null 按 "" 处理
	 */
	public static String MD5(String str) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] digest = md.digest((str == null ? "" : str).getBytes(Charset.forName("UTF-8")));
			return toHex(digest);
		} catch (NoSuchAlgorithmException e) {
			// 所有 JVM/Android 都有 MD5
			throw new IllegalStateException(e);
		}
	}

	static String toHex(byte[] bytes) {
		StringBuilder sb = new StringBuilder(bytes.length * 2);
		for (byte b : bytes) {
			// The mask undoes sign extension: byte 0xAB is -85, shifting gives -6, and & 0xf
			// yields 10, written as 'a'.
			sb.append(Character.forDigit((b >> 4) & 0xf, 16));
			sb.append(Character.forDigit(b & 0xf, 16));
		}
		return sb.toString();
	}
}

/*
 * Holds checks for null or empty text, formatting of numbers or numeric text to two decimals, and
 * a two-digit zero-padded number built from a zero-based index.
 */
package com.brameria.mall.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 字符串工具
 */
public class StringUtil {

	/**
	 * null 或 "" 时为 true
	 */
	public static boolean isNullOrEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * 非 null 且非 "" 时为 true
	 */
	public static boolean isNotNull(String str) {
		return !isNullOrEmpty(str);
	}

	/**
	 * 保留两位小数(四舍五入), 如 3 -> "3.00"
	 */
	public static String get2BitsDoubleValue(double value) {
		// NaN and infinities have no decimal form for BigDecimal, so they print as 0.00.
		if (Double.isNaN(value) || Double.isInfinite(value)) {
			return "0.00";
		}
		// 用 toString 的十进制文本, 避免 2.675 之类的二进制误差
		return new BigDecimal(Double.toString(value)).setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	/**
	 * 数字文本保留两位小数; 空或不是数字时为 "0.00"
	 */
	public static String get2BitsDoubleValue(String value) {
		try {
			// A null value throws inside the try and also ends at 0.00; surrounding spaces are
			// trimmed first, so " 1.5 " gives 1.50.
			return get2BitsDoubleValue(Double.parseDouble(value.trim()));
		} catch (Exception e) {
			return "0.00";
		}
	}

	/**
	 * 球的下标(从0开始)转成两位的球号(从1开始): 0 -> "01", 9 -> "10"
	 */
	public static String addZreoIfLessThanTen(int index) {
		int number = index + 1;
		return number < 10 ? "0" + number : String.valueOf(number);
	}
}

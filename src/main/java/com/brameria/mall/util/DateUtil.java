/*
 * Formats the current moment as 14 digits, from year to second, using a fresh formatter in the
 * default time zone.
 */
package com.brameria.mall.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateUtil {

	/**
	 * 当前时间, 格式 yyyyMMddHHmmss
	 */
	public static String getCurrentDateTimeyyyyMMddHHmmss() {
		return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
	}
}

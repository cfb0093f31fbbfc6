package com.brameria.mall.util;

import android.util.Log;

/**
 * Log 日志工具类
 *
 * */
public class LogUtil {
	
	/**
	 * Constant switch: false silences every overload.
	 */
	private final static boolean isLog = true;

	private final static String DEFAULT_TAG = "callback";


	/**
	 * 打印日志
	 *
	 * @param tag
	 *            标识
	 * @param logLevel
	 *            日志等级
	 * @param msg
	 *            日志内容
	 * @param e
	 *            异常内容
	 * @see Log.VERBOSE
	 * @see Log.DEBUG
	 * @see Log.INFO
	 * @see Log.WARN
	 * @see Log.ERROR
	 */
	public static void log(String tag, int logLevel, String msg, Throwable e) {
		if(!isLog) {
			return;
		}
		// Levels other than the five Log constants are dropped without output. e may be null; the
		// three-argument Log form is chosen when an exception is given.
		switch (logLevel) {
		case Log.VERBOSE:
			if (e == null) {
				Log.v(tag, msg);
			} else {
				Log.v(tag, msg, e);
			}
			break;
		case Log.DEBUG:
			if (e == null) {
				Log.d(tag, msg);
			} else {
				Log.d(tag, msg, e);
			}
			break;
		case Log.INFO:
			if (e == null) {
				Log.i(tag, msg);
			} else {
				Log.i(tag, msg, e);
			}
			break;
		case Log.WARN:
			if (e == null) {
				Log.w(tag, msg);
			} else {
				Log.w(tag, msg, e);
			}
			break;
		case Log.ERROR:
			if (e == null) {
				Log.e(tag, msg, e);
			} else {
				Log.e(tag, msg, e);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 打印日志
	 *
	 * @param tag
	 *            标识
	 * @param logLevel
	 *            日志等级
	 * @param msg
	 *            日志内容
	 * @see Log.VERBOSE
	 * @see Log.DEBUG
	 * @see Log.INFO
	 * @see Log.WARN
	 * @see Log.ERROR
	 */
	public static void log(String tag, int logLevel, String msg) {
		log(tag, logLevel, msg, null);
	}

	/**
	 * 打印等级为Info日志
	 *
	 * @param msg
	 *            日志内容
	 */
	public static void log(String msg) {
		// Always uses tag "callback" at INFO level.
		log(DEFAULT_TAG, Log.INFO, msg, null);
	}
}

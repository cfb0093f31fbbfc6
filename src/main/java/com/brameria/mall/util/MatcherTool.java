/*
 * Tests text against a regex, either the whole string or any part of it; null text gives false,
 * and the pattern is compiled again on every call.
 */
package com.brameria.mall.util;

import java.util.regex.Pattern;

/**
 * 正则匹配
 */
public class MatcherTool {

	/**
	 * 整个字符串匹配 regex
	 */
	public static boolean matcherMethod(String regex, String s) {
		return s != null && Pattern.compile(regex).matcher(s).matches();
	}

	/**
	 * 字符串中能找到 regex
	 */
	public static boolean matcherFindMethod(String regex, String s) {
		return s != null && Pattern.compile(regex).matcher(s).find();
	}
}

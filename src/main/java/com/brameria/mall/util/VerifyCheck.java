/*
 * Validates mobile numbers, matching passwords and Chinese ID card numbers, using patterns and,
 * for 18-character IDs, a weighted check digit.
 */
package com.brameria.mall.util;

/**
 * 输入校验
 */
public class VerifyCheck {

	/** 18位身份证前17位的加权因子 */
	private static final int[] ID_WEIGHT = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
	/** 校验码, 下标为加权和模11 */
	private static final char[] ID_CHECK = { '1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2' };

	/**
	 * 手机号: 1开头的11位数字
	 */
	public static boolean isMobilePhoneVerify(String phone) {
		return phone != null && phone.matches("1\\d{10}");
	}

	/**
	 * 两次密码是否一致
	 */
	public static boolean isPwdEqualsConfirmPwd(String pwd, String confirmPwd) {
		// A null first password always fails, even when both are null.
		return pwd != null && pwd.equals(confirmPwd);
	}

	/**
	 * 身份证号: 15位数字, 或17位数字加校验位(数字或X), 校验位需正确
	 */
	public static boolean isIDCardVerify(String idCard) {
		if (idCard == null) {
			return false;
		}
		String id = idCard.trim();
		if (id.matches("\\d{15}")) {
			return true;
		}
		if (!id.matches("\\d{17}[\\dXx]")) {
			return false;
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (id.charAt(i) - '0') * ID_WEIGHT[i];
		}
		// The last character is uppercased first, so a lowercase x passes; a weighted sum of 100
		// gives 100 % 11 = 1, so the ID must end in '0'.
		return Character.toUpperCase(id.charAt(17)) == ID_CHECK[sum % 11];
	}
}

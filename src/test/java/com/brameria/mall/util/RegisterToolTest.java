/*
 * checkPassword accepts 6 to 10 digits and checkPaypwd exactly 6. Both refuse five equal digits
 * and five consecutive digits in either direction, with 9 and 0 adjacent.
 */
package com.brameria.mall.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * 登录密码 6-10 位数字, 支付密码 6 位数字; 都不许5位连续(9接0)或5位相同
 */
public class RegisterToolTest {

	@Test
	public void loginPassword() {
		assertTrue(RegisterTool.checkPassword("135790"));
		assertTrue(RegisterTool.checkPassword("1357913579"));
		assertFalse(RegisterTool.checkPassword(""));
		assertFalse(RegisterTool.checkPassword(null));
		assertFalse(RegisterTool.checkPassword("13579"));
		assertFalse(RegisterTool.checkPassword("13579135791"));
		assertFalse(RegisterTool.checkPassword("13a579"));
		assertFalse(RegisterTool.checkPassword("912345"));
		// 178901 contains the run 7, 8, 9, 0, 1. 123413 passes because its longest run is four
		// digits.
		assertFalse(RegisterTool.checkPassword("178901"));
		assertFalse(RegisterTool.checkPassword("165432"));
		assertFalse(RegisterTool.checkPassword("100000"));
		assertTrue(RegisterTool.checkPassword("123413"));
	}

	@Test
	public void payPassword() {
		assertTrue(RegisterTool.checkPaypwd("246810"));
		assertFalse(RegisterTool.checkPaypwd("2468101"));
		assertFalse(RegisterTool.checkPaypwd("55555x"));
		assertFalse(RegisterTool.checkPaypwd("355555"));
		assertFalse(RegisterTool.checkPaypwd("210987"));
	}
}

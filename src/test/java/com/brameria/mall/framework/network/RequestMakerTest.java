/*
 * Checks two pieces of the network layer without a server: the login request built by
 * RequestMaker, and LoginParser given a refusal. The request test reads the params map, decodes
 * the JSON held under "public" and recomputes its sign from the other params. This pins the exact
 * request format, so any change to field names, hashing or sign order shows up here.
 */
package com.brameria.mall.framework.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSONObject;
import com.brameria.mall.login.bean.LoginResponse;
import com.brameria.mall.login.parser.LoginParser;
import com.brameria.mall.util.CrcUtil;
import com.brameria.mall.util.MD5Tools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/**
 * 请求的签名和 public 块; 解析器的失败路径
 */
@RunWith(RobolectricTestRunner.class)
public class RequestMakerTest {

	@Test
	public void loginRequestIsSignedOverSortedParams() {
		Request<?> request = RequestMaker.getInstance().getLoginRequest("13800000000", "135790");
		Map<String, String> params = request.getParamsMap();
		assertEquals("3004", request.getOpt());
		// The password goes out as CrcUtil.MD5 of the typed text.
		assertEquals(CrcUtil.MD5("135790"), params.get("password"));
		JSONObject pub = JSONObject.parseObject(params.get("public"));
		assertEquals("3004", pub.getString("command"));
		assertEquals("android", pub.getString("os"));
		// Only the length of time_stamp is checked, so the test does not depend on the clock.
		assertEquals(14, pub.getString("time_stamp").length());
		// The signed string lists the fields in key order (password, telephone, userid) as
		// key=value joined by &. userid is empty before login, so the string ends in "userid=".
		// The phone number is the digest's key.
		String signed = "password=" + CrcUtil.MD5("135790") + "&telephone=13800000000&userid=";
		assertEquals(MD5Tools.getKeyedDigest(signed, "13800000000"), pub.getString("sign"));
	}

	@Test
	public void loginParserKeepsTheServersRefusal() {
		// A non-success returncode must give success false, keep the server's message for display
		// and leave userInfo null.
		LoginResponse response = new LoginParser().parse("{\"returncode\":\"1001\",\"returnmessage\":\"密码错误\"}");
		assertFalse(response.success);
		assertEquals("密码错误", response.returnmessage);
		assertNull(response.userInfo);
	}
}

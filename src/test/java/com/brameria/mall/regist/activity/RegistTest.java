/*
 * Runs the registration screen, reached from the login screen's register entry, against a
 * MallServer that is started before each test and stopped after it. One test opens the user
 * agreement, asks for an SMS code, reads that code back from the server, registers and checks the
 * automatic login. The other checks how the screen refuses an empty or malformed phone number.
 */
package com.brameria.mall.regist.activity;

import static com.brameria.mall.MallTestSupport.await;
import static com.brameria.mall.MallTestSupport.follow;
import static com.brameria.mall.MallTestSupport.launch;
import static com.brameria.mall.MallTestSupport.nextStarted;
import static com.brameria.mall.MallTestSupport.touchTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.brameria.mall.MallTestSupport;
import com.brameria.mall.R;
import com.brameria.mall.application.SoftApplication;
import com.brameria.mall.login.activity.LoginActivity;
import com.brameria.mall.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.MallServer;

/**
 * 注册: 从登录页的注册入口取短信验证码、注册, 注册后自动登录; 用户协议; 手机号的检查。
 */
@RunWith(RobolectricTestRunner.class)
public class RegistTest {

	/**
	 * Eleven digits beginning with 1. It is looked up for its SMS code and expected back as the
	 * logged-in user's telephone.
	 */
	private static final String NEW_PHONE = "13912345678";

	@Before
	public void setUp() {
		MallTestSupport.startServer();
	}

	@After
	public void tearDown() {
		MallServer.stop();
	}

	/**
	 * Tab 1 leads to LoginActivity, and its ll_regist entry leads to RegistActivity, where both
	 * tests begin.
	 */
	private static RegistActivity openRegist() {
		MainActivity main = launch();
		touchTab(main, 1);
		follow(LoginActivity.class).findViewById(R.id.ll_regist).performClick();
		return follow(RegistActivity.class);
	}

	private static void type(RegistActivity regist, int field, String text) {
		((EditText) regist.findViewById(field)).setText(text);
	}

	@Test
	public void registerByTheSmsCodeAndLandLoggedIn() {
		RegistActivity regist = openRegist();
		regist.findViewById(R.id.tv_tip).performClick();
		UserAgreementActivity agreement = follow(UserAgreementActivity.class);
		assertEquals("用户协议", ((TextView) agreement.findViewById(R.id.tv_title)).getText().toString());
		assertTrue(shadowOf((WebView) agreement.findViewById(R.id.webView)).getLastLoadedUrl().endsWith("regxy.html"));

		type(regist, R.id.et_phone, NEW_PHONE);
		regist.findViewById(R.id.btn_get_checkcode).performClick();
		// The code is read only after the sent toast shows. For a phone that was never sent a
		// code, lastSmsCode gives null, as the malformed-number test asserts.
		await("the SMS code", () -> ShadowToast.showedToast("验证码已发送至您手机，请查收"));
		type(regist, R.id.et_checkcode, MallServer.lastSmsCode(NEW_PHONE));
		type(regist, R.id.et_password, "135791");
		regist.findViewById(R.id.btn_register).performClick();
		await("the registration", () -> ShadowToast.showedToast("注册成功"));

		// 注册后登录页自动登录, 回到主界面
		LoginActivity login = follow(LoginActivity.class);
		// The login screen logs in by itself once registration succeeds, then finishes and starts
		// MainActivity.
		await("the automatic login", () -> SoftApplication.softApplication.isLogin());
		assertTrue(login.isFinishing());
		assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertEquals(NEW_PHONE, SoftApplication.softApplication.getUserInfo().telephone);
	}

	@Test
	public void anEmptyOrMalformedPhoneIsRefusedOnTheScreen() {
		RegistActivity regist = openRegist();
		regist.findViewById(R.id.btn_get_checkcode).performClick();
		assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());
		// Ten digits starting with 2. The code button refuses it with a different text from the
		// one the register button uses.
		type(regist, R.id.et_phone, "2391234567");
		regist.findViewById(R.id.btn_get_checkcode).performClick();
		assertEquals("手机号码格式不对", ShadowToast.getTextOfLatestToast());
		type(regist, R.id.et_phone, "139123456789");
		type(regist, R.id.et_checkcode, "123456");
		type(regist, R.id.et_password, "135791");
		regist.findViewById(R.id.btn_register).performClick();
		assertEquals("手机号码格式错误", ShadowToast.getTextOfLatestToast());
		// Neither refusal reached the server for a code or started a screen.
		assertNull(MallServer.lastSmsCode("2391234567"));
		assertNull(nextStarted());
	}
}

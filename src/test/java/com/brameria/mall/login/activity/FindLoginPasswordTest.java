/*
 * Drives password recovery through the real screens against MallServer, which each test starts
 * before it runs and stops afterwards. The login screen opened from tab 1 leads to the recovery
 * screen. A successful reset finishes that screen and returns to the same login screen, where the
 * old and new passwords are then tried in turn. The second test covers refusals made by the screen
 * itself and one made by the server.
 */
package com.brameria.mall.login.activity;

import static com.brameria.mall.MallTestSupport.PHONE;
import static com.brameria.mall.MallTestSupport.await;
import static com.brameria.mall.MallTestSupport.follow;
import static com.brameria.mall.MallTestSupport.launch;
import static com.brameria.mall.MallTestSupport.touchTab;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.brameria.mall.MallTestSupport;
import com.brameria.mall.R;
import com.brameria.mall.application.SoftApplication;
import com.brameria.mall.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.MallServer;

/**
 * 找回登录密码: 短信验证码(1008)重置(1009)后用新密码登录; 新密码要合规则, 手机号要已注册。
 */
@RunWith(RobolectricTestRunner.class)
public class FindLoginPasswordTest {

	@Before
	public void setUp() {
		MallTestSupport.startServer();
	}

	@After
	public void tearDown() {
		MallServer.stop();
	}

	private static void type(Activity screen, int field, String text) {
		((EditText) screen.findViewById(field)).setText(text);
	}

	/**
	 * Tab 1 needs a login, so touching it while logged out starts the login screen, which follow
	 * then picks up.
	 */
	private static LoginActivity openLogin() {
		MainActivity main = launch();
		touchTab(main, 1);
		return follow(LoginActivity.class);
	}

	@Test
	public void resetBySmsThenLogInWithTheNewPassword() {
		LoginActivity login = openLogin();
		login.findViewById(R.id.ll_find_loginpwd).performClick();
		FindLoginPasswordActivity find = follow(FindLoginPasswordActivity.class);
		type(find, R.id.et_phone, PHONE);
		find.findViewById(R.id.btn_get_checkcode).performClick();
		await("the SMS code", () -> ShadowToast.showedToast("验证码已发送至您手机，请查收"));
		// The code is read back from what the server recorded for this phone, so the reset request
		// passes the server's check.
		type(find, R.id.et_check_code, MallServer.lastSmsCode(PHONE));
		type(find, R.id.et_new_loginpwd, "246813");
		find.findViewById(R.id.btn_reset_pwd).performClick();
		// The recovery screen finishing is the sign the reset succeeded. The success toast is then
		// checked without waiting.
		await("the reset", () -> find.isFinishing());
		assertTrue(ShadowToast.showedToast("重置密码成功"));

		// The login screen opened earlier is still underneath and is reused here.
		type(login, R.id.et_phone, PHONE);
		type(login, R.id.et_password, "135790");
		login.findViewById(R.id.btn_login).performClick();
		// The previous password 135790 must now fail with the server's message before the new one
		// is tried.
		await("the old password refused", () -> ShadowToast.showedToast("密码错误"));
		type(login, R.id.et_password, "246813");
		login.findViewById(R.id.btn_login).performClick();
		await("the login", () -> SoftApplication.softApplication.isLogin());
	}

	@Test
	public void aWeakPasswordOrAnUnknownPhoneIsRefused() {
		openLogin().findViewById(R.id.ll_find_loginpwd).performClick();
		FindLoginPasswordActivity find = follow(FindLoginPasswordActivity.class);
		type(find, R.id.et_phone, PHONE);
		// A code is filled in so that only the new password can cause the refusals below.
		type(find, R.id.et_check_code, "123456");
		// Each candidate is refused at once. The toast is read right after the click, without
		// await, so the refusal must come from the screen's own check. The candidates are: five
		// characters, a rising run, a mostly repeated digit, and one with a letter.
		for (String weak : new String[] { "13579", "345678", "222224", "13a579" }) {
			type(find, R.id.et_new_loginpwd, weak);
			find.findViewById(R.id.btn_reset_pwd).performClick();
			assertTrue(weak, ShadowToast.getTextOfLatestToast().startsWith("新密码"));
		}
		// An unregistered number is refused by the server, so this step waits for the answer. The
		// screen must stay open.
		type(find, R.id.et_phone, "13911110000");
		find.findViewById(R.id.btn_get_checkcode).performClick();
		await("the server's answer", () -> ShadowToast.showedToast("该手机号尚未注册"));
		assertFalse(find.isFinishing());
	}
}

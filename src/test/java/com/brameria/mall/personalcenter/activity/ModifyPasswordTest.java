/*
 * Tests the login and pay password change screens, each reached by logging in and tapping a row on
 * the "me" tab. A wrong old password is sent and refused by the server, and the screen stays open.
 * The right one closes the screen with a success toast. For the login password, a new
 * LoginActivity then shows and uses the changed password. The third test feeds new passwords that
 * break the length, validity and repeat rules and checks each message appears without closing
 * either screen.
 */
package com.brameria.mall.personalcenter.activity;

import static com.brameria.mall.MallTestSupport.PAY_PASSWORD;
import static com.brameria.mall.MallTestSupport.await;
import static com.brameria.mall.MallTestSupport.follow;
import static com.brameria.mall.MallTestSupport.launch;
import static com.brameria.mall.MallTestSupport.logIn;
import static com.brameria.mall.MallTestSupport.nextStarted;
import static com.brameria.mall.MallTestSupport.touchTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.brameria.mall.MallTestSupport;
import com.brameria.mall.R;
import com.brameria.mall.login.activity.LoginActivity;
import com.brameria.mall.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.MallServer;

/**
 * 修改登录密码(1006)和支付密码(1007): 旧密码错时服务器拒绝; 新密码要合规则、两次一致。
 */
@RunWith(RobolectricTestRunner.class)
public class ModifyPasswordTest {

	@Before
	public void setUp() {
		MallTestSupport.startServer();
	}

	@After
	public void tearDown() {
		MallServer.stop();
	}

	/** Logged in, taps a row of the "me" tab and follows to its screen. */
	private static <T extends Activity> T openFromMe(int row, Class<T> screen) {
		// Each call launches and logs in afresh, so every test starts from a new main activity.
		MainActivity main = launch();
		logIn(main);
		nextStarted();
		touchTab(main, 4);
		main.getLocalActivityManager().getCurrentActivity().findViewById(row).performClick();
		return follow(screen);
	}

	/**
	 * Both password screens use the same three field ids and button id, so one helper fills either
	 * screen.
	 */
	private static void change(Activity screen, String old, String next, String repeat) {
		((EditText) screen.findViewById(R.id.et_old_password)).setText(old);
		((EditText) screen.findViewById(R.id.et_new_password)).setText(next);
		((EditText) screen.findViewById(R.id.et_new_password_repeat)).setText(repeat);
		screen.findViewById(R.id.btn_do_modify).performClick();
	}

	@Test
	public void changeTheLoginPassword() {
		ModifyPasswordActivity modify = openFromMe(R.id.rl_modify_password, ModifyPasswordActivity.class);
		change(modify, "135791", "246813", "246813");
		// Only the server knows the old password is wrong, so the test waits for its answer
		// instead of reading the toast at once.
		await("the server's answer", () -> ShadowToast.showedToast("原登录密码错误"));
		assertFalse(modify.isFinishing());
		change(modify, MallTestSupport.PASSWORD, "246813", "246813");
		await("the change", () -> modify.isFinishing());
		assertTrue(ShadowToast.showedToast("密码修改成功"));

		// 服务器已是新密码: 登录页用保存的新密码登录
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).setup().get();
		// The new LoginActivity comes up with the changed password already in its field, and the
		// wait below only ends when that login succeeds and finishes the screen.
		assertEquals("246813", ((EditText) login.findViewById(R.id.et_password)).getText().toString());
		await("the login with the new password", () -> login.isFinishing());
	}

	@Test
	public void changeThePayPassword() {
		ModifyPayPasswordActivity modify = openFromMe(R.id.rl_modify_pay_password, ModifyPayPasswordActivity.class);
		change(modify, "246811", "135792", "135792");
		await("the server's answer", () -> ShadowToast.showedToast("原支付密码错误"));
		assertFalse(modify.isFinishing());
		change(modify, PAY_PASSWORD, "135792", "135792");
		await("the change", () -> modify.isFinishing());
		assertTrue(ShadowToast.showedToast("支付密码修改成功"));
	}

	@Test
	public void newPasswordsFollowTheRules() {
		ModifyPayPasswordActivity pay = openFromMe(R.id.rl_modify_pay_password, ModifyPayPasswordActivity.class);
		// Seven digits break the length rule; the toast is read right away because it is checked
		// on the screen.
		change(pay, PAY_PASSWORD, "1357924", "1357924");
		assertEquals("新支付密码只能为6位", ShadowToast.getTextOfLatestToast());
		// A six-digit password can still be refused as invalid; both this and the next value get
		// the same message.
		change(pay, PAY_PASSWORD, "888888", "888888");
		assertEquals("新支付密码不合法", ShadowToast.getTextOfLatestToast());
		change(pay, PAY_PASSWORD, "567890", "567890");
		assertEquals("新支付密码不合法", ShadowToast.getTextOfLatestToast());
		// Well-formed passwords that differ from their repeat are refused with the mismatch
		// message.
		change(pay, PAY_PASSWORD, "135792", "135794");
		assertEquals("新支付密码与重复支付密码不一致", ShadowToast.getTextOfLatestToast());

		// The login-password screen is built directly rather than through the "me" tab; the
		// session from the login above is still in place.
		Activity login = Robolectric.buildActivity(ModifyPasswordActivity.class).setup().get();
		change(login, MallTestSupport.PASSWORD, "1357913579", "1357913578");
		assertEquals("新密码与重复密码不一致", ShadowToast.getTextOfLatestToast());
		// Five characters are refused as shorter than six.
		change(login, MallTestSupport.PASSWORD, "98765", "98765");
		assertEquals("新密码不能小于6位", ShadowToast.getTextOfLatestToast());
		// Six digits pass the length check but are refused as invalid.
		change(login, MallTestSupport.PASSWORD, "198765", "198765");
		assertEquals("新密码不合法", ShadowToast.getTextOfLatestToast());
		// None of the refused attempts closes either screen.
		assertFalse(pay.isFinishing());
		assertFalse(login.isFinishing());
	}
}

/*
 * Registers a new user, who starts unverified, and verifies the real name from the "me" tab. The
 * first ID card number is refused on the screen. The second is sent and accepted, after which the
 * stored user is marked verified. The show screen then displays the name and number masked. A
 * second test, as an existing user, sends a well-formed request with a wrong pay password and
 * checks the server refuses it.
 */
package com.brameria.mall.personalcenter.activity;

import static com.brameria.mall.MallTestSupport.await;
import static com.brameria.mall.MallTestSupport.follow;
import static com.brameria.mall.MallTestSupport.launch;
import static com.brameria.mall.MallTestSupport.logIn;
import static com.brameria.mall.MallTestSupport.touchTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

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
 * 实名认证(1005)和查看(1105): 新注册的用户从"我的"认证, 身份证号要通过校验, 认证后可查看。
 */
@RunWith(RobolectricTestRunner.class)
public class RealnameTest {

	/**
	 * The phone the first test registers with; it differs from the account that logIn uses.
	 */
	private static final String NEW_PHONE = "13912345678";
	/** 注册时登录密码也作支付密码 */
	private static final String NEW_PASSWORD = "135791";

	@Before
	public void setUp() {
		MallTestSupport.startServer();
	}

	@After
	public void tearDown() {
		MallServer.stop();
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	@Test
	public void verifyTheRealNameThenViewIt() {
		MainActivity main = launch();
		// Registration takes the place of logIn here and leaves the new user unverified, as the
		// state label checked below shows.
		MallTestSupport.register(main, NEW_PHONE, NEW_PASSWORD);
		touchTab(main, 4);
		Activity me = main.getLocalActivityManager().getCurrentActivity();
		assertEquals("未认证", text(me, R.id.tv_realname_state));
		me.findViewById(R.id.rl_realname).performClick();
		RealnameAuthActivity auth = follow(RealnameAuthActivity.class);
		type(auth, R.id.et_name, "李娜");
		type(auth, R.id.et_card_number, "110105194912310021");
		type(auth, R.id.et_pay_password, NEW_PASSWORD);
		auth.findViewById(R.id.btn_auth).performClick();
		// This number is refused by the screen's own check, so no request is sent and the toast is
		// read at once.
		assertEquals("身份证号码格式错误", ShadowToast.getTextOfLatestToast());
		// This number differs from the refused one only in its last character, an X, and passes
		// the check.
		type(auth, R.id.et_card_number, "11010519491231002X");
		auth.findViewById(R.id.btn_auth).performClick();
		// The screen finishes only after the server accepts, so finishing marks success.
		await("the verification", () -> auth.isFinishing());
		assertTrue(ShadowToast.showedToast("实名认证成功"));
		// 认证后本地用户记为 "2"(已认证)
		assertEquals("2", SoftApplication.softApplication.getUserInfo().verifyflag);

		me.findViewById(R.id.rl_realname).performClick();
		ShowRealNameActivity show = follow(ShowRealNameActivity.class);
		// The show screen masks the stored identity. The two-character name keeps its first
		// character, and the 18-character card number keeps its first two and last two with 14
		// asterisks between.
		await("the stored identity", () -> "李*".equals(text(show, R.id.tv_real_name)));
		assertEquals("11**************2X", text(show, R.id.tv_card_number));
		assertEquals("身份证", text(show, R.id.tv_card_type));
	}

	@Test
	public void aWrongPayPasswordIsRefusedByTheServer() {
		MainActivity main = launch();
		logIn(main);
		// Built directly after logIn, without the "me" tab; the name and card are well-formed, so
		// only the pay password can be refused.
		Activity auth = org.robolectric.Robolectric.buildActivity(RealnameAuthActivity.class).setup().get();
		type(auth, R.id.et_name, "张伟");
		type(auth, R.id.et_card_number, "440301199003071230");
		type(auth, R.id.et_pay_password, "246811");
		auth.findViewById(R.id.btn_auth).performClick();
		await("the server's answer", () -> ShadowToast.showedToast("支付密码错误"));
		assertFalse(auth.isFinishing());
	}
}

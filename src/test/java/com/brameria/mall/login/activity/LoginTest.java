/*
 * Exercises login through the real activities against MallServer, started before and stopped after
 * each test. Screens are reached through MallTestSupport helpers. The intents the app starts are
 * read back with nextStarted, which the tests also use to show that nothing else was started.
 * Where a test needs the login screen's whole lifecycle, it builds that screen from the started
 * intent with a Robolectric controller; the auto-login tests then open a new one to see what the
 * saved choice does. The last test logs out and checks that the gated tabs are gated again.
 */
package com.brameria.mall.login.activity;

import static com.brameria.mall.MallTestSupport.PASSWORD;
import static com.brameria.mall.MallTestSupport.PHONE;
import static com.brameria.mall.MallTestSupport.await;
import static com.brameria.mall.MallTestSupport.follow;
import static com.brameria.mall.MallTestSupport.launch;
import static com.brameria.mall.MallTestSupport.logIn;
import static com.brameria.mall.MallTestSupport.nextStarted;
import static com.brameria.mall.MallTestSupport.touchTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.brameria.mall.MallTestSupport;
import com.brameria.mall.R;
import com.brameria.mall.addpackage.NewPersonalCenterActivity;
import com.brameria.mall.application.SoftApplication;
import com.brameria.mall.main.MainActivity;
import com.brameria.mall.mineorder.activity.MineOrderActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.MallServer;

/**
 * 登录: 从要登录的标签进入, 密码错误时显示服务器的提示; 选了自动登录时下次自动登录; 等待登录结果的页面
 * 拿回结果; 退出登录。
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	@Before
	public void setUp() {
		MallTestSupport.startServer();
	}

	@After
	public void tearDown() {
		MallServer.stop();
	}

	/** The login screen the app starts next, with its controller, to close it as a device does. */
	private static ActivityController<LoginActivity> nextLogin() {
		// The app only queues the intent. Building the activity from it is what makes the screen
		// run, with the extras the app put in.
		Intent next = nextStarted();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(LoginActivity.class, next).setup();
	}

	private static void type(Activity screen, String phone, String password) {
		((EditText) screen.findViewById(R.id.et_phone)).setText(phone);
		((EditText) screen.findViewById(R.id.et_password)).setText(password);
	}

	@Test
	public void logInFromAGatedTab() throws Exception {
		MainActivity main = launch();
		// Tab 3 needs a login, so touching it starts the login screen instead of switching tabs.
		touchTab(main, 3);
		LoginActivity login = follow(LoginActivity.class);
		// 135791 is the wrong password for this phone. The server's refusal text is shown as a
		// toast, and the app stays logged out.
		type(login, PHONE, "135791");
		login.findViewById(R.id.btn_login).performClick();
		await("the server's answer", () -> ShadowToast.showedToast("密码错误"));
		assertFalse(SoftApplication.softApplication.isLogin());

		type(login, PHONE, PASSWORD);
		login.findViewById(R.id.btn_login).performClick();
		await("the login", () -> SoftApplication.softApplication.isLogin());
		assertTrue(login.isFinishing());
		// U10000001 is the user id the server returns for this phone.
		assertEquals("U10000001", SoftApplication.softApplication.getUserInfo().userid);
		// 回到主界面: 已有的 MainActivity 被带到前面, 不再叠一个
		Intent back = nextStarted();
		assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
		// launchMode comes from the manifest. singleTask is what lets this intent bring back the
		// running MainActivity instead of stacking a new one.
		ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(back.getComponent(), 0);
		assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, info.launchMode);
	}

	@Test
	public void autoLoginOnTheNextStartWhenChosen() {
		MainActivity main = launch();
		touchTab(main, 1);
		ActivityController<LoginActivity> first = nextLogin();
		// Auto login is checked by default.
		assertTrue(((CheckBox) first.get().findViewById(R.id.cb_auto_login)).isChecked());
		type(first.get(), PHONE, PASSWORD);
		first.get().findViewById(R.id.btn_login).performClick();
		await("the login", () -> SoftApplication.softApplication.isLogin());
		// Closes the screen as a device would, through pause, stop and destroy. The login then
		// returns to MainActivity.
		first.pause().stop().destroy();
		assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());

		// 下次启动: 不用再输密码, "我的"直接打开
		MainActivity again = launch();
		touchTab(again, 4);
		// No login screen is started, because the saved login is used; the me tab shows
		// NewPersonalCenterActivity directly.
		assertNull(nextStarted());
		Activity me = again.getLocalActivityManager().getCurrentActivity();
		assertTrue(me instanceof NewPersonalCenterActivity);
		// The balance is filled in after the screen appears, so the test waits for the server's
		// ￥500.00.
		await("the balance", () -> "￥500.00".equals(((TextView) me.findViewById(R.id.tv_balance)).getText().toString()));
		// 再打开登录页时自己登录
		LoginActivity next = Robolectric.buildActivity(LoginActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).setup().get();
		// The new login screen is filled with the saved phone. With auto login on, it logs in and
		// finishes by itself, then starts MainActivity.
		assertEquals(PHONE, ((EditText) next.findViewById(R.id.et_phone)).getText().toString());
		await("the automatic login", () -> next.isFinishing());
		assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void autoLoginLeftOffStaysOff() {
		MainActivity main = launch();
		touchTab(main, 1);
		ActivityController<LoginActivity> first = nextLogin();
		((CheckBox) first.get().findViewById(R.id.cb_auto_login)).setChecked(false);
		type(first.get(), PHONE, PASSWORD);
		first.get().findViewById(R.id.btn_login).performClick();
		await("the login", () -> SoftApplication.softApplication.isLogin());
		first.pause().stop().destroy();
		nextStarted();

		LoginActivity next = Robolectric.buildActivity(LoginActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).setup().get();
		assertFalse(((CheckBox) next.findViewById(R.id.cb_auto_login)).isChecked());
		// The password is still filled in. What must not happen is the automatic login.
		assertEquals(PASSWORD, ((EditText) next.findViewById(R.id.et_password)).getText().toString());
		int[] ticks = { 0 };
		// The condition only turns true on its ninth evaluation, giving the screen that many
		// rounds to log in by itself. It must neither finish nor start anything.
		await("a while", () -> ++ticks[0] > 8);
		assertFalse(next.isFinishing());
		assertNull(nextStarted());
	}

	@Test
	public void aScreenWaitingForTheLoginGetsItBack() {
		launch();
		MineOrderActivity orders = Robolectric.buildActivity(MineOrderActivity.class).setup().get();
		// Tapping the phone order row while logged out starts the login screen from this screen.
		orders.findViewById(R.id.rl_phone_order).performClick();
		ActivityController<LoginActivity> login = nextLogin();
		type(login.get(), PHONE, PASSWORD);
		login.get().findViewById(R.id.btn_login).performClick();
		await("the login", () -> login.get().isFinishing());
		// The waiting screen gets RESULT_OK. Unlike a login from a tab, no MainActivity is
		// started.
		assertEquals(Activity.RESULT_OK, shadowOf(login.get()).getResultCode());
		assertNull(nextStarted());
	}

	@Test
	public void logOutReturnsToTheLoggedOutState() {
		MainActivity main = launch();
		logIn(main);
		// Discards the MainActivity intent the login queued, so later reads see only what logout
		// starts.
		nextStarted();
		touchTab(main, 4);
		Activity me = main.getLocalActivityManager().getCurrentActivity();
		me.findViewById(R.id.btn_logout).performClick();
		AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs whatever the confirmation left queued on the main looper before the checks.
		shadowOf(Looper.getMainLooper()).idle();

		assertFalse(SoftApplication.softApplication.isLogin());
		assertTrue(main.isFinishing());
		// Logging out finishes the main screen and starts the login screen.
		follow(LoginActivity.class);
		MainActivity again = launch();
		touchTab(again, 4);
		follow(LoginActivity.class);
		// On a newly launched main screen, tab 4 is gated again: it starts the login screen, and
		// the current tab stays at 0.
		assertEquals(0, again.getTabHost().getCurrentTab());
	}
}

/*
 * Checks the exit prompt on the main screen against MallServer, started and stopped around the
 * test. pressBack sends a back key-down straight to MainActivity and returns the confirm dialog
 * after checking its message. The test first opens the settings screen so that screens besides the
 * main one are open. It then answers the prompt twice: cancel leaves everything running, and
 * confirm finishes every screen it opened.
 */
package com.brameria.mall.main;

import static com.brameria.mall.MallTestSupport.follow;
import static com.brameria.mall.MallTestSupport.launch;
import static com.brameria.mall.MallTestSupport.logIn;
import static com.brameria.mall.MallTestSupport.nextStarted;
import static com.brameria.mall.MallTestSupport.touchTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;

import com.brameria.mall.MallTestSupport;
import com.brameria.mall.R;
import com.brameria.mall.personalcenter.activity.SettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import server.MallServer;

/**
 * 退出: 主界面按返回键弹出退出提示, 取消时不动, 确定后关闭程序的所有页面, 主界面也关闭。
 */
@RunWith(RobolectricTestRunner.class)
public class ExitTest {

	@Before
	public void setUp() {
		MallTestSupport.startServer();
	}

	@After
	public void tearDown() {
		MallServer.stop();
	}

	private static AlertDialog pressBack(MainActivity main) {
		// Only ACTION_DOWN is sent; the prompt appears without a key-up.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("您确定退出吗？", shadowOf(ask).getMessage().toString());
		return ask;
	}

	@Test
	public void quitClosesEveryScreen() {
		MainActivity main = launch();
		logIn(main);
		nextStarted();
		touchTab(main, 4);
		Activity me = main.getLocalActivityManager().getCurrentActivity();
		me.findViewById(R.id.rl_setting).performClick();
		// Settings stays open while back is sent to MainActivity itself.
		SettingActivity setting = follow(SettingActivity.class);

		pressBack(main).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Idling runs what the dialog's button left queued before the check.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(main.isFinishing());

		pressBack(main).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Confirming finishes the settings screen, the me tab's activity and the main screen.
		assertTrue(setting.isFinishing());
		assertTrue(me.isFinishing());
		assertTrue(main.isFinishing());
	}
}

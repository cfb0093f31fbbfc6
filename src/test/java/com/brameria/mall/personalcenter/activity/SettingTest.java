/*
 * Covers the settings screen, reached from the "me" tab after logging in. The first test checks
 * the version label, the push switch toggling JPush, the clear-cache row and the about-us screen.
 * The second checks for updates three ways. With the server's default version the user is told the
 * app is up to date. Advertising 1.1 brings an upgrade dialog whose download is refused with no
 * install started and no temp file left. Confirming again with the server stopped ends in the same
 * failure message and no notification left showing.
 */
package com.brameria.mall.personalcenter.activity;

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
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Environment;
import android.widget.TextView;

import com.brameria.mall.MallTestSupport;
import com.brameria.mall.R;
import com.brameria.mall.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import cn.jpush.android.api.JPushInterface;
import server.MallServer;

/**
 * 设置: 推送开关、清除缓存、检查更新(1035: 已是最新; 有新版本时下载, 不是本应用签名的包被拒绝, 下载断了也告诉用户)、关于我们。
 */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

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

	/**
	 * Logs in, switches to tab 4 and returns the activity hosting the "me" rows.
	 */
	private static Activity me() {
		MainActivity main = launch();
		logIn(main);
		nextStarted();
		touchTab(main, 4);
		return main.getLocalActivityManager().getCurrentActivity();
	}

	@Test
	public void pushCacheAndAboutUs() throws Exception {
		// 3072 zero bytes are written to the cache directory before the screen opens, so its size
		// reads 3072 / 1024 = 3.00KB; clearing shows 0K.
		try (FileOutputStream out = new FileOutputStream(new File(RuntimeEnvironment.getApplication().getCacheDir(), "pic.png"))) {
			out.write(new byte[3072]);
		}
		Activity me = me();
		me.findViewById(R.id.rl_setting).performClick();
		SettingActivity setting = follow(SettingActivity.class);
		assertEquals("1.0", text(setting, R.id.tv_banben_num));

		// Each tap toggles JPush, stopping and then resuming push, checked right after each tap.
		setting.findViewById(R.id.switch_button).performClick();
		assertTrue(JPushInterface.isPushStopped(setting));
		setting.findViewById(R.id.switch_button).performClick();
		assertFalse(JPushInterface.isPushStopped(setting));

		assertEquals("3.00KB", text(setting, R.id.tv_clean_data));
		setting.findViewById(R.id.rl_clean).performClick();
		assertEquals("0K", text(setting, R.id.tv_clean_data));

		setting.findViewById(R.id.rl_about_us).performClick();
		AboutUsActivity about = follow(AboutUsActivity.class);
		assertEquals("1.0", text(about, R.id.banben));
		assertEquals("400-810-9191", text(about, R.id.telephone));
	}

	@Test
	public void checkForANewVersion() {
		// External storage is marked mounted before any download is tried.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Activity me = me();
		me.findViewById(R.id.rl_setting).performClick();
		SettingActivity setting = follow(SettingActivity.class);
		setting.findViewById(R.id.rl_refresh_banben).performClick();
		// With the server's default version the check reports the app is already current.
		await("the server's answer", () -> ShadowToast.showedToast("亲,已是最新版本了!"));

		// Raising the server's latest version makes the next check offer an upgrade.
		MallServer.setLatestVersion("1.1");
		setting.findViewById(R.id.rl_refresh_banben).performClick();
		// The wait asks for the confirm button too, so only the upgrade dialog ends it, not any
		// other dialog.
		await("the upgrade dialog", () -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.btn_upgrade_confirm) != null);
		Dialog upgrade = ShadowDialog.getLatestDialog();
		assertTrue(text(upgrade.findViewById(R.id.tv_show_update)).startsWith("1. 首页改版"));
		upgrade.findViewById(R.id.btn_upgrade_confirm).performClick();
		await("the downloaded package refused", () -> ShadowToast.showedToast("升级失败"));
		// A refused package starts no install screen and leaves no temp.apk in the cache
		// directory.
		assertNull(nextStarted());
		assertFalse(new File(SettingActivity.getFileCacheDirectory(), "temp.apk").exists());

		// Clearing toasts keeps the first failure's toast from ending the next wait.
		ShadowToast.reset();
		setting.findViewById(R.id.rl_refresh_banben).performClick();
		// The new dialog must differ from the first, so the wait sees the second check's answer.
		await("the upgrade dialog again", () -> ShadowDialog.getLatestDialog() != upgrade
				&& ShadowDialog.getLatestDialog().findViewById(R.id.btn_upgrade_confirm) != null);
		// Stopping the server after the dialog appears makes the confirmed download fail partway.
		MallServer.stop();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_upgrade_confirm).performClick();
		await("the broken download shown", () -> ShadowToast.showedToast("升级失败"));
		NotificationManager notices = (NotificationManager) setting.getSystemService(Context.NOTIFICATION_SERVICE);
		// After the broken download no notification is left showing.
		assertTrue(shadowOf(notices).getAllNotifications().isEmpty());
	}

	/**
	 * An overload that reads a TextView found in a dialog rather than an activity.
	 */
	private static String text(android.view.View view) {
		return ((TextView) view).getText().toString();
	}
}

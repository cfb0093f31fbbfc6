/*
 * Drives the update check made at launch against MallServer, started and stopped around each test.
 * If setLatestVersion is not called, nothing is offered. After setLatestVersion("1.1"), the
 * upgrade dialog appears and its confirm button starts a download. In one test the server serves
 * the package and it must be refused, with no installer started and no temp.apk left. In the
 * other, the server is stopped before the download, and the test expects the same failure toast
 * and no notification left.
 */
package com.brameria.mall.main;

import static com.brameria.mall.MallTestSupport.await;
import static com.brameria.mall.MallTestSupport.launch;
import static com.brameria.mall.MallTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;

import android.app.Dialog;
import android.os.Environment;
import android.widget.TextView;

import com.brameria.mall.MallTestSupport;
import com.brameria.mall.R;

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

import server.MallServer;

/**
 * 启动时检查更新(1035): 已是最新时不打扰; 有新版本时提示, 下载的包不是本应用签名的就不安装, 下载断了也告诉用户。
 */
@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {

	@Before
	public void setUp() {
		MallTestSupport.startServer();
	}

	@After
	public void tearDown() {
		MallServer.stop();
	}

	@Test
	public void upToDateStartsQuietly() {
		MainActivity main = launch();
		int[] ticks = { 0 };
		// The condition turns true on its ninth evaluation, giving the check time to answer. No
		// dialog shown meanwhile may hold the upgrade button.
		await("the check", () -> ++ticks[0] > 8);
		for (Dialog shown : ShadowDialog.getShownDialogs()) {
			assertNull(shown.findViewById(R.id.btn_upgrade_confirm));
		}
		assertFalse(main.isFinishing());
	}

	@Test
	public void aNewerVersionIsOfferedAndAnUnsignedPackageRefused() {
		// Reports external storage as mounted, which the download to the file cache needs.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Makes the server report 1.1 as the latest version, which the app offers as an upgrade.
		MallServer.setLatestVersion("1.1");
		launch();
		await("the upgrade dialog", () -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.btn_upgrade_confirm) != null);
		Dialog upgrade = ShadowDialog.getLatestDialog();
		assertEquals("立即升级", ((TextView) upgrade.findViewById(R.id.btn_upgrade_confirm)).getText().toString());
		upgrade.findViewById(R.id.btn_upgrade_confirm).performClick();
		await("the downloaded package refused", () -> ShadowToast.showedToast("升级失败"));
		// No installer screen is started for the refused package, and temp.apk is not left in the
		// file cache directory.
		assertNull(nextStarted());
		assertFalse(new File(MainActivity.getFileCacheDirectory(), "temp.apk").exists());
	}

	@Test
	public void aDownloadThatBreaksOffIsReported() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		MallServer.setLatestVersion("1.1");
		launch();
		await("the upgrade dialog", () -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.btn_upgrade_confirm) != null);
		// Stopping the server after the offer but before the click makes the download fail.
		MallServer.stop();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_upgrade_confirm).performClick();
		await("the failure shown", () -> ShadowToast.showedToast("升级失败"));
		NotificationManager notices = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// No download notification is left behind after the failure.
		assertTrue(shadowOf(notices).getAllNotifications().isEmpty());
	}
}

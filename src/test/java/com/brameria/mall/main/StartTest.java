package com.brameria.mall.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.brameria.mall.MallTestSupport;
import com.brameria.mall.addpackage.home.HomeActivity;
import com.brameria.mall.login.activity.LoginActivity;
import com.brameria.mall.welcome.WelcomeActivity2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.MallServer;

/**
 * The start: the manifest's launcher runs the splash on to the main tabs; a tab that needs a
 * login opens the login screen while logged out.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Before
	public void setUp() {
		MallTestSupport.startServer();
	}

	@After
	public void tearDown() {
		MallServer.stop();
	}

	@Test
	public void launcherRunsOnToTheHomeTabAndGatesTheOthers() {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.brameria.mall");
		assertEquals(WelcomeActivity2.class.getName(), launcher.getComponent().getClassName());
		Robolectric.buildActivity(WelcomeActivity2.class, launcher).setup();

		MainActivity main = MallTestSupport.follow(MainActivity.class);
		assertTrue(main.getLocalActivityManager().getCurrentActivity() instanceof HomeActivity);

		View cartTab = main.getTabWidget().getChildTabViewAt(1);
		long now = SystemClock.uptimeMillis();
		cartTab.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
		cartTab.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
		MallTestSupport.follow(LoginActivity.class);
		assertEquals(0, main.getTabHost().getCurrentTab());
	}
}

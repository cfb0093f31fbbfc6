/*
 * Checks the start of the app against a MallServer started and stopped around the test. launch
 * gives the main tabs with the home tab shown. A gated tab opens the login screen while the
 * current tab stays at 0. A splash closed during its countdown must start nothing afterwards.
 */
package com.brameria.mall.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.brameria.mall.MallTestSupport;
import com.brameria.mall.R;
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
import org.robolectric.android.controller.ActivityController;

import server.MallServer;

/**
 * The start: the manifest's launcher runs the splash on to the main tabs; a tab that needs a
 * login opens the login screen while logged out; back on the splash leaves for good.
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
		MainActivity main = MallTestSupport.launch();
		assertTrue(main.getLocalActivityManager().getCurrentActivity() instanceof HomeActivity);

		MallTestSupport.touchTab(main, 1);
		MallTestSupport.follow(LoginActivity.class);
		// Touching a gated tab while logged out leaves the current tab at 0.
		assertEquals(0, main.getTabHost().getCurrentTab());

		ActivityController<WelcomeActivity2> splash = Robolectric.buildActivity(WelcomeActivity2.class).setup();
		TextView count = (TextView) splash.get().findViewById(R.id.tv_count);
		// Waits until the countdown shows 3, so the splash is running its timer when back is
		// pressed.
		MallTestSupport.await("the countdown", () -> "3".equals(count.getText().toString()));
		splash.get().onBackPressed();
		splash.pause().stop().destroy();
		// Clears the starts queued so far, including the login screen above, so only a start made
		// after the splash is gone is caught below.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		int[] ticks = { 0 };
		// The condition turns true on its 21st evaluation, giving the countdown time to fire if it
		// still could.
		MallTestSupport.await("the countdown's end", () -> ++ticks[0] > 20);
		assertNull(MallTestSupport.nextStarted());
	}
}

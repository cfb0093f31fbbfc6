package com.brameria.mall.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.brameria.mall.MallTestSupport;
import com.brameria.mall.addpackage.home.HomeActivity;
import com.brameria.mall.login.activity.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
		MainActivity main = MallTestSupport.launch();
		assertTrue(main.getLocalActivityManager().getCurrentActivity() instanceof HomeActivity);

		MallTestSupport.touchTab(main, 1);
		MallTestSupport.follow(LoginActivity.class);
		assertEquals(0, main.getTabHost().getCurrentTab());
	}
}

/*
 * Checks that tapping the ad area on the door page starts the ad detail screen. The door page
 * comes from OpenDoorMainActivityTest's helper, and the detail screen is built from the intent the
 * app itself started. Each test runs against a fresh seeded server.
 */
package com.brameria.mall;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.brameria.mall.opendoor.OpenDoorMainActivity;
import com.brameria.mall.opendoor.OpenDoorMainActivityTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

import server.MallServer;

/**
 * The door page's ad opens the ad's detail page.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenDoorAdsDetailActivityTest {

	@Before
	public void setUp() {
		MallTestSupport.startServer();
	}

	@After
	public void tearDown() {
		MallServer.stop();
	}

	@Test
	public void theDoorPagesAdOpensItsDetail() throws Exception {
		ActivityController<OpenDoorMainActivity> door = OpenDoorMainActivityTest.openDoorPage();
		door.get().findViewById(R.id.rl_public_ads).performClick();
		OpenDoorAdsDetailActivity ad = MallTestSupport.follow(OpenDoorAdsDetailActivity.class);
		ArrayList<View> found = new ArrayList<View>();
		// Searches the whole window and expects exactly one view whose text matches 广告详情.
		ad.getWindow().getDecorView().findViewsWithText(found, "广告详情", View.FIND_VIEWS_WITH_TEXT);
		assertEquals(1, found.size());
	}
}

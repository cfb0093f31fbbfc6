/*
 * Drives the door settings screen in Robolectric against a local MallServer that is started before
 * and stopped after each test. The one test opens settings twice from the same door page. The
 * first pass turns the shake switch off and the second turns it back on, checking that the choice
 * outlives the screen in SharedPrefHelper. It then downloads the community's keys through two
 * different rows and checks that the database holds three keys, not six.
 */
package com.brameria.mall.opendoor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.brameria.mall.MallTestSupport;
import com.brameria.mall.R;
import com.brameria.mall.framework.db.AppDataBaseHelper;
import com.brameria.mall.framework.spfs.SharedPrefHelper;
import com.brameria.mall.widget.switchbutton.SwitchButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.MallServer;

/**
 * The door settings from the door page: shake-to-open off and on, the community's keys
 * downloaded and kept once each.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenDoorSettingActivityTest {

	@Before
	public void setUp() {
		MallTestSupport.startServer();
	}

	@After
	public void tearDown() {
		MallServer.stop();
	}

	/**
	 * Each call taps the settings icon on the same door page and follows the started screen. A
	 * second call therefore gets a new settings activity, which must read the stored shake flag
	 * instead of reusing the first one's switch state.
	 */
	private static OpenDoorSettingActivity openSettings(ActivityController<OpenDoorMainActivity> door) {
		door.get().findViewById(R.id.imv_setting).performClick();
		return MallTestSupport.follow(OpenDoorSettingActivity.class);
	}

	@Test
	public void shakeSwitchAndKeyDownload() throws Exception {
		ActivityController<OpenDoorMainActivity> door = OpenDoorMainActivityTest.openDoorPage();
		OpenDoorSettingActivity settings = openSettings(door);
		SwitchButton shake = (SwitchButton) settings.findViewById(R.id.switch_button);
		assertTrue(shake.isChecked());
		shake.performClick();
		// The preference is read only after back finishes the screen, so the assertion sees what
		// the switch click stored.
		settings.findViewById(R.id.ll_back).performClick();
		assertTrue(settings.isFinishing());
		assertFalse(SharedPrefHelper.getInstance().openCanShake());

		// opened again it shows off, and turns on
		settings = openSettings(door);
		shake = (SwitchButton) settings.findViewById(R.id.switch_button);
		assertFalse(shake.isChecked());
		shake.performClick();
		assertTrue(SharedPrefHelper.getInstance().openCanShake());

		// the keys, downloaded twice, are kept once each
		for (int i = 0; i < 2; i++) {
			// Both rounds expect the same toast text, so it is cleared first; otherwise the second
			// wait would pass at once on the first round's toast.
			ShadowToast.reset();
			// Round 0 taps the middle row and round 1 the bottom row; each starts a key download.
			settings.findViewById(i == 0 ? R.id.ll_middle : R.id.ll_bottom).performClick();
			MallTestSupport.await("the keys", () -> "获取钥匙成功，共3把".equals(ShadowToast.getTextOfLatestToast()));
		}
		// Besides the toast, a successful download shows up as RESULT_OK on the settings screen,
		// for the door page that opened it.
		assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
		assertEquals("A00101", SharedPrefHelper.getInstance().getCommunityId());
		AppDataBaseHelper helper = AppDataBaseHelper.getInstance(settings);
		// Two downloads of three keys leave three rows, so the second download replaces the stored
		// keys rather than adding to them.
		assertEquals(3, helper.getOpenDoorList(helper.getWritableDatabase()).size());
	}
}

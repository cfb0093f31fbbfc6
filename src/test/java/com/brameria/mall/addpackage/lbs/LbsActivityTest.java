/*
 * Exercises the location picker that opens from the current-position text on the home screen,
 * against the mall server each test starts and stops. A keyword typed in LbsActivity opens
 * LbsDetailActivity with the matching places. Tapping a place finishes that screen with a result,
 * which the test hands back by hand to LbsActivity, and LbsActivity in turn finishes with its own
 * result for the home screen. The choice is kept as history in the app's database and listed again
 * when the picker reopens. One test empties that history, and another first writes an older
 * database file to check that the history is present after the upgrade.
 */
package com.brameria.mall.addpackage.lbs;

import static com.brameria.mall.MallTestSupport.await;
import static com.brameria.mall.MallTestSupport.follow;
import static com.brameria.mall.MallTestSupport.launch;
import static com.brameria.mall.MallTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brameria.mall.MallTestSupport;
import com.brameria.mall.R;
import com.brameria.mall.addpackage.home.HomeActivity;
import com.brameria.mall.framework.spfs.SharedPrefHelper;
import com.brameria.mall.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.MallServer;

/**
 * Choosing the location from the home header: a keyword search through the POI stand-in, the
 * choice kept as history and offered again.
 */
@RunWith(RobolectricTestRunner.class)
public class LbsActivityTest {

	@Before
	public void setUp() {
		MallTestSupport.startServer();
	}

	@After
	public void tearDown() {
		MallServer.stop();
	}

	private static HomeActivity home() {
		// Places the device through the network provider before launch, so the home screen can
		// resolve the address that home() then waits for.
		MallTestSupport.placeDevice(LocationManager.NETWORK_PROVIDER);
		MainActivity main = launch();
		// MainActivity hosts its tabs through a LocalActivityManager, and at launch the current
		// one is the home screen.
		final HomeActivity home = (HomeActivity) main.getLocalActivityManager().getCurrentActivity();
		await("the location", () -> "朝阳区望京街".equals(text(home, R.id.tv_currentpos)));
		return home;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Hands a finished screen's result back to the screen that started it, as the system does. */
	private static Intent resultOf(Activity finished) {
		// Results are not passed between activities here on their own, so the test checks that the
		// screen finished with RESULT_OK and takes the intent it set.
		assertTrue(finished.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(finished).getResultCode());
		return shadowOf(finished).getResultIntent();
	}

	@Test
	public void aPlaceFoundByKeywordBecomesTheLocationAndIsOfferedAgain() {
		HomeActivity home = home();
		home.findViewById(R.id.tv_currentpos).performClick();
		LbsActivity lbs = follow(LbsActivity.class);
		((EditText) lbs.findViewById(R.id.searchkey)).setText("望京");
		lbs.findViewById(R.id.btn_sure).performClick();
		// Kept so that the detail screen's result can later be replayed against this exact
		// request.
		Intent search = shadowOf(lbs).peekNextStartedActivityForResult().intent;
		final LbsDetailActivity detail = follow(LbsDetailActivity.class);
		assertEquals("望京", text(detail, R.id.tv_keyword));
		final ListView places = (ListView) detail.findViewById(R.id.listView);
		// Places arrive asynchronously, so the test waits until the adapter exists and holds at
		// least one row.
		await("the places", () -> places.getAdapter() != null && places.getCount() > 0);
		assertEquals("望京SOHO", ((com.baidu.mapapi.search.core.PoiInfo) places.getItemAtPosition(0)).name);
		places.performItemClick(null, 0, 0);

		// Replays the detail's result into LbsActivity under the original request; by the time
		// LbsActivity has finished, the chosen latitude is already in shared preferences.
		shadowOf(lbs).receiveResult(search, Activity.RESULT_OK, resultOf(detail));
		Intent chosen = resultOf(lbs);
		assertEquals("望京SOHO", chosen.getStringExtra("name"));
		assertEquals("39.9965", SharedPrefHelper.getInstance().getLatitude());
		// Delivers LbsActivity's result to the home screen, which then shows the chosen name in
		// its header.
		shadowOf(home).callOnActivityResult(0, Activity.RESULT_OK, chosen);
		assertEquals("望京SOHO", text(home, R.id.tv_currentpos));

		// 再次打开: 历史记录里有它, 点一下就选中
		home.findViewById(R.id.tv_currentpos).performClick();
		LbsActivity again = follow(LbsActivity.class);
		ListView history = (ListView) again.findViewById(R.id.listView);
		assertEquals(2, history.getCount()); // 一条记录 + 清空按钮
		// Tapping row 0, the stored place, finishes the picker at once with that place and needs
		// no new search.
		history.performItemClick(null, 0, 0);
		assertEquals("望京SOHO", resultOf(again).getStringExtra("name"));
	}

	@Test
	public void clearingTheHistoryEmptiesIt() {
		HomeActivity home = home();
		LbsActivity lbs = openPicker(home);
		((EditText) lbs.findViewById(R.id.searchkey)).setText("王府井");
		lbs.findViewById(R.id.btn_sure).performClick();
		LbsDetailActivity detail = follow(LbsDetailActivity.class);
		final ListView places = (ListView) detail.findViewById(R.id.listView);
		await("the places", () -> places.getAdapter() != null && places.getCount() > 0);
		// The results are never replayed in this test, yet reopening the picker shows a stored
		// row, so picking alone writes the history.
		places.performItemClick(null, 0, 0);

		LbsActivity again = openPicker(home);
		ListView history = (ListView) again.findViewById(R.id.listView);
		assertEquals(2, history.getCount());
		again.findViewById(R.id.btn_clear).performClick();
		// Clearing updates the open list at once, leaving only the clear-button row, whose text
		// switches to the no-history message.
		assertEquals(1, history.getCount());
		assertEquals("暂无历史记录", text(again, R.id.btn_clear));
		// A freshly opened picker also shows one row, so the clear reached the database and not
		// just the adapter.
		assertEquals(1, ((ListView) openPicker(home).findViewById(R.id.listView)).getCount());
	}

	@Test
	public void anInstallFromBeforeTheHistoryGetsItOnUpdate() {
		// 第3版的数据库还没有位置历史表
		File file = RuntimeEnvironment.getApplication().getDatabasePath("app_data_47.db");
		// The databases folder may not exist yet in a fresh sandbox, so it is created before the
		// file is opened.
		file.getParentFile().mkdirs();
		SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
		old.execSQL("create table recharge_phone_number(id INTEGER PRIMARY KEY autoincrement, phoneNumber TEXT)");
		old.execSQL("create table recharge_qq_number(id INTEGER PRIMARY KEY autoincrement, qqNumber TEXT)");
		// Version 3 with only the two recharge tables is the old schema the comment above
		// describes; launching the app then opens it through its own upgrade.
		old.setVersion(3);
		old.close();
		// A single row (the clear button) shows that the upgraded database yields an empty history
		// rather than an error.
		assertEquals(1, ((ListView) openPicker(home()).findViewById(R.id.listView)).getCount());
	}

	private static LbsActivity openPicker(HomeActivity home) {
		// Drains any intents left from earlier steps, so that follow picks up the picker started
		// by this tap.
		while (nextStarted() != null) {
		}
		home.findViewById(R.id.tv_currentpos).performClick();
		return follow(LbsActivity.class);
	}
}

/*
 * Opens the reward notices and then the store notices from the "me" tab after logging in. Each
 * list is checked for two rows and its first title. A pause and stop like the app going to the
 * background must not finish either screen. For the reward screen, the back key finishes it and
 * sets its result code.
 */
package com.brameria.mall.personalcenter.activity;

import static com.brameria.mall.MallTestSupport.await;
import static com.brameria.mall.MallTestSupport.launch;
import static com.brameria.mall.MallTestSupport.logIn;
import static com.brameria.mall.MallTestSupport.nextStarted;
import static com.brameria.mall.MallTestSupport.touchTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brameria.mall.MallTestSupport;
import com.brameria.mall.R;
import com.brameria.mall.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.MallServer;

/**
 * 奖励通知(1010)和门店公告(1011): 列出通知; 程序只是退到后台时不关闭, 按返回键才关闭。
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {

	@Before
	public void setUp() {
		MallTestSupport.startServer();
	}

	@After
	public void tearDown() {
		MallServer.stop();
	}

	/** Taps a row of the "me" tab; the screen it opens, with its controller. */
	private static <T extends Activity> ActivityController<T> open(Activity me, int row, Class<T> screen) {
		// Asserts that the tap started the expected class before building it. setup() then runs
		// the screen through create, start and resume with that intent.
		me.findViewById(row).performClick();
		Intent next = nextStarted();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(screen, next).setup();
	}

	private static String firstTitle(Activity screen) {
		ListView list = (ListView) screen.findViewById(R.id.xListView);
		ListAdapter a = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		return ((TextView) a.getView(0, null, list).findViewById(R.id.tv_title)).getText().toString();
	}

	private static int rows(Activity screen) {
		ListView list = (ListView) screen.findViewById(R.id.xListView);
		// Reads 0 until the list has an adapter, so await can poll. The wrapped adapter is
		// counted, so header and footer rows are left out.
		return list.getAdapter() == null ? 0 : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}

	@Test
	public void noticesStayOpenInTheBackground() {
		MainActivity main = launch();
		logIn(main);
		nextStarted();
		touchTab(main, 4);
		Activity me = main.getLocalActivityManager().getCurrentActivity();

		ActivityController<RewardRemindActivity> reward = open(me, R.id.rl_reward_remind, RewardRemindActivity.class);
		await("the reward notices", () -> rows(reward.get()) == 2);
		assertEquals("摇一摇活动上线", firstTitle(reward.get()));
		// Pausing and stopping is how the test fakes going to the background; the screen must
		// survive it.
		reward.pause().stop();
		assertFalse(reward.get().isFinishing());
		// The screen is brought back to the foreground before the back key is sent, as it would be
		// when the user returns.
		reward.restart().start().resume();
		// The key goes straight to onKeyDown, so the screen's own back handling runs and produces
		// the finish and result code checked next.
		reward.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(reward.get().isFinishing());
		// The result code 3 is what the reward screen hands back to its caller on back.
		assertEquals(3, shadowOf(reward.get()).getResultCode());

		ActivityController<StoreNotificationActivity> store = open(me, R.id.rl_store_notice, StoreNotificationActivity.class);
		await("the store notices", () -> rows(store.get()) == 2);
		assertEquals("中秋营业时间调整", firstTitle(store.get()));
		store.pause().stop();
		assertFalse(store.get().isFinishing());
	}
}

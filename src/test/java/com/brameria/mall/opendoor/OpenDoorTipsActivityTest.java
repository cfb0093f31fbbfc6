/*
 * Exercises the property notice list reached from the door page, against a local MallServer. After
 * the door page has fetched its keys, the test opens the list and waits for a first page of ten.
 * It then pulls to refresh, taps the load-more footer to reach twelve notices, and opens the last
 * one's detail. pullDown fakes the refresh gesture with raw touch events.
 */
package com.brameria.mall.opendoor;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.brameria.mall.MallTestSupport;
import com.brameria.mall.R;
import com.brameria.mall.widget.XListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.MallServer;

/**
 * All property notices of the community, from the door page: a page, pulled to refresh, the next
 * page, each opening its detail.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenDoorTipsActivityTest {

	@Before
	public void setUp() {
		MallTestSupport.startServer();
	}

	@After
	public void tearDown() {
		MallServer.stop();
	}

	/** A finger pulling the list down from its top and letting go. */
	private static void pullDown(XListView list) {
		// Every event shares the down time t and gets an event time that grows with y, so the list
		// sees one steady drag: down at y=100, ten moves from 150 to 600 in 50-pixel steps, and up
		// at 600, a pull of 500 pixels.
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		for (int y = 150; y <= 600; y += 50) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 100, 600, 0));
	}

	@Test
	public void noticesRefreshAndLoadMoreForTheCommunity() throws Exception {
		ActivityController<OpenDoorMainActivity> door = OpenDoorMainActivityTest.openDoorPage();
		OpenDoorMainActivityTest.getKeys(door);
		door.get().findViewById(R.id.tv_all_tips).performClick();
		OpenDoorTipsActivity tips = MallTestSupport.follow(OpenDoorTipsActivity.class);
		XListView list = (XListView) tips.findViewById(R.id.xListView);
		// XListView's header, 10 notices, the load-more footer
		MallTestSupport.await("the first page", () -> list.getAdapter().getCount() == 1 + 10 + 1);

		// the refreshed page is set anew, or the answer is said
		ListAdapter before = list.getAdapter();
		// Without clearing toasts, one left from the first load would end the refresh wait at
		// once.
		ShadowToast.reset();
		pullDown(list);
		// The wait ends on a new adapter object or on any toast. The null-toast assertion that
		// follows then lets only the new-adapter case pass.
		MallTestSupport.await("the refresh", () -> list.getAdapter() != before || ShadowToast.shownToastCount() > 0);
		assertEquals(null, ShadowToast.getTextOfLatestToast());

		// The adapter set by the refresh is captured, and its footer is the view clicked next.
		ListAdapter rows = list.getAdapter();
		assertEquals(1 + 10 + 1, rows.getCount());
		// Position getCount()-1, 11 here, is the load-more footer; its view is built from the
		// adapter and clicked directly.
		rows.getView(rows.getCount() - 1, null, list).performClick();
		// Header plus 12 notices plus footer means the second page added two notices to the ten.
		MallTestSupport.await("the next page", () -> list.getAdapter().getCount() == 1 + 12 + 1);
		assertEquals(null, ShadowToast.getTextOfLatestToast());
		// With the header at 0, notices sit at 1 to 12, so index 12 is the last one and came from
		// the second page.
		assertEquals("外墙清洗通知", OpenDoorMainActivityTest.title(list, 12));

		// The item click uses position 12 with that row's own view and id, so the detail opened is
		// the second-page notice checked above.
		list.performItemClick(rows.getView(12, null, list), 12, rows.getItemId(12));
		OpenDoorTipsDetailActivity detail = MallTestSupport.follow(OpenDoorTipsDetailActivity.class);
		assertEquals("6月1日至3日清洗1-3号楼外墙，期间请关闭窗户。",
				((TextView) detail.findViewById(R.id.tv_tips_content)).getText().toString());
	}
}

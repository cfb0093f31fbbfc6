/*
 * Checks that LastShopOrderAdapter, when handed back a row it already filled, shows only the
 * button that fits the new order's state. A fresh seeded server runs around each test. The adapter
 * gets two orders parsed from hand-built JSON, and the same row view is passed back as the convert
 * view after the first call.
 */
package com.brameria.mall;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.MallServer;

/**
 * A recent-orders row reused for an order in another state shows that order's button only.
 */
@RunWith(RobolectricTestRunner.class)
public class LastShopOrderAdapterTest {

	@Before
	public void setUp() {
		MallTestSupport.startServer();
	}

	@After
	public void tearDown() {
		MallServer.stop();
	}

	/**
	 * Builds one entry of the orderlist JSON. Only the number, state and isreview vary, and the
	 * image is served by the local replacement server.
	 */
	private static String order(String sn, String state, String isreview) {
		return "{\"ordersn\":\"" + sn + "\",\"ordertime\":\"2024-09-20 10:00:00\",\"isreview\":\"" + isreview
				+ "\",\"prodcount\":1,\"prodimage\":\"http://127.0.0.1:18080/img/p.png\",\"sellprice\":12.9,\"state\":\"" + state
				+ "\",\"payflag\":\"1\",\"deliveryprocess\":[]}";
	}

	@Test
	public void aReusedRowShowsOnlyTheButtonOfItsOrdersState() {
		LastShopOrderActivity recent = Robolectric.buildActivity(LastShopOrderActivity.class).setup().get();
		LastShopOrderAdapter adapter = new LastShopOrderAdapter(recent);
		adapter.setShopOrderDetailResponse(new LastShopOrderParser().parse("{\"success\":true,\"orderlist\":["
				+ order("A", "8", "0") + "," + order("B", "1", "") + "]}"));
		FrameLayout parent = new FrameLayout(recent);

		// With no convert view the adapter inflates a fresh row. Group 1 is expected to hold order
		// A (state 8, isreview 0), which shows the review button.
		View row = adapter.getGroupView(1, true, null, parent);
		assertEquals(View.VISIBLE, row.findViewById(R.id.btn_evaluation).getVisibility());
		assertEquals(View.GONE, row.findViewById(R.id.btn_topay).getVisibility());
		assertEquals("已收货", ((TextView) row.findViewById(R.id.tv_state)).getText().toString());

		// The same row is reused for order B (state 1), so the pay button must show and the review
		// button must be hidden again.
		row = adapter.getGroupView(2, true, row, parent);
		assertEquals(View.VISIBLE, row.findViewById(R.id.btn_topay).getVisibility());
		assertEquals(View.GONE, row.findViewById(R.id.btn_evaluation).getVisibility());
		assertEquals("", ((TextView) row.findViewById(R.id.tv_state)).getText().toString());

		// Order A goes back into the row B left behind, which checks the reset in the other
		// direction.
		row = adapter.getGroupView(1, true, row, parent);
		assertEquals(View.GONE, row.findViewById(R.id.btn_topay).getVisibility());
		assertEquals(View.VISIBLE, row.findViewById(R.id.btn_evaluation).getVisibility());
	}
}

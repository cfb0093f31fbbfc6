/*
 * Drives the cart tab against the server's cart. openCart logs in and seeds the cart with lines
 * such as "P100101,3" or "P100104,1,S10010401,原味". It then opens tab 1 and waits for the first
 * page of rows. It sets the fields main, cart and list, which every helper reads afterwards, so it
 * must run first in each test. row() finds an on-screen row by product and spec text, serverLine()
 * asks the server directly, and swipeLeft() drags a row open.
 */
package com.brameria.mall.neighborhoodshops.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.brameria.mall.MallTestSupport;
import com.brameria.mall.R;
import com.brameria.mall.framework.network.RequestMaker;
import com.brameria.mall.main.MainActivity;
import com.brameria.mall.neighborhoodshops.bean.ProductOrder;
import com.brameria.mall.neighborhoodshops.bean.ProductOrderResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.MallServer;

/**
 * The cart tab: the server's cart line by line, quantities, deletes (one, swiped, several), the
 * selected lines' total and the tab badge.
 */
@RunWith(RobolectricTestRunner.class)
public class ShoppingCartActivityTest {

	/**
	 * These three fields are set by openCart and are null until it runs.
	 */
	private MainActivity main;
	private ShoppingCartActivity cart;
	private ListView list;

	@Before
	public void setUp() {
		MallTestSupport.startServer();
	}

	@After
	public void tearDown() {
		MallServer.stop();
	}

	/** Logs in, puts lines in the cart (as the shop pages add them) and opens the cart tab. */
	private void openCart(String... lines) {
		main = MallTestSupport.launchLoggedIn();
		MallTestSupport.addToCart(lines);
		MallTestSupport.touchTab(main, 1);
		cart = (ShoppingCartActivity) main.getLocalActivityManager().getCurrentActivity();
		list = (ListView) cart.findViewById(R.id.list);
		// At most 10 rows arrive at first, so 11 seeded lines wait for 10 rows; the rest need the
		// load-more footer.
		MallTestSupport.await("the cart's lines", () -> rows() == Math.min(lines.length, 10));
		MallTestSupport.settle();
	}

	private int rows() {
		// Counts only data rows: header and footer views are taken off the adapter count, and a
		// missing adapter counts as 0.
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** The row on screen showing this product (and spec). */
	private View row(String name) {
		// Only children currently laid out are searched, so a row scrolled out of view is not
		// found.
		for (int i = 0; i < list.getChildCount(); i++) {
			View v = list.getChildAt(i);
			TextView title = (TextView) v.findViewById(R.id.tv_product_name);
			TextView spec = (TextView) v.findViewById(R.id.tv_spec_name);
			// Matching against "name spec" lets either a product name or a spec name select a row;
			// rows without a name view, such as the footer, are skipped.
			if (title != null && (title.getText() + " " + spec.getText()).contains(name)) {
				return v;
			}
		}
		throw new AssertionError("no row " + name);
	}

	/** The server's cart line for a spec (or product), or null. */
	private static ProductOrder serverLine(String specOrProduct) {
		// Reads page 1 of the server cart on each call, so lines beyond the first page are not
		// seen.
		ProductOrderResponse r = MallTestSupport.send(RequestMaker.getInstance().getMineShoppingCartListRequest("",
				MallTestSupport.PHONE, MallTestSupport.PASSWORD, 1));
		for (ProductOrder o : r.productOrderList) {
			// Returns the first line that matches the spec name or the product number; for a
			// product with several specs, that is the one the server lists first.
			if (specOrProduct.equals(o.specname) || specOrProduct.equals(o.prodnum)) {
				return o;
			}
		}
		return null;
	}

	private TextView badge() {
		// The count badge on the cart tab, index 1 of the tab widget.
		return (TextView) main.getTabWidget().getChildTabViewAt(1).findViewById(R.id.iv_tab_amount);
	}

	private void swipeLeft(View row) {
		long t = SystemClock.uptimeMillis();
		// Starts 10 px from the right edge at the row's vertical middle, then moves left 25 px per
		// step over 10 steps, 250 px in all within 120 ms.
		float y = row.getTop() + row.getHeight() / 2f;
		float x = list.getWidth() - 10;
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 10; i++) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x - i * 25, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x - 250, y, 0));
		// The row counts as open once it has scrolled horizontally past 0.
		MallTestSupport.await("the row to open", () -> row.getScrollX() > 0);
	}

	@Test
	public void quantityReachesTheSpecLineTheSelectionIsTotalledAndTheBadgeFollows() {
		openCart("P100104,1,S10010401,原味", "P100104,2,S10010402,黄瓜味", "P100101,3");

		row("黄瓜味").findViewById(R.id.btn_add).performClick();
		// The + on the 2-piece cucumber line makes 3, and only that spec's line changes; the plain
		// line stays at 1.
		MallTestSupport.await("the new quantity on the server", () -> serverLine("黄瓜味").quantity == 3);
		assertEquals(1, (int) serverLine("原味").quantity);
		// The badge sums all lines: 1 + 3 + 3 = 7.
		MallTestSupport.await("the badge", () -> badge().getVisibility() == View.VISIBLE && "7".equals(badge().getText().toString()));

		row("黄瓜味").findViewById(R.id.cb_shopping_cart).performClick();
		row("农夫山泉").findViewById(R.id.cb_shopping_cart).performClick();
		// 3 × 7.50 + 3 × 2.00
		assertEquals("28.50", ((TextView) cart.findViewById(R.id.tv_total_money)).getText().toString());

		// btn_plus lowers the quantity, as the check shows: 3 bottles become 2.
		row("农夫山泉").findViewById(R.id.btn_plus).performClick();
		MallTestSupport.await("the lower quantity on the server", () -> serverLine("P100101").quantity == 2);
		// One bottle fewer: 28.50 − 2.00 = 26.50.
		assertEquals("26.50", ((TextView) cart.findViewById(R.id.tv_total_money)).getText().toString());
	}

	@Test
	public void swipeDeletesItsOwnLineAndEditModeDeletesTheSelectedOnes() {
		openCart("P100104,1,S10010401,原味", "P100104,2,S10010402,黄瓜味", "P100101,3");

		View cucumber = row("黄瓜味");
		swipeLeft(cucumber);
		// The holder view is tapped only after the swipe has opened the row.
		cucumber.findViewById(R.id.holder).performClick();
		MallTestSupport.await("two rows left", () -> rows() == 2);
		// Only the swiped spec is deleted; the other spec of the same product stays.
		assertNull(serverLine("黄瓜味"));
		assertEquals(1, (int) serverLine("原味").quantity);

		cart.findViewById(R.id.btn_toedit).performClick();
		// Select all, then delete, removes every remaining line; the empty-cart view and a hidden
		// badge follow.
		cart.findViewById(R.id.cb_select_all).performClick();
		cart.findViewById(R.id.rl_delete_all).performClick();
		MallTestSupport.await("the empty cart", () -> cart.findViewById(R.id.shopcar_null).getVisibility() == View.VISIBLE);
		assertNull(serverLine("原味"));
		assertNull(serverLine("P100101"));
		MallTestSupport.await("the badge to go", () -> badge().getVisibility() == View.GONE);
	}

	@Test
	public void aReloadAfterLoadMoreStartsAgainAtTheFirstPage() {
		openCart("P100101,1", "P100102,1,S10010201,单桶", "P100102,1,S10010202,五连包", "P100103,1",
				"P100104,1,S10010401,原味", "P100104,1,S10010402,黄瓜味", "P100104,1,S10010403,番茄味", "P100105,1",
				"P100201,1,S10020101,1斤装", "P100201,1,S10020102,3斤装", "P100201,1,S10020103,5斤装");
		// Scrolls near the end on each poll until the footer row is laid out on screen.
		MallTestSupport.await("the footer", () -> {
			list.setSelection(list.getCount() - 2);
			return footer() != null;
		});
		footer().performClick();
		// The second page adds the 11th line.
		MallTestSupport.await("the second page", () -> rows() == 11);

		// 在编辑模式里删掉一行, 列表重新加载
		cart.findViewById(R.id.btn_toedit).performClick();
		// Back to the top, because row() sees only the children on screen.
		list.setSelection(0);
		MallTestSupport.await("the first row", () -> row("5斤装") != null);
		row("5斤装").findViewById(R.id.cb_shopping_cart).performClick();
		cart.findViewById(R.id.rl_delete_all).performClick();
		// After the delete, the 10 remaining lines come back as a fresh first page of 10 rows, not
		// appended to the earlier ones.
		MallTestSupport.await("the reloaded cart", () -> rows() == 10);
		assertNull(serverLine("5斤装"));
	}

	/** The list's "查看更多" footer, once on screen. */
	private View footer() {
		for (int i = 0; i < list.getChildCount(); i++) {
			View v = list.getChildAt(i);
			// The footer is told apart from product rows by having no name view and by its "查看更多"
			// text.
			if (v.isShown() && v.findViewById(R.id.tv_product_name) == null && texts(v).contains("查看更多")) {
				return v;
			}
		}
		return null;
	}

	private static String texts(View v) {
		// Collects the text of a view and all of its descendants, depth-first, so a label nested
		// inside a layout is still found.
		if (v instanceof TextView) {
			return ((TextView) v).getText().toString();
		}
		StringBuilder sb = new StringBuilder();
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				sb.append(texts(((ViewGroup) v).getChildAt(i)));
			}
		}
		return sb.toString();
	}
}

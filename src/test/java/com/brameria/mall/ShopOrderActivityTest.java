/*
 * Drives the orders tab of the main screen against the in-process server. Orders are placed
 * through the app's own requests, the tab is opened with a simulated tap, and the lists of the
 * nested tab page are read and tapped. One test covers the recent-orders list, cancelling from the
 * detail and paying from a row. The other covers paging through the order history and reloading
 * it. Each finished screen is returned through MallTestSupport.backTo with the main activity as
 * root, so its result reaches the page that asked.
 */
package com.brameria.mall;

import static com.brameria.mall.MallTestSupport.text;
import static com.brameria.mall.MallTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.brameria.mall.addpackage.shoporder.ShopHistoryOrderActivity;
import com.brameria.mall.addpackage.shoporder.ShopOrderDetailActivity;
import com.brameria.mall.main.MainActivity;
import com.brameria.mall.neighborhoodshops.activity.InputPayPasswordActivity;
import com.brameria.mall.neighborhoodshops.activity.NewSendPayResultActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.MallServer;

/**
 * The orders tab: recent orders with their delivery steps and the order history, each opening
 * the order detail and showing the change when the user comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopOrderActivityTest {

	private MainActivity main;
	private ShopOrderActivity orders;

	@Before
	public void setUp() {
		MallTestSupport.startServer();
	}

	@After
	public void tearDown() {
		MallServer.stop();
	}

	/**
	 * The orders tab is index 3. Its page is the current activity of MainActivity's
	 * LocalActivityManager only after touchTab has switched tabs.
	 */
	private void openTab() {
		MallTestSupport.touchTab(main, 3);
		orders = (ShopOrderActivity) main.getLocalActivityManager().getCurrentActivity();
	}

	/** The recent-orders row of this order, once shown. */
	private static View recentRow(ExpandableListView list, String ordersn) {
		// Only rows that are laid out are children, so a row scrolled off screen yields null.
		// endsWith lets the number's view carry text in front of the order number.
		for (int i = 0; i < list.getChildCount(); i++) {
			View v = list.getChildAt(i);
			TextView sn = (TextView) v.findViewById(R.id.tv_ordersn);
			if (sn != null && sn.getText().toString().endsWith(ordersn)) {
				return v;
			}
		}
		return null;
	}

	/** Cancels the unpaid order shown in the detail and comes back. */
	private void cancelIn(ShopOrderDetailActivity detail) {
		// The cancel button is shown only once the detail has loaded its order, so the click waits
		// for it.
		MallTestSupport.await("the detail", () -> detail.findViewById(R.id.btn_cancel).isShown());
		detail.findViewById(R.id.btn_cancel).performClick();
		MallTestSupport.await("the cancel", detail::isFinishing);
		// Sends the finished detail's result back through MainActivity to the tab page that
		// started it.
		MallTestSupport.backTo(main, detail);
	}

	/** The recent-orders row of this order, scrolled onto the screen. */
	private static View shown(ExpandableListView list, String ordersn) {
		MallTestSupport.await("the order " + ordersn, () -> {
			// Selects one group after another until the row is laid out, waiting for each layout
			// pass. The outer await retries while the adapter has not filled in yet.
			for (int g = 0; recentRow(list, ordersn) == null && g < list.getExpandableListAdapter().getGroupCount(); g++) {
				list.setSelectedGroup(g);
				MallTestSupport.await("the list", () -> !list.isLayoutRequested());
			}
			return recentRow(list, ordersn) != null;
		});
		return recentRow(list, ordersn);
	}

	private static String state(ExpandableListView list, String ordersn) {
		return ((TextView) shown(list, ordersn).findViewById(R.id.tv_state)).getText().toString();
	}

	@Test
	public void recentOrdersShowStepsAndButtonsPayAndOpenTheDetail() {
		main = MallTestSupport.launchLoggedIn();
		// payflag 1 leaves an order waiting for payment. The third order uses payflag 2, for which
		// the asserts below expect neither the pay nor the review button.
		String unpaid = MallTestSupport.placeOrder("1", "P100105,3");
		String toCancel = MallTestSupport.placeOrder("1", "P100101,10");
		String cod = MallTestSupport.placeOrder("2", "P100203,3");
		openTab();
		LastShopOrderActivity recent = (LastShopOrderActivity) orders.getLocalActivityManager().getCurrentActivity();
		ExpandableListView list = (ExpandableListView) recent.findViewById(R.id.elv_last_order);
		// Rows are checked only once five groups are reported, so the searches below never run
		// over an empty list.
		MallTestSupport.await("the recent orders", () -> list.getExpandableListAdapter().getGroupCount() == 5);

		assertEquals("下单成功", state(list, cod));
		assertEquals(View.GONE, shown(list, cod).findViewById(R.id.btn_topay).getVisibility());
		assertEquals(View.GONE, shown(list, cod).findViewById(R.id.btn_evaluation).getVisibility());
		assertTrue(texts(list).contains("订单已提交，等待商家接单"));
		View row = shown(list, toCancel);
		assertEquals(View.VISIBLE, row.findViewById(R.id.btn_topay).getVisibility());
		assertEquals(View.GONE, row.findViewById(R.id.btn_evaluation).getVisibility());

		// 点订单看详情, 在详情里取消, 回来已刷新
		list.performItemClick(row, list.getPositionForView(row), 0);
		cancelIn(MallTestSupport.follow(ShopOrderDetailActivity.class));
		MallTestSupport.await("the cancelled order", () -> "交易失败".equals(state(list, toCancel)));

		// 去付款
		shown(list, unpaid).findViewById(R.id.btn_topay).performClick();
		InputPayPasswordActivity pay = MallTestSupport.follow(InputPayPasswordActivity.class);
		// 38.70 - 满减3 - 首单5
		assertEquals("￥30.70", text(pay, R.id.tv_money));
		// 商城订单不用生活币: 那一行连勾选框都不显示; 密码不明文显示
		assertFalse(pay.findViewById(R.id.cb_jiuyibi_pay).isShown());
		assertEquals(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD,
				((EditText) pay.findViewById(R.id.et_pay_password)).getInputType());
		((EditText) pay.findViewById(R.id.et_pay_password)).setText(MallTestSupport.PAY_PASSWORD);
		pay.findViewById(R.id.btn_recharge_confirm).performClick();
		MallTestSupport.follow(NewSendPayResultActivity.class);
		// The pay screen's result reaches the recent-orders page only through this call. The await
		// below then waits for the row's state to change.
		MallTestSupport.backTo(main, pay);
		MallTestSupport.await("the paid order", () -> "下单成功".equals(state(list, unpaid)));
		assertEquals(View.GONE, shown(list, unpaid).findViewById(R.id.btn_topay).getVisibility());
		assertTrue(texts(list).contains("E钱包支付成功，等待商家配送"));
	}

	@Test
	public void historyLoadsMoreOpensTheDetailAndReloadsFromTheFirstPageOnReturn() {
		main = MallTestSupport.launchLoggedIn();
		// The first of eleven orders placed here, so the test looks for it only after the second
		// history page has loaded.
		String older = MallTestSupport.placeOrder("2", "P100203,3");
		for (int i = 0; i < 9; i++) {
			MallTestSupport.placeOrder("2", "P100203,3");
		}
		String unpaid = MallTestSupport.placeOrder("1", "P100105,3");
		openTab();
		orders.findViewById(R.id.rb_history_order).performClick();
		ShopHistoryOrderActivity history = (ShopHistoryOrderActivity) orders.getLocalActivityManager().getCurrentActivity();
		ListView list = (ListView) history.findViewById(R.id.xListView);
		MallTestSupport.await("the history", () -> texts(list).contains("待付款"));
		int firstPage = list.getCount();

		// 查看更多: 第二页接在后面
		MallTestSupport.await("the footer", () -> {
			// Scrolls near the end until the last laid-out child is the row reading 查看更多.
			list.setSelection(list.getCount() - 2);
			return texts(list.getChildAt(list.getChildCount() - 1)).contains("查看更多");
		});
		list.getChildAt(list.getChildCount() - 1).performClick();
		MallTestSupport.await("the second page", () -> list.getCount() > firstPage);
		MallTestSupport.await("the older order", () -> {
			list.setSelection(list.getCount() - 2);
			return texts(list).contains(older);
		});

		// 详情里取消, 回来从第一页重新加载
		list.setSelection(0);
		MallTestSupport.tapRow(list, unpaid);
		cancelIn(MallTestSupport.follow(ShopOrderDetailActivity.class));
		// The list must show the cancelled order and be back to its first-page size. A reload from
		// page one gives that size, while a page appended to the old list would not.
		MallTestSupport.await("the reloaded history", () -> texts(list).contains("交易失败") && list.getCount() == firstPage);
		// Cross-checks through the server's order list that the newest order now has state 4.
		assertEquals("4", MallTestSupport.lastOrder().state);
	}
}

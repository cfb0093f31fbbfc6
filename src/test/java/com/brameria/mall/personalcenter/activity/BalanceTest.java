/*
 * Logs in, opens the balance details from the "me" tab and checks the single opening deposit bill.
 * It then tries a top-up: an empty amount is refused on the screen itself, and a real amount goes
 * to Alipay, which does not pay. The recharge screen stays open with an unpaid message. Reopening
 * the bills shows the server still holds one entry.
 */
package com.brameria.mall.personalcenter.activity;

import static com.brameria.mall.MallTestSupport.await;
import static com.brameria.mall.MallTestSupport.follow;
import static com.brameria.mall.MallTestSupport.launch;
import static com.brameria.mall.MallTestSupport.logIn;
import static com.brameria.mall.MallTestSupport.nextStarted;
import static com.brameria.mall.MallTestSupport.touchTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.MallServer;

/**
 * 余额明细(1032)和账户充值(3042): 支付宝不付款, 余额不变, 页面说明未充值。
 */
@RunWith(RobolectricTestRunner.class)
public class BalanceTest {

	@Before
	public void setUp() {
		MallTestSupport.startServer();
	}

	@After
	public void tearDown() {
		MallServer.stop();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * Returns null until the list has an adapter, so await can poll before the server answers. The
	 * list wraps the bill adapter with its header and footer, and unwrapping it makes getCount()
	 * count bills only.
	 */
	private static ListAdapter bills(Activity balance) {
		ListView list = (ListView) balance.findViewById(R.id.xListView);
		return list.getAdapter() == null ? null : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	@Test
	public void billsAndAnUnpaidTopUp() {
		MainActivity main = launch();
		logIn(main);
		// The screen started by logging in is taken off here, so the later follow calls open the
		// screens started by the taps.
		nextStarted();
		touchTab(main, 4);
		// The tabs run inside the main activity's LocalActivityManager, so the "me" rows are found
		// on its current activity, not on main.
		Activity me = main.getLocalActivityManager().getCurrentActivity();
		me.findViewById(R.id.rl_balance).performClick();
		BalanceActivity balance = follow(BalanceActivity.class);
		// Both checks sit in one condition because bills() is null before the first answer.
		await("the bills", () -> bills(balance) != null && bills(balance).getCount() == 1);
		View row = bills(balance).getView(0, null, (ListView) balance.findViewById(R.id.xListView));
		assertEquals("开户存入", text(row, R.id.tv_title));
		assertEquals("账户存入：", text(row, R.id.tv_balance_type));
		assertEquals("+￥500.0", text(row, R.id.tv_balance_money));

		me.findViewById(R.id.btn_recharge).performClick();
		AccountRechargeActivity recharge = follow(AccountRechargeActivity.class);
		assertEquals("充值账号：13800000000", ((TextView) recharge.findViewById(R.id.tv_account)).getText().toString());
		assertTrue(((CheckBox) recharge.findViewById(R.id.cb_alipay)).isChecked());
		recharge.findViewById(R.id.btn_charge).performClick();
		// An empty amount is refused at once with a toast, before any request, so no wait is
		// needed.
		assertEquals("请输入正确的充值金额", ShadowToast.getTextOfLatestToast());
		((EditText) recharge.findViewById(R.id.et_money)).setText("50");
		recharge.findViewById(R.id.btn_charge).performClick();
		// The server holds no payment for this order, so the screen reports it unpaid and, as
		// checked next, does not finish.
		await("Alipay's answer", () -> ShadowToast.showedToast("支付未完成，账户未充值"));
		assertFalse(recharge.isFinishing());

		// 服务器上没有新的存入
		me.findViewById(R.id.rl_balance).performClick();
		BalanceActivity again = follow(BalanceActivity.class);
		await("the bills", () -> bills(again) != null);
		assertEquals(1, bills(again).getCount());
	}
}

/*
 * Drives the app from launch through login to tab index 4, checks the account fields the personal
 * tab shows, then clicks each entry row in turn and checks the screen it opens and what that
 * screen lists. The server is started before each test and stopped after it, so each test begins
 * from the server's fixture data. Both helpers read views by id from whichever activity they are
 * given, and rows unwraps the list's header adapter so that only data rows are counted.
 */
package com.brameria.mall.addpackage;

import static com.brameria.mall.MallTestSupport.await;
import static com.brameria.mall.MallTestSupport.follow;
import static com.brameria.mall.MallTestSupport.launch;
import static com.brameria.mall.MallTestSupport.logIn;
import static com.brameria.mall.MallTestSupport.nextStarted;
import static com.brameria.mall.MallTestSupport.touchTab;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brameria.mall.MallTestSupport;
import com.brameria.mall.R;
import com.brameria.mall.addpackage.chooseaddress.ChooseAddressActivity;
import com.brameria.mall.addpackage.voucher.VoucherActivity;
import com.brameria.mall.login.activity.StoreIntrosActivity;
import com.brameria.mall.main.MainActivity;
import com.brameria.mall.mineorder.activity.MineOrderActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.MallServer;

/**
 * "我的"标签: 账号和余额, 以及我的订单、代金券、关注的商家、收货地址和门店名片的入口。
 */
@RunWith(RobolectricTestRunner.class)
public class NewPersonalCenterTest {

	@Before
	public void setUp() {
		MallTestSupport.startServer();
	}

	@After
	public void tearDown() {
		MallServer.stop();
	}

	/**
	 * Casts without checking, so a wrong id or a view that is not a TextView ends the test with an
	 * exception rather than a failed assertion.
	 */
	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** Rows of a list, without the pull-to-refresh header and footer. */
	private static int rows(Activity screen, int id) {
		ListAdapter a = ((ListView) screen.findViewById(id)).getAdapter();
		// When the list has headers or footers, getAdapter returns the HeaderViewListAdapter
		// wrapper, and counting it would include those extra rows. A list with no adapter yet
		// counts as 0, so an await on it stays false instead of throwing.
		if (a instanceof HeaderViewListAdapter) {
			a = ((HeaderViewListAdapter) a).getWrappedAdapter();
		}
		return a == null ? 0 : a.getCount();
	}

	@Test
	public void showsTheUserAndOpensItsScreens() {
		MainActivity main = launch();
		logIn(main);
		nextStarted();
		touchTab(main, 4);
		// Tab content is hosted by the LocalActivityManager, so the personal screen is the
		// manager's current activity and not a newly started intent.
		Activity me = main.getLocalActivityManager().getCurrentActivity();
		assertEquals("账号：13800000000", text(me, R.id.tv_phone));
		// Only the balance is awaited; the phone, points and verification state are asserted right
		// after the tab is touched.
		await("the balance", () -> "￥500.00".equals(text(me, R.id.tv_balance)));
		assertEquals("1000", text(me, R.id.tv_jymoney));
		assertEquals("已认证", text(me, R.id.tv_realname_state));

		// Every entry is clicked on me, the tab's activity, so each screen is opened from the same
		// personal page, and the earlier screens are not closed in between.
		me.findViewById(R.id.rl_mine_order).performClick();
		follow(MineOrderActivity.class);
		me.findViewById(R.id.rl_voucher).performClick();
		VoucherActivity vouchers = follow(VoucherActivity.class);
		// The expected row counts of 2, 2 and 1 are the server fixture's vouchers, followed shops
		// and addresses for the logged-in account.
		await("the vouchers", () -> rows(vouchers, R.id.xListView) == 2);
		me.findViewById(R.id.rl_attention).performClick();
		HomeAttentionActivity followed = follow(HomeAttentionActivity.class);
		await("the followed shops", () -> rows(followed, R.id.list_attention_business) == 2);
		me.findViewById(R.id.rl_address).performClick();
		ChooseAddressActivity addresses = follow(ChooseAddressActivity.class);
		await("the addresses", () -> rows(addresses, R.id.xListView) == 1);
		me.findViewById(R.id.rl_store).performClick();
		StoreIntrosActivity store = follow(StoreIntrosActivity.class);
		assertEquals("邻家便利店(望京店)", text(store, R.id.tv_store_name));
	}
}

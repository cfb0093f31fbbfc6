/*
 * Opens older shop screens that the app no longer starts, building each one directly from an
 * intent after a logged-in launch, and waits for it to load from the local mall server. One test
 * unfollows a shop from the old shop page and follows it again, counting the followed shops on a
 * fresh followed-shops screen after each change. The other test checks that the neighbourhood,
 * more-goods and nearby screens fill their lists, and that tapping a header row starts nothing. A
 * server is started before every test and stopped after it.
 */
package com.brameria.mall.nearby.activity;

import static com.brameria.mall.MallTestSupport.await;
import static com.brameria.mall.MallTestSupport.follow;
import static com.brameria.mall.MallTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.location.LocationManager;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.brameria.mall.MallTestSupport;
import com.brameria.mall.R;
import com.brameria.mall.main.MainActivity;
import com.brameria.mall.neighborhoodshops.activity.MoreShopGoodsActivity;
import com.brameria.mall.neighborhoodshops.activity.NeighborhoodShopsActivity;
import com.brameria.mall.newfuncition.attention.activity.AttentiveFragmentActivity;
import com.brameria.mall.newfuncition.attention.activity.BusinessAttentionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.MallServer;

/**
 * The older twins of the shop screens, which nothing in the app starts any more, open and load:
 * the old shop page (BusinessDetailFragment) is where following a shop (1053) lives.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderShopScreensTest {

	@Before
	public void setUp() {
		MallTestSupport.startServer();
	}

	@After
	public void tearDown() {
		MallServer.stop();
	}

	private static MainActivity loggedIn() {
		// The device's location is placed through the network provider before launch.
		MallTestSupport.placeDevice(LocationManager.NETWORK_PROVIDER);
		MainActivity main = MallTestSupport.launch();
		MallTestSupport.logIn(main);
		// Drains every activity started during launch and login, so a later nextStarted() returns
		// null only when the test's own click started nothing.
		while (nextStarted() != null) {
		}
		return main;
	}

	private static <T extends android.app.Activity> T open(Class<T> screen, Intent intent) {
		// Pointing the intent at the screen class lets callers pass a bare Intent that carries
		// only extras, such as shopnum.
		intent.setClass(RuntimeEnvironment.getApplication(), screen);
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	@Test
	public void theOldShopPageUnfollowsAndFollowsAgain() {
		loggedIn();
		final BusinessAttentionActivity follows = open(BusinessAttentionActivity.class, new Intent());
		final ListView list = (ListView) follows.findViewById(R.id.list_attention_business);
		// The list wraps its adapter to add header views, so the shop count comes from the wrapped
		// adapter: two followed shops at the start.
		await("the followed shops", () -> list.getAdapter() != null
				&& ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 2);
		list.performItemClick(null, 1, 1); // 表头不是商家
		assertNull(nextStarted());
		list.performItemClick(null, 2, 2); // 邻家便利店
		// Position 2 is the first shop; its page holds BusinessDetailFragment, whose view exists
		// only once the fragment is created, hence the wait.
		AttentiveFragmentActivity page = follow(AttentiveFragmentActivity.class);
		final BusinessDetailFragment shop = page.fragment;
		await("the shop page", () -> shop.getView() != null);
		// The same attention button toggles: the first click unfollows and the second follows
		// again, each confirmed by its toast.
		shop.getView().findViewById(R.id.attention_button).performClick();
		await("the unfollow", () -> ShadowToast.showedToast("取消关注成功"));
		// 我的关注里只剩一家
		assertEquals(1, countFollows());
		shop.getView().findViewById(R.id.attention_button).performClick();
		await("the follow", () -> ShadowToast.showedToast("关注成功"));
		assertEquals(2, countFollows());
	}

	private static int countFollows() {
		// A new screen is built each time, so the count is read back from the server and not from
		// the screen opened at the start.
		final BusinessAttentionActivity again = open(BusinessAttentionActivity.class, new Intent());
		final ListView list = (ListView) again.findViewById(R.id.list_attention_business);
		await("the followed shops", () -> list.getAdapter() != null);
		// The count is read as soon as an adapter is set, and it excludes header rows.
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}

	@Test
	public void theOtherOldScreensOpenAndLoad() {
		loggedIn();
		final NeighborhoodShopsActivity neighbourhood = open(NeighborhoodShopsActivity.class, new Intent());
		final ListView goods = (ListView) neighbourhood.findViewById(R.id.xListView);
		await("the bound shop's goods", () -> goods.getAdapter() != null);

		Intent more = new Intent();
		// shopnum 1001 picks the shop whose goods the screen loads.
		more.putExtra("shopnum", "1001");
		final MoreShopGoodsActivity moreGoods = open(MoreShopGoodsActivity.class, more);
		await("the shop's goods", () -> ((ListView) moreGoods.findViewById(R.id.xListView)).getAdapter() != null);

		final NearbyBusinessActivity nearby = open(NearbyBusinessActivity.class, new Intent());
		// The list view itself may not exist yet, so both the view and its adapter are checked
		// before the shops are counted.
		await("the nearby shops", () -> {
			ListView shops = (ListView) nearby.findViewById(R.id.listView);
			return shops != null && shops.getAdapter() != null
					&& ((HeaderViewListAdapter) shops.getAdapter()).getWrappedAdapter().getCount() > 0;
		});
		// The screen stays open after loading; a click on the header row at position 1 must start
		// nothing.
		assertTrue(!nearby.isFinishing());
		ListView shops = (ListView) nearby.findViewById(R.id.listView);
		shops.performItemClick(null, 1, 1); // 商家数的表头
		assertNull(nextStarted());
	}
}

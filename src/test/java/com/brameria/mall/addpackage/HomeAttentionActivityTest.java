/*
 * Checks the followed-shops screen that is opened from the personal-centre tab. The seeded account
 * follows two shops, which are listed in order under a count header. Tapping a shop row starts its
 * shop home with that shop's number. openFollows is public and static so other tests can take the
 * same path: launch, log in, open tab 4, tap the row and wait for the list.
 */
package com.brameria.mall.addpackage;

import static com.brameria.mall.MallTestSupport.await;
import static com.brameria.mall.MallTestSupport.follow;
import static com.brameria.mall.MallTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brameria.mall.MallTestSupport;
import com.brameria.mall.R;
import com.brameria.mall.main.MainActivity;
import com.brameria.mall.nearby.bean.NearbyBusiness;
import com.brameria.mall.newfuncition.shop.activity.BusinessHomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import server.MallServer;

/**
 * Followed shops from the personal centre (1054), each opening its shop home.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeAttentionActivityTest {

	@Before
	public void setUp() {
		MallTestSupport.startServer();
	}

	@After
	public void tearDown() {
		MallServer.stop();
	}

	/**
	 * Reads the business list from the adapter that ListView wraps in a HeaderViewListAdapter. The
	 * result is null until the screen sets an adapter, which openFollows treats as the sign that
	 * the answer arrived.
	 */
	static List<NearbyBusiness> followed(HomeAttentionActivity screen) {
		ListView list = (ListView) screen.findViewById(R.id.list_attention_business);
		return list.getAdapter() == null ? null
				: ((HomeAttentionAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter()).getBusinesseList();
	}

	/** Logged in, the personal centre's row for followed shops. */
	public static HomeAttentionActivity openFollows() {
		MainActivity main = MallTestSupport.launch();
		MallTestSupport.logIn(main);
		MallTestSupport.touchTab(main, 4);
		Activity centre = main.getLocalActivityManager().getCurrentActivity();
		// Drains the queue of started activities, including the MainActivity intent the login
		// sent, so follow below sees only what the centre's tap starts.
		while (nextStarted() != null) {
		}
		centre.findViewById(R.id.rl_attention).performClick();
		final HomeAttentionActivity screen = follow(HomeAttentionActivity.class);
		await("the followed shops", () -> followed(screen) != null);
		return screen;
	}

	@Test
	public void theFollowedShopsAreListedAndOneOpensItsShopHome() {
		HomeAttentionActivity screen = openFollows();
		assertEquals(2, followed(screen).size());
		assertEquals("1001", followed(screen).get(0).store.businessno);
		assertEquals("1003", followed(screen).get(1).store.businessno);
		ListView list = (ListView) screen.findViewById(R.id.list_attention_business);
		// Position 1 of the header adapter is the count header, so getView returns that header
		// view rather than a shop row.
		TextView count = (TextView) ((HeaderViewListAdapter) list.getAdapter()).getView(1, null, list);
		assertEquals("共关注2个商家", count.getText().toString());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.hava_attention).getVisibility());

		// 表头不是商家
		list.performItemClick(null, 1, 1);
		assertNull(nextStarted());
		list.performItemClick(null, 3, 3);
		Intent shop = nextStarted();
		assertEquals(BusinessHomeActivity.class.getName(), shop.getComponent().getClassName());
		assertEquals("1003", shop.getStringExtra("shopnum"));
	}
}

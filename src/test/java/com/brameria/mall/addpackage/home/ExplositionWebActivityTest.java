/*
 * Tests two routes from the home page: a hot item opens a web page whose JavaScript bridge can
 * start native screens, and the notice bar opens the notice list. Both tests use
 * HomeActivityTest.launchLocated, so the home page has a location and shops before anything is
 * clicked. The bridge is called directly, as the page script would call it, and the main looper is
 * idled so the activity start it causes is recorded before nextStarted reads it.
 */
package com.brameria.mall.addpackage.home;

import static com.brameria.mall.MallTestSupport.await;
import static com.brameria.mall.MallTestSupport.follow;
import static com.brameria.mall.MallTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brameria.mall.MallTestSupport;
import com.brameria.mall.R;
import com.brameria.mall.neighborhoodshops.activity.JiuyiPublicAdsListActivity;
import com.brameria.mall.neighborhoodshops.activity.ProductDetaileActivity;
import com.brameria.mall.neighborhoodshops.bean.Product;
import com.brameria.mall.newfuncition.shop.activity.BusinessHomeActivity;
import com.brameria.mall.newfuncition.util.JavaScriptBridge;
import com.brameria.mall.newfuncition.util.activity.WebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.MallServer;

/**
 * The home page's web pages (a hot item's page and what its script asks for) and the notice
 * pages behind the notice bar (1034).
 */
@RunWith(RobolectricTestRunner.class)
public class ExplositionWebActivityTest {

	@Before
	public void setUp() {
		MallTestSupport.startServer();
	}

	@After
	public void tearDown() {
		MallServer.stop();
	}

	@Test
	public void aHotItemOpensItsPageWhoseScriptOpensAShopAndAProduct() {
		HomeActivity home = HomeActivityTest.home(HomeActivityTest.launchLocated());
		ListView hot = (ListView) home.findViewById(R.id.explosionListView);
		// The fixture has three hot items, and position 0 is the item whose title and page path
		// are checked below.
		await("the hot items", () -> hot.getAdapter() != null && hot.getAdapter().getCount() == 3);
		hot.performItemClick(null, 0, 0);
		ExplositionWebActivity web = follow(ExplositionWebActivity.class);
		assertEquals("整箱牛奶39.9元", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
		WebView page = (WebView) web.findViewById(R.id.webview);
		assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/pages/milk"));

		// 页面脚本: window.android.send(data, returnMethod)
		JavaScriptBridge bridge = (JavaScriptBridge) shadowOf(page).getJavascriptInterface(WebViewActivity.JS_BRIDGE_NAME);
		// A payload with shopnum starts the shop's home page with that number as an extra;
		// app.onBack is passed as the returnMethod name.
		bridge.send("{\"shopnum\":\"1001\"}", "app.onBack");
		// Idling runs whatever is queued on the main looper, so the start caused by the bridge is
		// recorded before nextStarted is read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent shop = nextStarted();
		assertEquals(BusinessHomeActivity.class.getName(), shop.getComponent().getClassName());
		assertEquals("1001", shop.getStringExtra("shopnum"));
		// A payload with prodnum starts the product detail screen instead, carrying a Product in
		// extra p.
		bridge.send("{\"prodnum\":\"P100103\"}", "app.onBack");
		shadowOf(Looper.getMainLooper()).idle();
		Intent product = nextStarted();
		assertEquals(ProductDetaileActivity.class.getName(), product.getComponent().getClassName());
		assertEquals("P100103", ((Product) product.getSerializableExtra("p")).prodnum);
	}

	@Test
	public void theNoticeBarOpensTheNoticeList() {
		HomeActivity home = HomeActivityTest.home(HomeActivityTest.launchLocated());
		home.findViewById(R.id.rl_public_ads).performClick();
		JiuyiPublicAdsListActivity history = follow(JiuyiPublicAdsListActivity.class);
		final ListView list = (ListView) history.findViewById(R.id.listView);
		await("the notices", () -> list.getAdapter() != null);
		// The adapter is a header wrapper, so the count of 3 notices is taken from the wrapped
		// adapter.
		assertEquals(3, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());
	}
}

/*
 * Checks the home tab after launch: the location line, the shop count and list, the banner pager,
 * the feature tiles with their login gate, and behaviour with and without a location fix. The
 * static helpers are also used by the other home tests. launchLocated places the device on the
 * network provider, launches and waits for shops; home reads the current tab activity; shopCount
 * unwraps the header adapter. The server restarts for each test, and several tests drain
 * nextStarted before a click so the intent they read comes from their own click.
 */
package com.brameria.mall.addpackage.home;

import static com.brameria.mall.MallTestSupport.await;
import static com.brameria.mall.MallTestSupport.follow;
import static com.brameria.mall.MallTestSupport.launch;
import static com.brameria.mall.MallTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brameria.mall.MallTestSupport;
import com.brameria.mall.R;
import com.brameria.mall.addpackage.ShengHuoCardActivity;
import com.brameria.mall.addpackage.phonerecharge.PhoneChargeHomeActivity;
import com.brameria.mall.application.SoftApplication;
import com.brameria.mall.framework.spfs.SharedPrefHelper;
import com.brameria.mall.main.MainActivity;
import com.brameria.mall.neighborhoodshops.activity.AutoInputActivity;
import com.brameria.mall.neighborhoodshops.activity.JiuyiPublicAdsListActivity;
import com.brameria.mall.neighborhoodshops.activity.QCoinRechargeActivity;
import com.brameria.mall.newfuncition.shop.activity.BusinessHomeActivity;
import com.brameria.mall.newfuncition.user.activity.ChooseAreaActivity;
import com.brameria.mall.opendoor.OpenDoorMainActivity;
import com.brameria.mall.widget.SubViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.MallServer;

/**
 * The home tab as the user sees it after the launcher: location, banners, tiles, nearby shops.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	@Before
	public void setUp() {
		MallTestSupport.startServer();
	}

	@After
	public void tearDown() {
		MallServer.stop();
	}

	/**
	 * Only valid while the home tab is the current tab; with another tab current, the cast fails.
	 */
	static HomeActivity home(MainActivity main) {
		return (HomeActivity) main.getLocalActivityManager().getCurrentActivity();
	}

	/** The main tabs once the home page's shops are in: the device located, the app started. */
	static MainActivity launchLocated() {
		// The location is placed before launch, so the home page already has a fix when it starts.
		MallTestSupport.placeDevice(LocationManager.NETWORK_PROVIDER);
		MainActivity main = launch();
		final HomeActivity home = home(main);
		await("the nearby shops", () -> shopCount(home) > 0);
		return main;
	}

	static ListView shopList(Activity home) {
		return (ListView) home.findViewById(R.id.xListView);
	}

	/** The shop rows, without the list's header and footer rows. */
	static int shopCount(Activity home) {
		// Casts to HeaderViewListAdapter, which matches the list's header and footer rows; a list
		// without that wrapper would make the cast fail.
		return ((HeaderViewListAdapter) shopList(home).getAdapter()).getWrappedAdapter().getCount();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** A finger's tap on a view (down and up in place). */
	static void touch(View v) {
		// Both events share one downTime, and the up comes 50 ms later at the same point (5,5) in
		// view coordinates, so the pair is a short tap and not a drag.
		long now = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
	}

	@Test
	public void homeShowsWhereTheUserIsBannersAndShopsAndOpensABannerAndAShop() {
		HomeActivity home = home(launchLocated());
		assertEquals("朝阳区望京街", text(home, R.id.tv_currentpos));
		assertEquals("周边共5个商家", text(home, R.id.tv_businessnum));
		// Position 2 is the first shop row; positions 0 and 1 are header rows, as
		// tapsOnTheListHeaderOpenNothing checks.
		ShopData nearest = (ShopData) shopList(home).getItemAtPosition(2);
		assertEquals("邻家便利店(望京店)", nearest.businessuser.shopname);
		assertEquals(View.GONE, home.findViewById(R.id.ll_nogps).getVisibility());

		// 轮播图: 点一下 → 上报点击(3062), 打开广告网页
		final SubViewPager pager = (SubViewPager) home.findViewById(R.id.subViewPager);
		// The pager's adapter arrives after the banners load, so it is awaited before use.
		await("the banners", () -> pager.getAdapter() != null);
		// The current item is taken modulo 3, the number of banners, so the banner on screen is
		// found even when the pager's page index is past the list size.
		Banner3 shown = ((BannerPagerAdapter3) pager.getAdapter()).getBannerList().get(pager.getCurrentItem() % 3);
		touch(pager);
		ExplositionWebActivity web = follow(ExplositionWebActivity.class);
		assertEquals(shown.title, text(web, R.id.tv_title));
		assertEquals(shown.hrefurl, shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
		// Reporting the click to the server happens apart from opening the page, so it is awaited;
		// exactly one click is expected for that banner id.
		await("the click reaching the server", () -> MallServer.bannerClicks(shown.id) == 1);

		// 点商家 → 商家首页
		shopList(home).performItemClick(null, 2, 2);
		// The click above used position 2 again, the same row as nearest, so the shop page must
		// carry that shop's business number.
		Intent shop = nextStarted();
		assertEquals(BusinessHomeActivity.class.getName(), shop.getComponent().getClassName());
		assertEquals(nearest.businessuser.businessno, shop.getStringExtra("shopnum"));
	}

	@Test
	public void tilesOpenTheirScreensAndGatedOnesAskForLoginFirst() {
		MainActivity main = launchLocated();
		HomeActivity home = home(main);
		// 未登录: 充值、生活卡、开门先登录
		home.findViewById(R.id.ll_phone_recharge).performClick();
		assertEquals("com.brameria.mall.login.activity.LoginActivity", nextStarted().getComponent().getClassName());

		MallTestSupport.logIn(main);
		// After logging in, the test goes back to tab 0 and reads home again, so later clicks go
		// to the activity now shown.
		MallTestSupport.touchTab(main, 0);
		home = home(main);
		// Pairs each tile id with the class of the activity its click must start.
		Object[][] tiles = {
				{ R.id.ll_phone_recharge, PhoneChargeHomeActivity.class },
				{ R.id.ll_qq_recharge, QCoinRechargeActivity.class },
				{ R.id.ll_lottery_ticket, ShengHuoCardActivity.class },
				{ R.id.top_business_attention, OpenDoorMainActivity.class },
				{ R.id.ll_csbl, ShopCategoryActivity.class },
				{ R.id.rl_e_pay, AutoInputActivity.class },
				{ R.id.rl_public_ads, JiuyiPublicAdsListActivity.class },
				{ R.id.btn_shequ, ChooseAreaActivity.class },
				{ R.id.imv_search, HomeSearchGoodsActivity.class } };
		for (Object[] tile : tiles) {
			// Empties every recorded start, so the next intent read belongs to this tile's click.
			while (nextStarted() != null) {
			}
			home.findViewById((Integer) tile[0]).performClick();
			Intent next = nextStarted();
			assertEquals(((Class<?>) tile[1]).getName(), next.getComponent().getClassName());
		}
		// The category tile passes category "1" as an extra.
		assertEquals("1", findCategory(home));

		// 商家微信: 绑定商家的微信号
		home.findViewById(R.id.ll_weixin_merchant).performClick();
		// The WeChat tile shows a dialog rather than starting a screen, and the number shown must
		// be the logged-in user's wxnum.
		TextView wx = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_weixin_number);
		assertEquals(SoftApplication.softApplication.getUserInfo().wxnum, wx.getText().toString());
	}

	@Test
	public void tapsOnTheListHeaderOpenNothing() {
		HomeActivity home = home(launchLocated());
		// Drains starts left over from launch, so the null check below only covers the two header
		// taps.
		while (nextStarted() != null) {
		}
		shopList(home).performItemClick(null, 1, 1);
		shopList(home).performItemClick(null, 0, 0);
		// Taps on positions 1 and 0, the header rows, must start nothing.
		assertNull(nextStarted());
	}

	@Test
	public void aGpsFixCountsLikeANetworkFix() {
		// Only the provider differs from launchLocated, and the same location line and hidden
		// no-GPS panel are expected.
		MallTestSupport.placeDevice(LocationManager.GPS_PROVIDER);
		final HomeActivity home = home(launch());
		await("the nearby shops", () -> shopCount(home) > 0);
		assertEquals("朝阳区望京街", text(home, R.id.tv_currentpos));
		assertEquals(View.GONE, home.findViewById(R.id.ll_nogps).getVisibility());
	}

	@Test
	public void withAutoLocationOffAndNothingStoredTheHomePageSaysLocatingFailed() {
		// 没有定位, 也没有存过的位置(例如在选择位置页关了自动定位)
		SharedPrefHelper.getInstance().setAutoLocation(false);
		// With automatic location off before launch and no stored position, the home page shows
		// the no-GPS panel, toasts 定位失败 and lists no shops.
		HomeActivity home = home(launch());
		await("the location answer", () -> home.findViewById(R.id.ll_nogps).getVisibility() == View.VISIBLE);
		assertTrue(ShadowToast.showedToast("定位失败"));
		assertEquals(0, shopCount(home));
	}

	private static String findCategory(HomeActivity home) {
		// Clicks the category tile once more and reads the category extra from the intent started
		// next, so no earlier start may still be queued.
		home.findViewById(R.id.ll_csbl).performClick();
		return nextStarted().getStringExtra("category");
	}
}

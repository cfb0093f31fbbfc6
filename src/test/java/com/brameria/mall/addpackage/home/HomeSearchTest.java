/*
 * Walks through the home search from the top search icon: the history of earlier keywords, the
 * result screen with product and shop counts, and clearing the history. history unwraps the label
 * list's header adapter to get the label list, and gives null until an adapter exists, so awaits
 * can wait for loading. results follows the result screen and waits for the shop count text. The
 * tests cover a logged-in search, results with shops but no products (including a frozen shop),
 * and a search with no location fix.
 */
package com.brameria.mall.addpackage.home;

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
import android.widget.SearchView;
import android.widget.TextView;

import com.brameria.mall.MallTestSupport;
import com.brameria.mall.R;
import com.brameria.mall.main.MainActivity;
import com.brameria.mall.neighborhoodshops.activity.ProductDetaileActivity;
import com.brameria.mall.neighborhoodshops.bean.Product;
import com.brameria.mall.newfuncition.shop.activity.BusinessHomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import server.MallServer;

/**
 * The home search: history (1056), clearing it (1057), shops and goods for a keyword (3060).
 */
@RunWith(RobolectricTestRunner.class)
public class HomeSearchTest {

	@Before
	public void setUp() {
		MallTestSupport.startServer();
	}

	@After
	public void tearDown() {
		MallServer.stop();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static HomeSearchGoodsActivity openSearch(HomeActivity home) {
		home.findViewById(R.id.imv_search).performClick();
		return follow(HomeSearchGoodsActivity.class);
	}

	@SuppressWarnings("unchecked")
	private static List<String> history(HomeSearchGoodsActivity search) {
		ListView labels = (ListView) search.findViewById(R.id.listlabel);
		// Null rather than empty while no adapter exists, so callers can tell "not loaded" apart
		// from "empty history".
		return labels.getAdapter() == null ? null
				: ((HomeSearchLabelAdapter) ((HeaderViewListAdapter) labels.getAdapter()).getWrappedAdapter()).getLabelList();
	}

	private static HomeSearchResultActivity results() {
		final HomeSearchResultActivity result = follow(HomeSearchResultActivity.class);
		// Only the shop count is awaited; the tests read tv_product_count after this wait without
		// waiting again.
		await("the results", () -> !text(result, R.id.tv_shop_count).isEmpty());
		return result;
	}

	@Test
	public void historyLeadsToResultsANewKeywordJoinsItAndClearingEmptiesIt() {
		MainActivity main = HomeActivityTest.launchLocated();
		MallTestSupport.logIn(main);
		MallTestSupport.touchTab(main, 0);
		HomeActivity home = HomeActivityTest.home(main);
		final HomeSearchGoodsActivity search = openSearch(home);
		await("the history", () -> history(search) != null);
		// Copied into an ArrayList so toString gives the bracketed form no matter which list type
		// the adapter holds.
		assertEquals("[牛奶, 苹果, 炸酱面]", new java.util.ArrayList<Object>(history(search)).toString());

		// 点历史里的 "牛奶": 商品和商家
		((ListView) search.findViewById(R.id.listlabel)).performItemClick(null, 1, 1);
		// The click above used position 1 because position 0 is the header row, so it opened the
		// first history entry, 牛奶.
		HomeSearchResultActivity result = results();
		assertEquals("共1个商品", text(result, R.id.tv_product_count));
		assertEquals("共1个商家", text(result, R.id.tv_shop_count));
		((ListView) result.findViewById(R.id.list_pro_reslult)).performItemClick(null, 1, 1);
		// Result lists also have a header, so position 1 is the first product, P100103, and the
		// shop click below opens shop 1001.
		Intent detail = nextStarted();
		assertEquals(ProductDetaileActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("P100103", ((Product) detail.getSerializableExtra("p")).prodnum);
		((ListView) result.findViewById(R.id.list_shop_result)).performItemClick(null, 1, 1);
		assertEquals("1001", nextStarted().getStringExtra("shopnum"));

		// 输入新的关键字
		((SearchView) search.findViewById(R.id.search_goods)).setQuery("水果", true);
		// The setQuery call above passes true, which submits the query the same way pressing
		// search does.
		HomeSearchResultActivity fruit = results();
		assertEquals("共4个商品", text(fruit, R.id.tv_product_count));
		// 再打开搜索: 新关键字在历史最前; 清除历史
		final HomeSearchGoodsActivity again = openSearch(home);
		await("the history", () -> history(again) != null && !history(again).isEmpty());
		assertEquals("水果", history(again).get(0));
		again.findViewById(R.id.search_history_clear).performClick();
		// Clearing empties the list but keeps the adapter, so history returns an empty list, not
		// null.
		await("the history cleared", () -> history(again).isEmpty());
		assertEquals(View.VISIBLE, again.findViewById(R.id.search_history_null).getVisibility());
		assertEquals(View.GONE, again.findViewById(R.id.search_history_clear).getVisibility());

		// 空关键字: 不搜索
		while (nextStarted() != null) {
		}
		((SearchView) again.findViewById(R.id.search_goods)).setQuery("", true);
		// An empty keyword starts no result screen.
		assertNull(nextStarted());
	}

	@Test
	public void shopsWithoutMatchingGoodsStillShowAndAFrozenOneDoesNotOpen() {
		HomeActivity home = HomeActivityTest.home(HomeActivityTest.launchLocated());
		HomeSearchGoodsActivity search = openSearch(home);
		((SearchView) search.findViewById(R.id.search_goods)).setQuery("超市", true);
		// The 超市 query matches shops but no products, so the product count shows 暂无商品 and the
		// empty-product view is visible.
		HomeSearchResultActivity result = results();
		assertEquals("暂无商品", text(result, R.id.tv_product_count));
		assertEquals(View.VISIBLE, result.findViewById(R.id.none_product).getVisibility());
		assertEquals("共2个商家", text(result, R.id.tv_shop_count));
		assertEquals(View.VISIBLE, result.findViewById(R.id.list_shop_result).getVisibility());
		// Index 1 in shopList is the second shop, marked frozen "y"; in the list view it sits at
		// position 2 because position 0 is the header.
		assertEquals("y", result.shopList.get(1).isfrozen);
		ListView shops = (ListView) result.findViewById(R.id.list_shop_result);
		shops.performItemClick(null, 2, 2); // 好邻居水果超市, 暂停营业
		// The frozen shop's row starts nothing, while the open shop at position 1 does.
		assertNull(nextStarted());
		shops.performItemClick(null, 1, 1);
		assertEquals(BusinessHomeActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void aSearchBeforeAnyLocationFixStillAsksTheServer() {
		// 没有定位(首页显示定位不可用), 顶部的搜索仍可用
		final HomeActivity home = HomeActivityTest.home(MallTestSupport.launch());
		// Launched without placeDevice, so the home page has no fix and shows the no-GPS panel
		// before the search.
		await("the location answer", () -> home.findViewById(R.id.ll_nogps).getVisibility() == View.VISIBLE);
		((SearchView) openSearch(home).findViewById(R.id.search_goods)).setQuery("牛奶", true);
		// The same 牛奶 keyword still gives one product without a location.
		assertEquals("共1个商品", text(results(), R.id.tv_product_count));
	}
}

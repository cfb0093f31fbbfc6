/*
 * Checks the goods search inside one shop, opened from the shop's home page. history() reads the
 * label list behind the header wrapper of the history list. It returns null until an adapter is
 * set, which openSearch uses as the sign that the history has loaded. The tests cover a search
 * that finds one product, is remembered and is then cleared, a search that finds nothing, and a
 * history request whose command matches its opt.
 */
package com.brameria.mall.neighborhoodshops.activity;

import static com.brameria.mall.MallTestSupport.await;
import static com.brameria.mall.MallTestSupport.follow;
import static com.brameria.mall.MallTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.brameria.mall.MallTestSupport;
import com.brameria.mall.framework.network.Request;
import com.brameria.mall.framework.network.RequestMaker;
import com.brameria.mall.R;
import com.brameria.mall.neighborhoodshops.adapter.SearchLabelAdapter;
import com.brameria.mall.neighborhoodshops.bean.Product;
import com.brameria.mall.newfuncition.shop.activity.BusinessHomeActivity;
import com.brameria.mall.newfuncition.shop.activity.BusinessHomeActivityTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import server.MallServer;

/**
 * Searching goods inside one shop from its home page: the shop's history (1056), a search (1050),
 * clearing the history (1057).
 */
@RunWith(RobolectricTestRunner.class)
public class SearchGoodsActivityTest {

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

	private static List<String> history(SearchGoodsActivity search) {
		ListView labels = (ListView) search.findViewById(R.id.listlabel);
		// ListView wraps its adapter in a HeaderViewListAdapter when it has header or footer
		// views; the labels are in the wrapped SearchLabelAdapter.
		return labels.getAdapter() == null ? null
				: ((SearchLabelAdapter) ((HeaderViewListAdapter) labels.getAdapter()).getWrappedAdapter()).getLabelList();
	}

	private static SearchGoodsActivity openSearch(BusinessHomeActivity shop) {
		shop.findViewById(R.id.tv_shop_search).performClick();
		final SearchGoodsActivity search = follow(SearchGoodsActivity.class);
		// Waits for the adapter rather than for content, so the wait also ends when the history
		// comes back empty.
		await("the shop's history", () -> history(search) != null);
		return search;
	}

	@Test
	public void aSearchInTheShopFindsItsGoodsAndIsRememberedUntilCleared() {
		BusinessHomeActivity shop = BusinessHomeActivityTest.openNearestShop();
		SearchGoodsActivity search = openSearch(shop);
		// The shop has no history yet, so the empty-history view is shown.
		assertTrue(history(search).isEmpty());
		assertEquals(View.VISIBLE, search.findViewById(R.id.search_history_null).getVisibility());

		((SearchView) search.findViewById(R.id.search_goods)).setQuery("牛奶", true);
		// The query above is submitted (second argument true), which starts the results screen.
		final SearchResultActivity result = follow(SearchResultActivity.class);
		await("the goods found", () -> !text(result, R.id.tv_product_count).isEmpty());
		assertEquals("共1件商品", text(result, R.id.tv_product_count));
		((ListView) result.findViewById(R.id.list_pro_reslult)).performItemClick(null, 1, 1);
		// The detail intent is inspected, not followed: it must target the detail screen and carry
		// the Product under the extra "p".
		Intent detail = nextStarted();
		assertEquals(ProductDetaileActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("P100103", ((Product) detail.getSerializableExtra("p")).prodnum);

		// 再打开店内搜索: 历史里有 "牛奶"; 清除
		final SearchGoodsActivity again = openSearch(shop);
		// Copied into an ArrayList so that toString prints the list form, whatever list type
		// getLabelList returns.
		assertEquals("[牛奶]", new java.util.ArrayList<Object>(history(again)).toString());
		again.findViewById(R.id.search_history_clear).performClick();
		// The history empties asynchronously after the clear tap.
		await("the history cleared", () -> history(again).isEmpty());
		assertEquals(View.VISIBLE, again.findViewById(R.id.search_history_null).getVisibility());
	}

	@Test
	public void nothingFoundInTheShopShowsTheEmptyView() {
		BusinessHomeActivity shop = BusinessHomeActivityTest.openNearestShop();
		((SearchView) openSearch(shop).findViewById(R.id.search_goods)).setQuery("车厘子", true);
		final SearchResultActivity result = follow(SearchResultActivity.class);
		// The empty view turning visible marks the answer; the container for found products must
		// then be hidden.
		await("the answer", () -> result.findViewById(R.id.none_product).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, result.findViewById(R.id.hava_product).getVisibility());
	}

	@Test
	public void theHistoryRequestGoesOutAsTheCommandItIsSignedFor() {
		Request<?> request = RequestMaker.getInstance().getSearchHistoryRequest("U10000001", MallTestSupport.PHONE,
				MallTestSupport.PASSWORD, "1001");
		// The command is read from the JSON held in the "public" parameter and must equal the
		// request's opt.
		String command = JSONObject.parseObject(request.getParamsMap().get("public")).getString("command");
		assertEquals("1056", command);
		assertEquals(command, request.getOpt());
	}
}

/*
 * Feeds hand-written JSON straight into the home, category, search, review, followed-shop and
 * notice parsers, then checks the response objects they build. No screen is involved, though each
 * test still starts the mall server first and stops it after. One test runs the same two shops,
 * one frozen and one open, through the three shop-list parsers. Another parses refused answers,
 * and the last reads the paging counters from a nested data object.
 */
package com.brameria.mall.addpackage.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brameria.mall.MallTestSupport;
import com.brameria.mall.nearby.bean.NearbyBusinessListResponse;
import com.brameria.mall.neighborhoodshops.bean.HistroyJiuyiPublicAdsListResponse;
import com.brameria.mall.neighborhoodshops.parser.HistroyJiuyiPublicAdsListParser;
import com.brameria.mall.newfuncition.attention.parser.BusinessAttentionParser;
import com.brameria.mall.newfuncition.shop.bean.ProductReviewResponse;
import com.brameria.mall.newfuncition.shop.paser.ProductReviewParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.MallServer;

/**
 * The rules the shop lists rest on: every list that can hold a frozen shop hands the flag to the
 * screens' ShopData, refusals keep the server's message, and the paged lists read the counters
 * their load-more decisions use.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopListParsersTest {

	@Before
	public void setUp() {
		MallTestSupport.startServer();
	}

	@After
	public void tearDown() {
		MallServer.stop();
	}

	/**
	 * Format template with three slots: the outer frozen flag, the business number, and the
	 * business user's own frozen flag; shop fills both flags with the same value.
	 */
	private static final String SHOP = "{\"distance\":350.0,\"isfrozen\":\"%s\",\"businessuser\":{\"businessno\":\"%s\","
			+ "\"shopname\":\"店\",\"isfrozen\":\"%s\",\"attentionflag\":\"1\"}}";

	private static String shop(String no, boolean frozen) {
		// "y" marks a frozen shop and "n" an open one, so shop("1005", true) yields isfrozen "y"
		// at both levels.
		String flag = frozen ? "y" : "n";
		return String.format(SHOP, flag, no, flag);
	}

	/**
	 * The closing brace is left off so a caller can append more fields, as the review case does
	 * with data, or close it with just "}".
	 */
	private static final String REFUSED = "{\"returncode\":\"9001\",\"returnmessage\":\"登录信息已失效，请重新登录\",\"success\":false";

	@Test
	public void everyShopListHandsTheFrozenFlagToTheScreens() {
		String shops = "[" + shop("1001", false) + "," + shop("1005", true) + "]";
		HomeListResponse home = new HomeListParser().parse("{\"success\":true,\"shoplist\":" + shops + "}");
		ShopCategoryListResponse category = new ShopCategoryListParser()
				.parse("{\"success\":true,\"detaillist\":" + shops + "}");
		HomeSearchProductResponse search = new HomeSearchProductParser()
				.parse("{\"success\":true,\"prodlist\":[],\"shoplist\":" + shops + "}");
		// Each parser keeps the JSON order, so index 0 must be 1001 (open) and index 1 must be
		// 1005 (frozen) in all three lists.
		for (java.util.List<ShopData> list : java.util.Arrays.asList(home.shopDataList, category.dataList, search.shopList)) {
			assertEquals("n", list.get(0).isfrozen);
			assertEquals("y", list.get(1).isfrozen);
		}
	}

	@Test
	public void aRefusalKeepsTheServersMessageAndNoList() {
		HomeListResponse home = new HomeListParser().parse(REFUSED + "}");
		assertFalse(home.success);
		assertEquals("登录信息已失效，请重新登录", home.returnmessage);
		// A refusal carries no list field, so the list stays null rather than empty; readers must
		// check success before using it.
		assertNull(home.shopDataList);
		HomeSearchProductResponse search = new HomeSearchProductParser().parse(REFUSED + "}");
		assertEquals("登录信息已失效，请重新登录", search.returnmessage);
		assertNull(search.detaillist);
		assertNull(search.shopList);
		// 评价接口失败时也带 data (ProductReviewParser 必读 data)
		ProductReviewResponse reviews = new ProductReviewParser().parse(REFUSED
				+ ",\"data\":{\"totalcount\":0,\"totalpage\":0,\"currentpage\":1,\"pagecount\":10,\"reviewlist\":[]}}");
		// This parser reads data even on failure, so the refusal is padded with an empty page; its
		// review list then comes back empty, not null.
		assertFalse(reviews.success);
		assertTrue(reviews.reviewlist.isEmpty());
	}

	@Test
	public void pagedListsReadTheirCounters() {
		ProductReviewResponse reviews = new ProductReviewParser().parse("{\"success\":true,\"data\":{\"totalcount\":12,"
				+ "\"totalpage\":2,\"currentpage\":1,\"pagecount\":10,\"reviewlist\":[{\"level\":5,\"imglist\":[\"a.png\"]}]}}");
		// Counters come from the nested data object: 12 reviews at 10 per page match the 2 pages
		// read here, and the image list is parsed as plain strings.
		assertEquals(2, reviews.totalpage);
		assertEquals("a.png", reviews.reviewlist.get(0).imglist.get(0));
		NearbyBusinessListResponse follows = new BusinessAttentionParser().parse("{\"success\":true,\"data\":{"
				+ "\"totalcount\":11,\"totalpage\":2,\"currentpage\":2,\"pagecount\":10,\"detaillist\":[{\"businessno\":\"1003\"}]}}");
		// 11 follows at 10 per page leave one row on page 2, the single detail entry in the
		// sample.
		assertEquals(11, follows.totalcount);
		assertEquals(10, follows.pagecount);
		// 关注列表里的商家都是已关注
		assertEquals("2", follows.nearbyBusinesses.get(0).store.attentionflag);
		HistroyJiuyiPublicAdsListResponse notices = new HistroyJiuyiPublicAdsListParser().parse("{\"success\":true,"
				+ "\"data\":{\"totalcount\":3,\"totalpage\":1,\"currentpage\":1,\"pagecount\":10,\"noticelist\":[{\"title\":\"t\"}]}}");
		// Three notices fill less than a page of 10, the condition a load-more check can take to
		// mean the last page.
		assertTrue(notices.publicAdsList.size() < notices.pagecount);
	}
}

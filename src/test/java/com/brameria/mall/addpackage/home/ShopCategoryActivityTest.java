/*
 * Drives the shop-category screen end to end under Robolectric, against the mall server that each
 * test starts and stops. The home screen's category tile opens ShopCategoryActivity, and the test
 * waits for the list to load, then checks row taps and the two filter tabs. shops reads business
 * numbers straight from the adapter behind the list's header wrapper. choose clicks a filter tab
 * and taps a row of the popup list it shows, which findList locates by a recursive search.
 */
package com.brameria.mall.addpackage.home;

import static com.brameria.mall.MallTestSupport.await;
import static com.brameria.mall.MallTestSupport.follow;
import static com.brameria.mall.MallTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brameria.mall.MallTestSupport;
import com.brameria.mall.R;
import com.brameria.mall.newfuncition.shop.activity.BusinessHomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import server.MallServer;

/**
 * Shops by category from the home tiles (3059), with the category and sort filters.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopCategoryActivityTest {

	@Before
	public void setUp() {
		MallTestSupport.startServer();
	}

	@After
	public void tearDown() {
		MallServer.stop();
	}

	private static List<String> shops(ShopCategoryActivity screen) {
		ListView list = (ListView) screen.findViewById(R.id.xListView);
		// The ListView hands back a HeaderViewListAdapter wrapper, so the cast unwraps it to reach
		// ShopCategoryAdapter; the names keep the order of the adapter's data list.
		ShopCategoryAdapter adapter = (ShopCategoryAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		List<String> names = new ArrayList<String>();
		for (ShopData d : adapter.getShopDataList()) {
			names.add(d.businessuser.businessno);
		}
		return names;
	}

	/** Opens a filter tab of the ExpandTabView and picks a row of its popup list. */
	private static void choose(ShopCategoryActivity screen, int tab, int row) {
		ViewGroup tabs = (ViewGroup) screen.findViewById(R.id.expandtab_view);
		// With a divider between tabs, tab 0 is child 0 and tab 1 is child 2.
		tabs.getChildAt(tab * 2).performClick(); // 标签之间有分隔线
		// Takes the newest popup the application has shown, so it relies on the click above having
		// opened one synchronously.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// The popup's content may nest its list inside other layouts, hence the recursive search
		// rather than a direct cast.
		ListView items = findList((ViewGroup) popup.getContentView());
		// Position and id are both given the row index.
		items.performItemClick(null, row, row);
	}

	/**
	 * Depth-first, in child order: returns the first ListView met, or null when the tree holds
	 * none.
	 */
	private static ListView findList(ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			if (group.getChildAt(i) instanceof ListView) {
				return (ListView) group.getChildAt(i);
			}
			if (group.getChildAt(i) instanceof ViewGroup) {
				ListView found = findList((ViewGroup) group.getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void aCategoryTileListsItsShopsAndTheFiltersChangeTheList() {
		HomeActivity home = HomeActivityTest.home(HomeActivityTest.launchLocated());
		home.findViewById(R.id.ll_gssx).performClick();
		final ShopCategoryActivity screen = follow(ShopCategoryActivity.class);
		assertEquals("果蔬生鲜", ((TextView) screen.findViewById(R.id.titleText)).getText().toString());
		// The shops load asynchronously, so the check waits until the list is both visible and has
		// an adapter before any row is read.
		await("the shops", () -> screen.findViewById(R.id.xListView).getVisibility() == android.view.View.VISIBLE
				&& ((ListView) screen.findViewById(R.id.xListView)).getAdapter() != null);
		assertEquals("[1002, 1005]", shops(screen).toString());

		// 暂停营业的商家打不开, 营业的打开商家首页
		ListView list = (ListView) screen.findViewById(R.id.xListView);
		// Positions count the header row the list wraps in, so position 1 is shop 1002 and
		// position 2 is shop 1005.
		list.performItemClick(null, 2, 2);
		assertNull(nextStarted());
		list.performItemClick(null, 1, 1);
		assertEquals(BusinessHomeActivity.class.getName(), nextStarted().getComponent().getClassName());

		// 分类: 全部; 排序: 评价最好
		choose(screen, 0, 0);
		// Picking row 0 of the category tab reloads the list from the server, so the test waits
		// until five shops arrive rather than reading at once.
		await("all shops", () -> shops(screen).size() == 5);
		assertEquals("全部", ((TextView) screen.findViewById(R.id.titleText)).getText().toString());
		// Tab 1 is the sort tab, and row 2 is the order named in the comment above.
		choose(screen, 1, 2);
		// The wait keys on the first name only; the full order is checked once the reload has
		// landed.
		await("the best rated first", () -> "1002".equals(shops(screen).get(0)));
		assertEquals("[1002, 1001, 1003, 1004, 1005]", shops(screen).toString());
	}
}

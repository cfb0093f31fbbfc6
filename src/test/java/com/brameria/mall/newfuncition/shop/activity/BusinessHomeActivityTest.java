/*
 * Walks a logged-in user from the home list into a shop page and checks its goods, a type's goods,
 * a spec added to the cart, and the shop info page. The static helpers are reused by other tests.
 * openNearestShop returns a loaded shop, goods reads the product list behind the header-wrapped
 * ListView, and chooseSpec opens a product's spec dialog by product number. The second test checks
 * that a spec picked on one product does not carry into another product's dialog.
 */
package com.brameria.mall.newfuncition.shop.activity;

import static com.brameria.mall.MallTestSupport.await;
import static com.brameria.mall.MallTestSupport.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brameria.mall.MallTestSupport;
import com.brameria.mall.R;
import com.brameria.mall.addpackage.ShopInfoActivity;
import com.brameria.mall.addpackage.home.HomeActivity;
import com.brameria.mall.main.MainActivity;
import com.brameria.mall.neighborhoodshops.bean.Product;
import com.brameria.mall.newfuncition.shop.adapter.ProductItemAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import server.MallServer;

/**
 * A shop's home page from the home list (3024): goods by type (1036), a spec into the cart (1123),
 * the shop info page.
 */
@RunWith(RobolectricTestRunner.class)
public class BusinessHomeActivityTest {

	@Before
	public void setUp() {
		MallTestSupport.startServer();
	}

	@After
	public void tearDown() {
		MallServer.stop();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Logged in, the nearest shop opened from the home list. */
	public static BusinessHomeActivity openNearestShop() {
		MallTestSupport.placeDevice(android.location.LocationManager.NETWORK_PROVIDER);
		MainActivity main = MallTestSupport.launch();
		MallTestSupport.logIn(main);
		MallTestSupport.touchTab(main, 0);
		final HomeActivity home = (HomeActivity) main.getLocalActivityManager().getCurrentActivity();
		final ListView shops = (ListView) home.findViewById(R.id.xListView);
		// The list wraps its adapter in a HeaderViewListAdapter, so the count comes from the
		// wrapped adapter to leave out headers and footers.
		await("the shops", () -> ((HeaderViewListAdapter) shops.getAdapter()).getWrappedAdapter().getCount() > 0);
		// nextStarted is called until it returns null, emptying what it holds before the shop is
		// opened.
		while (MallTestSupport.nextStarted() != null) {
		}
		// Position 2 is passed as both position and id, and ListView positions include its header
		// views.
		shops.performItemClick(null, 2, 2);
		final BusinessHomeActivity shop = follow(BusinessHomeActivity.class);
		// Both the product adapter and the shop name must be set before the page counts as loaded.
		await("the shop's goods", () -> goods(shop) != null && !text(shop, R.id.tv_shopname).isEmpty());
		return shop;
	}

	@SuppressWarnings("unchecked")
	public static List<Product> goods(BusinessHomeActivity shop) {
		ListView list = (ListView) shop.findViewById(R.id.xl_business_prod);
		// Returns null while the product list has no adapter, which the wait in openNearestShop
		// relies on.
		return list.getAdapter() == null ? null
				: ((ProductItemAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter()).getProductList();
	}

	/** The row of a product as the list shows it. */
	static View row(BusinessHomeActivity shop, int index) {
		ListView list = (ListView) shop.findViewById(R.id.xl_business_prod);
		ProductItemAdapter adapter = (ProductItemAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		// A null convertView makes the adapter build a new row for that index, separate from the
		// row on screen.
		return adapter.getView(index, null, list);
	}

	/** Opens a product's spec dialog and picks one spec tag (or none when tag < 0). */
	public static Dialog chooseSpec(BusinessHomeActivity shop, String prodnum, int tag) {
		// The product is found by prodnum, so the index passed to row matches the adapter's
		// current list; a number not in the list ends in an AssertionError.
		List<Product> goods = goods(shop);
		for (int i = 0; i < goods.size(); i++) {
			if (prodnum.equals(goods.get(i).prodnum)) {
				row(shop, i).findViewById(R.id.tv_img_guige).performClick();
				// The dialog is the latest one Robolectric recorded, so the click just made must
				// be what opened it.
				Dialog dialog = ShadowDialog.getLatestDialog();
				assertTrue(dialog.isShowing());
				if (tag >= 0) {
					((ViewGroup) dialog.findViewById(R.id.spec_flow_layout)).getChildAt(tag).performClick();
				}
				return dialog;
			}
		}
		throw new AssertionError(prodnum + " not shown");
	}

	@Test
	public void goodsByTypeASpecIntoTheCartAndTheShopInfo() {
		final BusinessHomeActivity shop = openNearestShop();
		assertEquals("邻家便利店(望京店)", text(shop, R.id.tv_shopname));
		assertEquals("P100101", goods(shop).get(0).prodnum);
		assertEquals(View.GONE, shop.findViewById(R.id.tv_shopcar_amount).getVisibility());

		// 分类 "方便速食"(推荐商品之后第二个) → 该类商品(1036)
		((ListView) shop.findViewById(R.id.xl_business_type)).performItemClick(null, 3, 3);
		await("the type's goods", () -> !goods(shop).isEmpty() && "P100102".equals(goods(shop).get(0).prodnum));

		// 选第二个规格, 加入购物车
		Dialog dialog = chooseSpec(shop, "P100102", 1);
		TextView price = (TextView) dialog.findViewById(R.id.tv_price);
		// The dialog's price must be the yen sign followed by spec 1's specprice as the product
		// list holds it.
		assertEquals("￥" + goods(shop).get(0).speclist.get(1).specprice, price.getText().toString());
		dialog.findViewById(R.id.btn_addtocart).performClick();
		// The cart badge, hidden before, must show 1 after a single add, and the cart money equals
		// that one spec's price.
		await("the cart count", () -> "1".equals(text(shop, R.id.tv_shopcar_amount)));
		assertEquals("￥" + goods(shop).get(0).speclist.get(1).specprice, text(shop, R.id.tv_shopcar_money));

		// 店铺信息
		shop.findViewById(R.id.imv_shopinfo).performClick();
		ShopInfoActivity info = follow(ShopInfoActivity.class);
		assertEquals("邻家便利店(望京店)", text(info, R.id.tv_shop_name));
		assertEquals("07:00~23:00", text(info, R.id.tv_time));
		assertEquals("(提供配送)", text(info, R.id.tv_distribution));
		assertTrue(((ListView) info.findViewById(R.id.list_tips)).getCount() >= 3);
	}

	@Test
	public void aNewProductsSpecDialogStartsAtItsFirstSpec() {
		final BusinessHomeActivity shop = openNearestShop();
		// 乐事薯片(3个规格)选第三个, 关掉; 再打开康师傅(2个规格)直接加入购物车
		chooseSpec(shop, "P100104", 2).findViewById(R.id.imv_close).performClick();
		((ListView) shop.findViewById(R.id.xl_business_type)).performItemClick(null, 3, 3);
		await("the type's goods", () -> !goods(shop).isEmpty() && "P100102".equals(goods(shop).get(0).prodnum));
		// Spec 2 was picked on P100104 and its dialog closed without adding. With no tap here, the
		// cart must get spec 0's price, so the earlier choice must not carry over.
		chooseSpec(shop, "P100102", -1).findViewById(R.id.btn_addtocart).performClick();
		await("the cart count", () -> "1".equals(text(shop, R.id.tv_shopcar_amount)));
		assertEquals("￥" + goods(shop).get(0).speclist.get(0).specprice, text(shop, R.id.tv_shopcar_money));
	}
}

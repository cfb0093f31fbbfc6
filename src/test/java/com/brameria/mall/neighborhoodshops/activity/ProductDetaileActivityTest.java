/*
 * Exercises the product detail screen reached from the nearest shop's recommended list.
 * openProduct finds the product's index in the goods the shop test helper reads, taps that row and
 * waits for the name to load. confirmQuantity works the quantity dialog, which both the cart
 * button and the buy button open. One test checks that a chosen spec's price and quantity reach
 * the cart and the order screen. The other checks that the reviews page lists the reviews and that
 * a photo opens full size.
 */
package com.brameria.mall.neighborhoodshops.activity;

import static com.brameria.mall.MallTestSupport.await;
import static com.brameria.mall.MallTestSupport.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.brameria.mall.MallTestSupport;
import com.brameria.mall.R;
import com.brameria.mall.application.SoftApplication;
import com.brameria.mall.framework.spfs.SharedPrefHelper;
import com.brameria.mall.neighborhoodshops.bean.Product;
import com.brameria.mall.neighborhoodshops.bean.ProductOrder;
import com.brameria.mall.newfuncition.shop.activity.BusinessHomeActivity;
import com.brameria.mall.newfuncition.shop.activity.BusinessHomeActivityTest;
import com.brameria.mall.newfuncition.shop.activity.ProductReviewActivity;
import com.brameria.mall.newfuncition.util.activity.ImageShowActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.MallServer;

/**
 * A product's detail from its shop (3028): a spec and a quantity into the cart (1123) or straight
 * to the order screen; its reviews (3029) and their photos.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductDetaileActivityTest {

	@Before
	public void setUp() {
		MallTestSupport.startServer();
	}

	@After
	public void tearDown() {
		MallServer.stop();
	}

	/**
	 * Reads a view's current text as a String; the id must name a TextView or the cast fails.
	 */
	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Taps a product of the shop's recommended list and waits for its detail. */
	private static ProductDetaileActivity openProduct(BusinessHomeActivity shop, String prodnum) {
		List<Product> goods = BusinessHomeActivityTest.goods(shop);
		for (int i = 0; i < goods.size(); i++) {
			if (prodnum.equals(goods.get(i).prodnum)) {
				((ListView) shop.findViewById(R.id.xl_business_prod)).performItemClick(null, i + 1, i + 1);
				final ProductDetaileActivity detail = follow(ProductDetaileActivity.class);
				// The detail is loaded asynchronously; its name field stays empty until the answer
				// arrives.
				await("the detail", () -> !text(detail, R.id.tv_goods_name).isEmpty());
				return detail;
			}
		}
		// Reached when no product in the recommended list has this number.
		throw new AssertionError(prodnum + " not shown");
	}

	/** The quantity dialog: tap "+" the given number of times, then confirm. */
	private static void confirmQuantity(int plus) {
		// Takes the dialog that opened last, so this must be called right after the button that
		// opens the quantity dialog.
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The tests below start from quantity 1: two taps give 3 in the cart, and one tap gives 2
		// on the order screen.
		for (int i = 0; i < plus; i++) {
			dialog.findViewById(R.id.btn_add).performClick();
		}
		dialog.findViewById(R.id.button_sure).performClick();
	}

	@Test
	public void aSpecAndAQuantityGoIntoTheCartOrStraightToTheOrderScreen() {
		BusinessHomeActivity shop = BusinessHomeActivityTest.openNearestShop();
		final ProductDetaileActivity detail = openProduct(shop, "P100104");
		assertEquals("乐事薯片75g", text(detail, R.id.tv_goods_name));
		assertEquals("商品规格", text(detail, R.id.tv_spec));
		// 选 "黄瓜味"
		((ViewGroup) detail.findViewById(R.id.spec_flow_layout)).getChildAt(1).performClick();
		// Picking a spec replaces the shown price with that spec's price.
		assertEquals("￥7.50", text(detail, R.id.tv_active_price));
		detail.findViewById(R.id.gouwucheButton).performClick();
		confirmQuantity(2);
		// The detail screen finishes once the add-to-cart answer arrives; only then are the toast
		// and the stored count read.
		await("the cart answer", () -> detail.isFinishing());
		assertTrue(ShadowToast.showedToast("已添加至购物车"));
		// 1 plus 2 taps = 3, which assumes the cart held nothing before this test.
		assertEquals(3, SharedPrefHelper.getInstance().getCartquantity());

		// 立即购买: 规格和数量带到下单页
		final ProductDetaileActivity again = openProduct(shop, "P100104");
		((ViewGroup) again.findViewById(R.id.spec_flow_layout)).getChildAt(2).performClick();
		// Buy now opens the same quantity dialog, but its confirm goes to the order screen.
		again.findViewById(R.id.goumaiButton).performClick();
		confirmQuantity(1);
		final NewShopOrderActivity order = follow(NewShopOrderActivity.class);
		// 商品金额按所选规格的价格(番茄味 8.50 x2)
		await("the order's amounts", () -> !text(order, R.id.tv_total_money).isEmpty());
		assertEquals("￥17.00", text(order, R.id.tv_total_money));
		// The chosen line is read back from the application-wide shopping-cart list, where entry 0
		// holds the spec and quantity just picked.
		ProductOrder line = SoftApplication.softApplication.getShoppingCartList().get(0);
		assertEquals("P100104", line.prodnum);
		assertEquals(2, line.quantity.intValue());
		assertEquals("S10010403", line.specid);
		assertEquals("番茄味", line.specname);
	}

	@Test
	public void theReviewsPageListsTheReviewsAndAPhotoOpensLarge() {
		BusinessHomeActivity shop = BusinessHomeActivityTest.openNearestShop();
		ProductDetaileActivity detail = openProduct(shop, "P100103");
		assertEquals("（2人评价）", text(detail, R.id.tv_coment_count));
		detail.findViewById(R.id.img_you).performClick();
		final ProductReviewActivity reviews = follow(ProductReviewActivity.class);
		// The detail screen and the reviews page show the same count with different brackets:
		// full-width on the detail, ASCII on the reviews page.
		assertEquals("(2人评价)", text(reviews, R.id.tv_coment_count));
		final ListView list = (ListView) reviews.findViewById(R.id.xl_product_review);
		// More than 2 items means the adapter holds a row besides the two reviews, which is why
		// positions 1 and 2 are scanned below.
		await("the reviews", () -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
		// 有图的那条评价: 点图片看大图
		View withPhoto = null;
		// The row whose first picture view is visible is the review that has a photo.
		for (int i = 1; i <= 2; i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (row.findViewById(R.id.reveiw_pic_1).getVisibility() == View.VISIBLE) {
				withPhoto = row;
			}
		}
		// A NullPointerException here means neither row showed a photo.
		withPhoto.findViewById(R.id.reveiw_pic_1).performClick();
		ImageShowActivity show = follow(ImageShowActivity.class);
		assertEquals("1/1", text(show, R.id.tv_img_index));
		// Only the end of the URL is checked, which leaves the host part free.
		assertTrue(show.getIntent().getStringArrayExtra("images")[0].endsWith("/img/rv_100103_1.png"));
	}
}

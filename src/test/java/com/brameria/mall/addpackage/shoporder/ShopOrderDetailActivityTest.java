/*
 * Follows a shop order from the orders tab's history page into ShopOrderDetailActivity, against
 * the mall server each test starts and stops. openDetail taps the order's row and waits until its
 * number shows in the expandable list. itemRow finds a product's row among the views currently
 * laid out. shopDelivers posts to the server's shop route to move an order one step on. One test
 * pays an unpaid order through the pay-password screen; the other moves an order on twice, files a
 * service review and a goods review with a picked photo, and checks that both show as done and
 * that the review reaches the product's review list.
 */
package com.brameria.mall.addpackage.shoporder;

import static com.brameria.mall.MallTestSupport.text;
import static com.brameria.mall.MallTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;

import com.brameria.mall.MallTestSupport;
import com.brameria.mall.R;
import com.brameria.mall.ShopOrderActivity;
import com.brameria.mall.addpackage.evaluation.GoodsEvaluationActivity;
import com.brameria.mall.addpackage.evaluation.ServiceEvaluationActivity;
import com.brameria.mall.application.SoftApplication;
import com.brameria.mall.framework.network.RequestMaker;
import com.brameria.mall.main.MainActivity;
import com.brameria.mall.newfuncition.shop.bean.ProductReview;
import com.brameria.mall.newfuncition.shop.bean.ProductReviewResponse;
import com.brameria.mall.neighborhoodshops.activity.InputPayPasswordActivity;
import com.brameria.mall.neighborhoodshops.activity.NewSendPayResultActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.imageio.ImageIO;

import server.MallServer;

/**
 * The order detail opened from the order history: pay, and the service and goods reviews of a
 * received order.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopOrderDetailActivityTest {

	@Before
	public void setUp() {
		MallTestSupport.startServer();
	}

	@After
	public void tearDown() {
		MallServer.stop();
	}

	/** The orders tab, its history page, the tapped order's detail once loaded. */
	private static ShopOrderDetailActivity openDetail(MainActivity main, String ordersn) {
		// Tab 3 is the orders tab, and its current child is ShopOrderActivity, which hosts its own
		// pages through a LocalActivityManager.
		MallTestSupport.touchTab(main, 3);
		ShopOrderActivity orders = (ShopOrderActivity) main.getLocalActivityManager().getCurrentActivity();
		orders.findViewById(R.id.rb_history_order).performClick();
		// The history page is read as the current child only after its button has been clicked.
		Activity history = orders.getLocalActivityManager().getCurrentActivity();
		MallTestSupport.tapRow((ListView) history.findViewById(R.id.xListView), ordersn);
		ShopOrderDetailActivity detail = MallTestSupport.follow(ShopOrderDetailActivity.class);
		// The detail loads asynchronously, and the order number appearing anywhere in the list's
		// text shows that the answer has been bound.
		MallTestSupport.await("the detail", () -> texts(detail.getExpandableListView()).contains(ordersn));
		return detail;
	}

	/** The detail's row of a product, once shown. */
	private static View itemRow(ShopOrderDetailActivity detail, String prodname) {
		ExpandableListView list = detail.getExpandableListView();
		// Only the children currently laid out are searched, not every adapter row, so callers
		// scroll the product into view and retry.
		for (int i = 0; i < list.getChildCount(); i++) {
			View v = list.getChildAt(i);
			if (v.findViewById(R.id.tv_prodname) != null && texts(v).contains(prodname)) {
				return v;
			}
		}
		// Null means the product's row is not laid out yet.
		return null;
	}

	/** The shop's side of the replacement server (README): moves the order one step on. */
	private static void shopDelivers(String ordersn) throws Exception {
		// The path is resolved against the app's configured server address, so the request reaches
		// the same server the app uses.
		URL url = new URL(new URL(SoftApplication.softApplication.getAppInfo().serverAddress), "/shop/deliver/" + ordersn);
		HttpURLConnection c = (HttpURLConnection) url.openConnection();
		c.setRequestMethod("POST");
		// Any status other than 200 stops the test here, rather than at a later state check.
		assertEquals(200, c.getResponseCode());
		c.disconnect();
	}

	@Test
	public void payAnUnpaidOrderFromItsDetail() {
		MainActivity main = MallTestSupport.launchLoggedIn();
		String ordersn = MallTestSupport.placeOrder("1", "P100105,3");
		ShopOrderDetailActivity detail = openDetail(main, ordersn);
		// An unpaid order shows the pay button on its detail.
		assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_pay).getVisibility());

		detail.findViewById(R.id.btn_pay).performClick();
		InputPayPasswordActivity pay = MallTestSupport.follow(InputPayPasswordActivity.class);
		// The pay screen and the result page must both show the order total of ￥30.70.
		assertEquals("￥30.70", text(pay, R.id.tv_money));
		((EditText) pay.findViewById(R.id.et_pay_password)).setText(MallTestSupport.PAY_PASSWORD);
		pay.findViewById(R.id.btn_recharge_confirm).performClick();
		NewSendPayResultActivity result = MallTestSupport.follow(NewSendPayResultActivity.class);
		assertEquals("￥30.70", text(result, R.id.send_pay_money));
		// After payment the server holds the last order in state "2".
		assertEquals("2", MallTestSupport.lastOrder().state);
	}

	@Test
	public void serviceAndGoodsReviewsOfAReceivedOrderShowAsDone() throws Exception {
		MainActivity main = MallTestSupport.launchLoggedIn();
		String ordersn = MallTestSupport.placeOrder("2", "P100203,3");
		// 商家发货, 配送员送达
		shopDelivers(ordersn);
		// One shop step leaves the order in state "3"; the second call moves it on once more, to
		// the received order that the review entries below rely on.
		assertEquals("3", MallTestSupport.lastOrder().state);
		shopDelivers(ordersn);
		ShopOrderDetailActivity detail = openDetail(main, ordersn);
		// A received order that has not been reviewed yet invites a review.
		assertEquals("去评价", text(detail, R.id.tv_evaluation_show));

		// 服务评价
		detail.findViewById(R.id.ll_evaluation).performClick();
		ServiceEvaluationActivity service = MallTestSupport.follow(ServiceEvaluationActivity.class);
		((RatingBar) service.findViewById(R.id.speed_ratingBar)).setRating(5);
		((RatingBar) service.findViewById(R.id.service_ratingBar)).setRating(4);
		((RatingBar) service.findViewById(R.id.quality_ratingBar)).setRating(5);
		((EditText) service.findViewById(R.id.et_evaluation)).setText("送货很快");
		service.findViewById(R.id.btn_sure).performClick();
		// Submitting is asynchronous, and the screen finishes only once it is done.
		MallTestSupport.await("the service review", service::isFinishing);
		MallTestSupport.backTo(detail, service);
		// The detail must then show the service review as done, which it may do only after
		// refreshing.
		MallTestSupport.await("the done service review", () -> "已评价".equals(text(detail, R.id.tv_evaluation_show)));

		// 商品评价, 带一张相册里的图片
		// 第一家店的第一件商品(子项 0 是店铺的表头)
		MallTestSupport.await("the product row", () -> {
			// Selecting group 1, child 1 brings the product into view; it is repeated on each poll
			// because the rows exist only after the detail has bound them.
			detail.getExpandableListView().setSelectedChild(1, 1, true);
			return itemRow(detail, "有机西红柿") != null;
		});
		itemRow(detail, "有机西红柿").findViewById(R.id.btn_evaluation).performClick();
		GoodsEvaluationActivity goods = MallTestSupport.follow(GoodsEvaluationActivity.class);
		((RatingBar) goods.findViewById(R.id.rb_level)).setRating(4);
		((EditText) goods.findViewById(R.id.et_content)).setText("新鲜");
		((GridView) goods.findViewById(R.id.gv_photos)).performItemClick(null, 0, 0);
		// Tapping the first photo cell asks for a picture with ACTION_PICK, and the test answers
		// that intent itself.
		Intent pick = MallTestSupport.nextStarted();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "tomato.png");
		// A blank 40 by 30 PNG written to the cache directory is the file handed back as the
		// picked photo.
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", photo);
		shadowOf(goods).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		// One photo out of a limit of 8 is shown.
		assertEquals("1/8", text(goods, R.id.tv_photo_count));
		goods.findViewById(R.id.btn_submit).performClick();
		MallTestSupport.await("the goods review", goods::isFinishing);
		MallTestSupport.backTo(detail, goods);
		// One pass scrolls, finds the row and reads its button, so the condition holds only once
		// the refreshed row is laid out.
		MallTestSupport.await("the done goods review", () -> detail.getExpandableListView().setSelectedChild(1, 1, true)
				&& itemRow(detail, "有机西红柿") != null
				&& "已评价".equals(((Button) itemRow(detail, "有机西红柿").findViewById(R.id.btn_evaluation)).getText().toString()));
		// The reviewed product's button is also disabled, so it cannot be pressed again.
		assertFalse(itemRow(detail, "有机西红柿").findViewById(R.id.btn_evaluation).isEnabled());
		// 商品的评价里有这条, 带上传的图片
		ProductReviewResponse reviews = MallTestSupport.send(RequestMaker.getInstance().getProductReviewRequest("",
				MallTestSupport.PHONE, MallTestSupport.PASSWORD, "P100203", 1));
		// The test takes row 0 as its own review.
		ProductReview mine = reviews.reviewlist.get(0);
		assertEquals("新鲜", mine.content);
		// level is a boxed number, cast to int for the comparison.
		assertEquals(4, (int) mine.level);
		// The single photo that was picked comes back as one uploaded image.
		assertEquals(1, mine.imglist.size());
	}
}

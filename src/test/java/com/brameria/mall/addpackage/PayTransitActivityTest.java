/*
 * Exercises the payment step after checkout for Alipay and WeChat. confirmWith checks out one cart
 * entry, picks a pay method from the dialog, confirms the order and returns the transit screen
 * once its amount is filled in. Each test then presses the charge button and checks the toast, the
 * result page or the order state. WXAPIFactory.setPaidForTest sets the WeChat answer, and tearDown
 * puts it back to false so a test that sets it to true does not carry over. The server restarts
 * for each test, so lastOrder only sees the order made in that test.
 */
package com.brameria.mall.addpackage;

import static com.brameria.mall.MallTestSupport.checkOut;
import static com.brameria.mall.MallTestSupport.lastOrder;
import static com.brameria.mall.MallTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import com.brameria.mall.MallTestSupport;
import com.brameria.mall.R;
import com.brameria.mall.neighborhoodshops.activity.NewSendPayResultActivity;
import com.brameria.mall.neighborhoodshops.activity.NewShopOrderActivity;
import com.brameria.mall.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.MallServer;

/**
 * Paying a confirmed order with Alipay or WeChat: the billing stand-ins answer unpaid unless a
 * test says otherwise.
 */
@RunWith(RobolectricTestRunner.class)
public class PayTransitActivityTest {

	@Before
	public void setUp() {
		MallTestSupport.startServer();
	}

	@After
	public void tearDown() {
		WXAPIFactory.setPaidForTest(false);
		MallServer.stop();
	}

	/** Confirms the order with the pay method at this row of the choice list (2 支付宝, 3 微信). */
	private static PayTransitActivity confirmWith(int method) {
		// Every test checks out the same entry, so all three expect the same amount.
		NewShopOrderActivity order = checkOut("P100105,3");
		order.findViewById(R.id.rl_payflag).performClick();
		// clickOnItem takes the row index in the pay-method dialog: 2 is 支付宝 and 3 is 微信, as the
		// method comment says.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(method);
		order.findViewById(R.id.new_order_ok).performClick();
		PayTransitActivity transit = MallTestSupport.follow(PayTransitActivity.class);
		// Returns only once et_money has text, so callers can assert on the amount without waiting
		// again.
		MallTestSupport.await("the amount", () -> text(transit, R.id.et_money).length() > 0);
		return transit;
	}

	@Test
	public void alipayAnswersUnpaidAndTheOrderStaysUnpaid() {
		PayTransitActivity transit = confirmWith(2);
		assertEquals("支付宝支付", text(transit, R.id.tv_title));
		assertEquals("￥25.7", text(transit, R.id.et_money));

		transit.findViewById(R.id.bt_charge).performClick();
		MallTestSupport.await("Alipay's answer", () -> ShadowToast.showedToast("支付失败"));
		// State "1" is what lastOrder reports after the failed payment, which means the order was
		// not marked paid.
		assertEquals("1", lastOrder().state);
	}

	@Test
	public void wechatAnswersUnpaidTheWaitEndsAndTheOrderStaysUnpaid() {
		PayTransitActivity transit = confirmWith(3);
		assertEquals("微信支付", text(transit, R.id.tv_title));
		assertEquals("￥25.7", text(transit, R.id.et_money));

		transit.findViewById(R.id.bt_charge).performClick();
		// The latest dialog right after the click is the wait indicator. It must be showing before
		// the WeChat entry activity is followed and must be gone afterwards.
		Dialog waiting = ShadowDialog.getLatestDialog();
		assertTrue(waiting.isShowing());
		MallTestSupport.follow(WXPayEntryActivity.class);
		assertFalse(waiting.isShowing());
		assertTrue(ShadowToast.showedToast("已取消微信支付"));
		assertEquals("1", lastOrder().state);
	}

	@Test
	public void wechatPaidShowsTheResultPage() {
		WXAPIFactory.setPaidForTest(true);
		PayTransitActivity transit = confirmWith(3);
		transit.findViewById(R.id.bt_charge).performClick();
		MallTestSupport.follow(WXPayEntryActivity.class);
		NewSendPayResultActivity result = MallTestSupport.follow(NewSendPayResultActivity.class);
		assertEquals("微信支付", text(result, R.id.result_pay_flag));
		// The result page formats the same amount with two decimals (￥25.70), while the transit
		// page showed ￥25.7.
		assertEquals("￥25.70", text(result, R.id.send_pay_money));
	}
}

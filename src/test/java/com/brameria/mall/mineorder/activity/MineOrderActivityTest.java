/*
 * Drives the order-history screens end to end against a local mall server that is started before
 * each test and stopped after it, so each test begins from the server's seeded state. Orders are
 * mostly created through RequestMaker calls made as the test account. They are then found and
 * acted on through the UI: a row is tapped, the activity it starts is followed, and buttons or
 * dialogs are clicked. Each outcome is checked twice, once on screen and once by asking the server
 * again for the order list or the order's state.
 */
package com.brameria.mall.mineorder.activity;

import static com.brameria.mall.MallTestSupport.tapRow;
import static com.brameria.mall.MallTestSupport.text;
import static com.brameria.mall.MallTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.brameria.mall.LastShopOrderActivity;
import com.brameria.mall.MallTestSupport;
import com.brameria.mall.R;
import com.brameria.mall.ShopOrderActivity;
import com.brameria.mall.addpackage.shoporder.ShopHistoryOrderList;
import com.brameria.mall.addpackage.shoporder.ShopHistoryOrderListResponse;
import com.brameria.mall.framework.network.RequestMaker;
import com.brameria.mall.main.MainActivity;
import com.brameria.mall.mineorder.bean.PhoneRechargeOrderListResponse;
import com.brameria.mall.mineorder.bean.QQRechargeOrderListResponse;
import com.brameria.mall.neighborhoodshops.PayOkActivity;
import com.brameria.mall.neighborhoodshops.activity.AutoInputActivity;
import com.brameria.mall.neighborhoodshops.activity.InputPayPasswordActivity;
import com.brameria.mall.neighborhoodshops.activity.NewSendPayResultActivity;
import com.brameria.mall.neighborhoodshops.activity.NewShopOrderActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.MallServer;

/**
 * My orders: phone, QQ, shop and e-wallet orders, each with its detail; pay, cancel and
 * confirm receipt.
 */
@RunWith(RobolectricTestRunner.class)
public class MineOrderActivityTest {

	@Before
	public void setUp() {
		MallTestSupport.startServer();
	}

	@After
	public void tearDown() {
		MallServer.stop();
	}

	/** 我的 → 我的订单 */
	private static MineOrderActivity openFromPersonalCentre(MainActivity main) {
		// Tab 4 holds the personal-centre page, which is the tab host's current child activity, so
		// the order row is looked up there and not on MainActivity.
		MallTestSupport.touchTab(main, 4);
		main.getLocalActivityManager().getCurrentActivity().findViewById(R.id.rl_mine_order).performClick();
		return MallTestSupport.follow(MineOrderActivity.class);
	}

	/** The state of this order in the order history. */
	private static String stateOf(String ordersn) {
		// Only the first page of the shop order list is searched, so an order pushed past page 1
		// returns null, as does an unknown order number.
		ShopHistoryOrderListResponse r = MallTestSupport.send(RequestMaker.getInstance().getShopOrderListRequest("",
				MallTestSupport.PHONE, MallTestSupport.PASSWORD, 1));
		for (ShopHistoryOrderList o : r.orderList) {
			if (o.ordersn.equals(ordersn)) {
				return o.state;
			}
		}
		return null;
	}

	private static void pay(InputPayPasswordActivity pay) {
		((EditText) pay.findViewById(R.id.et_pay_password)).setText(MallTestSupport.PAY_PASSWORD);
		pay.findViewById(R.id.btn_recharge_confirm).performClick();
	}

	@Test
	public void payAPhoneOrderAndCancelAQQOrder() {
		MainActivity main = MallTestSupport.launchLoggedIn();
		// A 30 phone recharge and a 10 QQ recharge are created through the server directly, so the
		// list screens each have one pending order to show.
		MallTestSupport.send(RequestMaker.getInstance().getGenerateOrdersRequest("", MallTestSupport.PHONE,
				MallTestSupport.PASSWORD, "13800000000", "中国移动", "北京", 30, "1"));
		MallTestSupport.send(RequestMaker.getInstance().getQQRechargeOrderRequest("", MallTestSupport.PHONE,
				MallTestSupport.PASSWORD, "10001", "1", 10));
		MineOrderActivity mine = openFromPersonalCentre(main);

		// 手机充值订单: 详情里支付
		mine.findViewById(R.id.rl_phone_order).performClick();
		PhoneOrderActivity phones = MallTestSupport.follow(PhoneOrderActivity.class);
		// The phone order's row is picked by the amount it shows, 29.94, which is also the sum the
		// pay screen asks for.
		tapRow((ListView) phones.findViewById(R.id.xListView), "29.94");
		PhoneOrderDetailActivity phone = MallTestSupport.follow(PhoneOrderDetailActivity.class);
		assertEquals("待付款", text(phone, R.id.tv_order_status));
		// A pending order shows its button group; the e-wallet test checks that a paid order hides
		// it.
		assertEquals(View.VISIBLE, phone.findViewById(R.id.ll_button_group).getVisibility());
		phone.findViewById(R.id.btn_go_pay).performClick();
		InputPayPasswordActivity pay = MallTestSupport.follow(InputPayPasswordActivity.class);
		assertEquals("￥29.94", text(pay, R.id.tv_money));
		pay(pay);
		MallTestSupport.follow(PayOkActivity.class);
		// The server's answer, not the screen, proves the payment: the newest phone order now
		// reports state "3".
		PhoneRechargeOrderListResponse phoneOrders = MallTestSupport.send(RequestMaker.getInstance()
				.getPhoneRechargeOrderListRequest("", MallTestSupport.PHONE, MallTestSupport.PASSWORD, 1));
		assertEquals("3", phoneOrders.phoneRechargeOrderList.get(0).state);

		// QQ充值订单: 详情里取消
		mine.findViewById(R.id.rl_qq_order).performClick();
		QQOrderActivity qqs = MallTestSupport.follow(QQOrderActivity.class);
		tapRow((ListView) qqs.findViewById(R.id.xListView), "10001");
		QQRechargeOrderListDetailActivity qq = MallTestSupport.follow(QQRechargeOrderListDetailActivity.class);
		qq.findViewById(R.id.btn_cancel_pay).performClick();
		// Cancelling asks for confirmation first; only the positive button sends the cancel, and
		// the detail screen then finishes itself.
		AlertDialog sure = ShadowAlertDialog.getLatestAlertDialog();
		sure.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		MallTestSupport.await("the cancel", qq::isFinishing);
		QQRechargeOrderListResponse qqOrders = MallTestSupport.send(RequestMaker.getInstance()
				.getQQRechargeOrderListRequest("", MallTestSupport.PHONE, MallTestSupport.PASSWORD, 1));
		// Either a missing list or an empty one passes, so the check holds however the server
		// reports that no QQ orders are left.
		assertTrue(qqOrders.qqRechargeOrderList == null || qqOrders.qqRechargeOrderList.isEmpty());
	}

	@Test
	public void aMerchantPaymentShowsInTheEWalletOrdersWithItsDetail() {
		MainActivity main = MallTestSupport.launchLoggedIn();
		// The merchant screen is built directly rather than from the home tile; launchLoggedIn
		// above has already logged the account in.
		AutoInputActivity merchant = Robolectric.buildActivity(AutoInputActivity.class).setup().get();
		((EditText) merchant.findViewById(R.id.et_shanghuhao)).setText("1002");
		((EditText) merchant.findViewById(R.id.et_pay_password1)).setText("18.5");
		merchant.findViewById(R.id.btn_recharge_confirm1).performClick();
		pay(MallTestSupport.follow(InputPayPasswordActivity.class));
		MallTestSupport.follow(PayOkActivity.class);

		MineOrderActivity mine = openFromPersonalCentre(main);
		mine.findViewById(R.id.rl_e_wallet_order).performClick();
		EWalletActivity list = MallTestSupport.follow(EWalletActivity.class);
		// The 18.5 payment to merchant 1002 is found by its amount; being paid, its detail names
		// the shop and shows no action buttons.
		tapRow((ListView) list.findViewById(R.id.xListView), "18.5");
		EWalletDetailActivity detail = MallTestSupport.follow(EWalletDetailActivity.class);
		assertEquals("付款成功", text(detail, R.id.tv_order_status));
		assertEquals("鲜果园果蔬生鲜", text(detail, R.id.tv_shopname));
		assertEquals(View.GONE, detail.findViewById(R.id.ll_button_group).getVisibility());
	}

	@Test
	public void afterAPaymentTheOrderListOpensTheShopOrders() {
		// Checking out with pay on delivery (item 1 of the pay-method dialog) reaches the result
		// page without a pay-password step.
		NewShopOrderActivity order = MallTestSupport.checkOut("P100105,3");
		order.findViewById(R.id.rl_payflag).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		order.findViewById(R.id.new_order_ok).performClick();
		NewSendPayResultActivity result = MallTestSupport.follow(NewSendPayResultActivity.class);
		result.findViewById(R.id.bnt_order_list).performClick();
		MineOrderActivity mine = MallTestSupport.follow(MineOrderActivity.class);
		mine.findViewById(R.id.rl_store_order).performClick();
		ShopOrderActivity orders = MallTestSupport.follow(ShopOrderActivity.class);
		// ShopOrderActivity hosts its lists as child activities; the one shown first is the
		// recent-orders list, whose back row is visible when it is reached this way.
		LastShopOrderActivity recent = (LastShopOrderActivity) orders.getLocalActivityManager().getCurrentActivity();
		assertEquals(View.VISIBLE, recent.findViewById(R.id.ll_back).getVisibility());
		// The list fills asynchronously, so the test waits until the newest order's number appears
		// among its texts.
		MallTestSupport.await("the order", () -> texts(recent.findViewById(R.id.elv_last_order))
				.contains(MallTestSupport.lastOrder().ordersn));
	}

	@Test
	public void storeOrdersCancelOneAndConfirmReceiptOfAnother() {
		MallTestSupport.launchLoggedIn();
		// Two orders are placed, but only the first one's number is kept, because that order is
		// later confirmed as received.
		String received = MallTestSupport.placeOrder("2", "P100203,3");
		MallTestSupport.placeOrder("1", "P100105,3");
		// 商城订单列表(应用里没有页面打开它)
		StoreOrderActivity stores = Robolectric.buildActivity(StoreOrderActivity.class).setup().get();
		ListView list = (ListView) stores.findViewById(R.id.xListView);
		// A 待付款 row appearing means the list has loaded from the server.
		MallTestSupport.await("the store orders", () -> texts(list).contains("待付款"));

		// 取消未付款的(类型 3)
		tapRow(list, "待付款");
		StoreOrderDetailActivity detail = MallTestSupport.follow(StoreOrderDetailActivity.class);
		detail.findViewById(R.id.btn_cancel_pay).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		MallTestSupport.await("the cancel", detail::isFinishing);
		// The cancelled order is the one placed second, so lastOrder() reports its new state, "4".
		assertEquals("4", MallTestSupport.lastOrder().state);

		// 确认收货: 回到我的订单, 详情关闭
		tapRow(list, "下单成功");
		detail = MallTestSupport.follow(StoreOrderDetailActivity.class);
		assertEquals("确认收货", text(detail, R.id.btn_complete));
		detail.findViewById(R.id.btn_complete).performClick();
		// Confirming receipt starts MineOrderActivity and finishes the detail; the server then
		// reports state "8" for the first order.
		MallTestSupport.follow(MineOrderActivity.class);
		assertTrue(detail.isFinishing());
		assertTrue(ShadowToast.showedToast("收货成功"));
		assertEquals("8", stateOf(received));
	}
}

/*
 * Walks the order-confirmation screen, reached from the cart or from the product page, and checks
 * the total it shows after each change against worked sums. The tests change the receiving
 * address, redeem and pick vouchers, switch on 生活币, choose a pay method and confirm. The next
 * screen, and for placed orders the server's record, must agree with the total shown. An order
 * without a receiving address must be refused, and no order may reach the server.
 */
package com.brameria.mall.neighborhoodshops.activity;

import static com.brameria.mall.MallTestSupport.lastOrder;
import static com.brameria.mall.MallTestSupport.tapRow;
import static com.brameria.mall.MallTestSupport.text;
import static com.brameria.mall.MallTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ToggleButton;

import com.brameria.mall.MallTestSupport;
import com.brameria.mall.R;
import com.brameria.mall.addpackage.chooseaddress.AddressResponse;
import com.brameria.mall.addpackage.chooseaddress.ChooseAddressActivity;
import com.brameria.mall.addpackage.shoporder.ShopHistoryOrderList;
import com.brameria.mall.addpackage.shoporder.ShopHistoryOrderListResponse;
import com.brameria.mall.addpackage.voucher1.VoucherActivity;
import com.brameria.mall.framework.network.RequestMaker;
import com.brameria.mall.main.MainActivity;
import com.brameria.mall.neighborhoodshops.bean.Product;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.MallServer;

/**
 * Confirming an order: from the cart, with the address book, a voucher and the pay method.
 */
@RunWith(RobolectricTestRunner.class)
public class NewShopOrderActivityTest {

	@Before
	public void setUp() {
		MallTestSupport.startServer();
	}

	@After
	public void tearDown() {
		MallServer.stop();
	}

	@Test
	public void cartOrderWithAddressVoucherAndPayOnDelivery() {
		// 清风抽纸 3 × 12.90 = 38.70, 满30减3, 首单减5; 新人券 5 元已预选
		NewShopOrderActivity order = MallTestSupport.checkOut("P100105,3");
		// ¥8.00 is 满30减3 plus 首单减5; with the preselected 5 new-user voucher, 38.70 − 8 − 5 =
		// 25.70.
		assertEquals("￥25.70", text(order, R.id.order_should_pay));
		assertEquals("2张可用", text(order, R.id.tv_voucher_count));
		assertEquals("￥8.00", text(order, R.id.tv_manjian_total));

		// 地址簿里选收货地址
		order.findViewById(R.id.ll_header).performClick();
		ChooseAddressActivity book = MallTestSupport.follow(ChooseAddressActivity.class);
		// Picking 望京花园 sets the receiver and returns; the voucher count stays at two, so changing
		// the address does not change which vouchers apply.
		tapRow((ListView) book.findViewById(R.id.xListView), "望京花园");
		MallTestSupport.backTo(order, book);
		assertEquals("张伟", text(order, R.id.receive_username));
		assertEquals("2张可用", text(order, R.id.tv_voucher_count));

		// 兑换一张本单用不了的券, 再选无门槛3元券
		order.findViewById(R.id.rl_voucher).performClick();
		VoucherActivity vouchers = MallTestSupport.follow(VoucherActivity.class);
		ListView voucherList = (ListView) vouchers.findViewById(R.id.xListView);
		MallTestSupport.await("the order's vouchers", () -> texts(voucherList).contains("无门槛3元代金券"));
		// Redeeming MALL0010 adds 满50减10元券, and this 38.70 order does not reach 50, so the usable
		// count stays at 2.
		vouchers.findViewById(R.id.btn_add).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.et_vouchernum);
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_vouchernum)).setText("MALL0010");
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_add).performClick();
		MallTestSupport.await("the redeemed voucher", () -> texts(voucherList).contains("满50减10元券"));
		voucherList.performItemClick(null, voucherList.getCount() - 1, 0); // 尾部一行不是券
		// That tap must leave the voucher screen open.
		assertFalse(vouchers.isFinishing());
		tapRow(voucherList, "无门槛3元代金券");
		MallTestSupport.backTo(order, vouchers);
		assertEquals("2张可用", text(order, R.id.tv_voucher_count));
		// Swapping the 5 new-user voucher for the 3 one gives 38.70 − 8 − 3 = 27.70.
		assertEquals("￥27.70", text(order, R.id.order_should_pay));

		// 货到付款
		order.findViewById(R.id.rl_payflag).performClick();
		AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
		// Item 1 of the pay-method list is 货到付款.
		shadowOf(choice).clickOnItem(1);
		assertEquals("货到付款", text(order, R.id.tv_payflag));
		order.findViewById(R.id.new_order_ok).performClick();
		// Pay on delivery skips the password screen; the placed order is stored at state "5",
		// priced at the voucher-adjusted 27.70.
		NewSendPayResultActivity result = MallTestSupport.follow(NewSendPayResultActivity.class);
		assertEquals("￥27.70", text(result, R.id.send_pay_money));
		ShopHistoryOrderList placed = lastOrder();
		assertEquals("5", placed.state);
		assertEquals(27.7, placed.sellprice, 0.001);
	}

	@Test
	public void theRedPacketComesOffWhatTheScreenAndTheServerAsk() {
		NewShopOrderActivity order = MallTestSupport.checkOut("P100105,3");
		// 生活币 1000 = 10 元, 不到应付的 25.70
		assertEquals("共1000，可用1000，抵￥10.00", text(order, R.id.tv_shb_count));
		((ToggleButton) order.findViewById(R.id.switch_shb)).setChecked(true);
		// Switched on, the 10.00 comes off the 25.70 to leave 15.70, and the pay screen then asks
		// for 15.70 too.
		assertEquals("￥15.70", text(order, R.id.order_should_pay));
		assertEquals("￥10.00", text(order, R.id.tv_shb_money));
		order.findViewById(R.id.new_order_ok).performClick();
		InputPayPasswordActivity pay = MallTestSupport.follow(InputPayPasswordActivity.class);
		assertEquals("￥15.70", text(pay, R.id.tv_money));
	}

	@Test
	public void anOrderWithoutAnAddressIsRefused() {
		MainActivity main = MallTestSupport.launchLoggedIn();
		AddressResponse book = MallTestSupport.send(RequestMaker.getInstance().getAddressListRequest("",
				MallTestSupport.PHONE, MallTestSupport.PASSWORD));
		// The first address in the book is deleted; the empty receiver name below shows that this
		// leaves the account with no address.
		MallTestSupport.send(RequestMaker.getInstance().deleteAddressRequest("", MallTestSupport.PHONE,
				MallTestSupport.PASSWORD, book.dataList.get(0).receiveid));
		MallTestSupport.addToCart("P100105,3");
		NewShopOrderActivity order = MallTestSupport.checkOut(main, 1);
		assertEquals("", text(order, R.id.receive_username));
		order.findViewById(R.id.new_order_ok).performClick();
		assertTrue(ShadowToast.showedToast("请选择收货地址"));
		// The confirm is refused on screen with a toast, no screen starts, and the server's order
		// list stays empty.
		assertNull(MallTestSupport.nextStarted());
		ShopHistoryOrderListResponse orders = MallTestSupport.send(RequestMaker.getInstance().getShopOrderListRequest("",
				MallTestSupport.PHONE, MallTestSupport.PASSWORD, 1));
		assertTrue(orders.orderList.isEmpty());
	}

	@Test
	public void buyNowFromTheProductPage() {
		MallTestSupport.launchLoggedIn();
		Product p = new Product();
		// Only the product number is set; the product page loads the rest itself, so the test
		// waits for the product name to appear.
		p.prodnum = "P100302";
		ProductDetaileActivity product = Robolectric.buildActivity(ProductDetaileActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ProductDetaileActivity.class).putExtra("p", p)).setup().get();
		MallTestSupport.await("the product", () -> texts(product.getWindow().getDecorView()).contains("卤煮火烧"));
		product.findViewById(R.id.goumaiButton).performClick();
		Dialog quantity = ShadowDialog.getLatestDialog();
		((EditText) quantity.findViewById(R.id.et_number)).setText("2");
		// Quantity 2 is entered in the buy dialog, and confirming goes straight to order
		// confirmation without using the cart.
		quantity.findViewById(R.id.button_sure).performClick();
		NewShopOrderActivity order = MallTestSupport.follow(NewShopOrderActivity.class);
		MallTestSupport.await("the priced order", () -> text(order, R.id.order_should_pay).length() > 0);
		// 2 × 28 = 56, 满40减6, 首单减8, 配送费4, 新人券5
		assertEquals("￥41.00", text(order, R.id.order_should_pay));
		assertEquals("送货上门", text(order, R.id.tv_sendflag));
		// 这家店不能货到付款
		order.findViewById(R.id.rl_payflag).performClick();
		// This shop's pay-method list has three entries; dismissing it keeps the default, so
		// confirm opens the pay-password screen.
		assertEquals(3, ShadowAlertDialog.getLatestAlertDialog().getListView().getCount());
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		order.findViewById(R.id.new_order_ok).performClick();
		InputPayPasswordActivity pay = MallTestSupport.follow(InputPayPasswordActivity.class);
		assertEquals("￥41.00", text(pay, R.id.tv_money));
	}
}

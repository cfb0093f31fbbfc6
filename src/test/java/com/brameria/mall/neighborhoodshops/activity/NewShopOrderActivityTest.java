package com.brameria.mall.neighborhoodshops.activity;

import static com.brameria.mall.MallTestSupport.lastOrder;
import static com.brameria.mall.MallTestSupport.tapRow;
import static com.brameria.mall.MallTestSupport.text;
import static com.brameria.mall.MallTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;

import com.brameria.mall.MallTestSupport;
import com.brameria.mall.R;
import com.brameria.mall.addpackage.chooseaddress.ChooseAddressActivity;
import com.brameria.mall.addpackage.shoporder.ShopHistoryOrderList;
import com.brameria.mall.addpackage.voucher1.VoucherActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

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
		assertEquals("￥25.70", text(order, R.id.order_should_pay));
		assertEquals("2张可用", text(order, R.id.tv_voucher_count));
		assertEquals("￥8.00", text(order, R.id.tv_manjian_total));

		// 地址簿里选收货地址
		order.findViewById(R.id.ll_header).performClick();
		ChooseAddressActivity book = MallTestSupport.follow(ChooseAddressActivity.class);
		tapRow((ListView) book.findViewById(R.id.xListView), "望京花园");
		MallTestSupport.backTo(order, book);
		assertEquals("张伟", text(order, R.id.receive_username));
		assertEquals("2张可用", text(order, R.id.tv_voucher_count));

		// 兑换一张本单用不了的券, 再选无门槛3元券
		order.findViewById(R.id.rl_voucher).performClick();
		VoucherActivity vouchers = MallTestSupport.follow(VoucherActivity.class);
		ListView voucherList = (ListView) vouchers.findViewById(R.id.xListView);
		MallTestSupport.await("the order's vouchers", () -> texts(voucherList).contains("无门槛3元代金券"));
		vouchers.findViewById(R.id.btn_add).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.et_vouchernum);
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_vouchernum)).setText("MALL0010");
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_add).performClick();
		MallTestSupport.await("the redeemed voucher", () -> texts(voucherList).contains("满50减10元券"));
		tapRow(voucherList, "无门槛3元代金券");
		MallTestSupport.backTo(order, vouchers);
		assertEquals("2张可用", text(order, R.id.tv_voucher_count));
		assertEquals("￥27.70", text(order, R.id.order_should_pay));

		// 货到付款
		order.findViewById(R.id.rl_payflag).performClick();
		AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(choice).clickOnItem(1);
		assertEquals("货到付款", text(order, R.id.tv_payflag));
		order.findViewById(R.id.new_order_ok).performClick();
		NewSendPayResultActivity result = MallTestSupport.follow(NewSendPayResultActivity.class);
		assertEquals("￥27.70", text(result, R.id.send_pay_money));
		ShopHistoryOrderList placed = lastOrder();
		assertEquals("5", placed.state);
		assertEquals(27.7, placed.sellprice, 0.001);
	}
}

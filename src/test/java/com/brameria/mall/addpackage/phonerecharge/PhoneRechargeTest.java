/*
 * Drives phone-bill and mobile-data top-ups from the home tile, against the mall server each test
 * starts and stops. PhoneChargeHomeActivity hosts one child screen per tab through its
 * LocalActivityManager, with id "0" for the bill and "1" for data. lookUp types a number and waits
 * for the amount grid to fill. A grid tap and the order button lead to the pay-password screen,
 * where pay enters the password and returns the result page. The first test also finds the order
 * in the phone orders list and the number among the field's suggestions, and the last checks
 * refusals of a malformed number and of an unsupported one.
 */
package com.brameria.mall.addpackage.phonerecharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brameria.mall.MallTestSupport;
import com.brameria.mall.R;
import com.brameria.mall.main.MainActivity;
import com.brameria.mall.mineorder.activity.MineOrderActivity;
import com.brameria.mall.mineorder.activity.PhoneOrderActivity;
import com.brameria.mall.neighborhoodshops.PayOkActivity;
import com.brameria.mall.neighborhoodshops.activity.InputPayPasswordActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.MallServer;

/**
 * Phone-bill and data top-ups from the home tile: number lookup (1013), order (1114), payment with
 * the pay password (1015) and the phone orders list (1026).
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneRechargeTest {

	@Before
	public void setUp() {
		MallTestSupport.startServer();
	}

	@After
	public void tearDown() {
		MallServer.stop();
	}

	/** Types a number and waits for the lookup to fill the amounts. */
	private static GridView lookUp(Activity page, String number) {
		((AutoCompleteTextView) page.findViewById(R.id.et_phone_number)).setText(number);
		GridView grid = (GridView) page.findViewById(R.id.gridview);
		// Typing the number is what starts the lookup, and the grid fills asynchronously, so the
		// wait ends once it holds any amount.
		MallTestSupport.await("the amounts of " + number, () -> grid.getAdapter().getCount() > 0);
		return grid;
	}

	/** Enters the pay password on the pay screen and waits for the result page. */
	private static PayOkActivity pay(String shown) {
		InputPayPasswordActivity pay = MallTestSupport.follow(InputPayPasswordActivity.class);
		// The pay screen must show the same payable as the order page, for example "￥19.96" for
		// the bill's 20 tile.
		assertEquals(shown, ((TextView) pay.findViewById(R.id.tv_money)).getText().toString());
		((EditText) pay.findViewById(R.id.et_pay_password)).setText(MallTestSupport.PAY_PASSWORD);
		pay.findViewById(R.id.btn_recharge_confirm).performClick();
		return MallTestSupport.follow(PayOkActivity.class);
	}

	@Test
	public void phoneBillIsPaidListedAndItsNumberOfferedAgain() {
		MainActivity main = MallTestSupport.launch();
		MallTestSupport.tapHomeTile(main, R.id.ll_phone_recharge);
		PhoneChargeHomeActivity charge = MallTestSupport.follow(PhoneChargeHomeActivity.class);
		// The bill tab's child exists at launch and is fetched by id with no tab click, whereas
		// the data test clicks its tab first.
		Activity phone = charge.getLocalActivityManager().getActivity("0");
		GridView grid = lookUp(phone, "13901001234");
		assertEquals("北京，中国移动", ((TextView) phone.findViewById(R.id.tv_phonenumber_info)).getText().toString());
		// This number gets six amounts; position 1, the second tile, is the 20 one named in the
		// note below.
		assertEquals(6, grid.getAdapter().getCount());
		grid.performItemClick(null, 1, 1); // 20元
		// The payable text is set by the grid tap itself, before any order is sent.
		assertEquals("￥19.96", ((TextView) phone.findViewById(R.id.order_should_pay)).getText().toString());
		phone.findViewById(R.id.new_order_ok).performClick();

		PayOkActivity ok = pay("￥19.96");
		assertEquals("手机直充", ((TextView) ok.findViewById(R.id.titleText)).getText().toString());

		// 我的 -> 我的订单 -> 手机充值订单
		MallTestSupport.touchTab(main, 4);
		// Tab 4 is the personal centre, and its current child holds the my-orders row.
		main.getLocalActivityManager().getCurrentActivity().findViewById(R.id.rl_mine_order).performClick();
		MallTestSupport.follow(MineOrderActivity.class).findViewById(R.id.rl_phone_order).performClick();
		PhoneOrderActivity orders = MallTestSupport.follow(PhoneOrderActivity.class);
		ListView list = (ListView) orders.findViewById(R.id.xListView);
		// More than two rows must arrive before row 1 is read below.
		MallTestSupport.await("the phone orders", () -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
		// The row is built from the adapter with no recycled view, so its text comes from the
		// order data and not from what is laid out on screen.
		TextView row = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tv_title);
		assertEquals("充值手机：13901001234", row.getText().toString());
		// Right after payment, the order's status reads as paid and charging.
		assertEquals("已付款，充值中", ((TextView) list.getAdapter().getView(1, null, list)
				.findViewById(R.id.tv_order_type)).getText().toString());

		// 再次充值: 用过的号码出现在候选里
		MallTestSupport.touchTab(main, 0);
		main.getLocalActivityManager().getCurrentActivity().findViewById(R.id.ll_phone_recharge).performClick();
		charge = MallTestSupport.follow(PhoneChargeHomeActivity.class);
		AutoCompleteTextView field = (AutoCompleteTextView) charge.getLocalActivityManager().getActivity("0")
				.findViewById(R.id.et_phone_number);
		ListAdapter offered = field.getAdapter();
		// Exactly one suggestion appears, the number just paid for, so the field offers numbers
		// that were used before.
		assertEquals(1, offered.getCount());
		// The field's parent is passed only so that getView has a parent to inflate the suggestion
		// row against.
		assertEquals("13901001234", ((TextView) offered.getView(0, null, (ViewGroup) field.getParent())).getText().toString());
	}

	@Test
	public void mobileDataIsOrderedByTypeAndPaid() {
		MainActivity main = MallTestSupport.launch();
		MallTestSupport.tapHomeTile(main, R.id.ll_phone_recharge);
		PhoneChargeHomeActivity charge = MallTestSupport.follow(PhoneChargeHomeActivity.class);
		charge.findViewById(R.id.tab_data).performClick();
		// The child with id "1" is present once the data tab has been clicked, and it is a
		// DataRechargeActivity.
		Activity data = charge.getLocalActivityManager().getActivity("1");
		assertTrue(data instanceof DataRechargeActivity);
		GridView grid = lookUp(data, "18601001234");
		assertEquals("北京，中国联通", ((TextView) data.findViewById(R.id.tv_phonenumber_info)).getText().toString());
		// This number gets four data sizes, which the note lists.
		assertEquals(4, grid.getAdapter().getCount()); // 100M 300M 1G 2G
		// 每格写着流量
		assertEquals("1G", ((TextView) grid.getAdapter().getView(2, null, grid).findViewById(R.id.tv_valueprice)).getText().toString());
		// Position 2 is the 1G tile priced 20, which comes to a payable of 19.80 rather than the
		// bill's 19.96.
		grid.performItemClick(null, 2, 2); // 1G, 20元
		data.findViewById(R.id.new_order_ok).performClick();

		PayOkActivity ok = pay("￥19.80");
		assertEquals("手机直充", ((TextView) ok.findViewById(R.id.titleText)).getText().toString());
	}

	@Test
	public void malformedNumberIsRefusedAndFailedLookupLeavesNoAmounts() {
		MainActivity main = MallTestSupport.launch();
		MallTestSupport.tapHomeTile(main, R.id.ll_phone_recharge);
		Activity phone = MallTestSupport.follow(PhoneChargeHomeActivity.class).getLocalActivityManager().getActivity("0");
		TextView info = (TextView) phone.findViewById(R.id.tv_phonenumber_info);
		// A first good lookup fills the info line and the grid, so the later steps can show what
		// is cleared and what is kept.
		GridView grid = lookUp(phone, "13901001234");

		// 位数不对: 不查询, 下单时由本页的校验拦下
		((AutoCompleteTextView) phone.findViewById(R.id.et_phone_number)).setText("1390100123");
		// A ten-digit number starts no lookup, so the info line stays empty.
		assertEquals("", info.getText().toString());
		phone.findViewById(R.id.new_order_ok).performClick();
		// The check runs on the page before any order is sent, so the toast can be read at once
		// without waiting.
		assertEquals("手机号码格式错误", ShadowToast.getTextOfLatestToast());

		// 查询失败: 面额和应付金额都不留上一个号码的
		((AutoCompleteTextView) phone.findViewById(R.id.et_phone_number)).setText("12001001234");
		// This eleven-digit number passes the length check and goes to the server, and the refusal
		// message lands in the info line asynchronously.
		MallTestSupport.await("the failed lookup", () -> "该手机号码暂不支持充值".equals(info.getText().toString()));
		// The grid and the payable are both emptied, so the earlier number's six amounts cannot be
		// ordered for this one.
		assertEquals(0, grid.getAdapter().getCount());
		assertEquals("", ((TextView) phone.findViewById(R.id.order_should_pay)).getText().toString());
		phone.findViewById(R.id.new_order_ok).performClick();
		// Ordering now toasts the same refusal instead of moving on to payment.
		assertEquals("该手机号码暂不支持充值", ShadowToast.getTextOfLatestToast());
	}
}

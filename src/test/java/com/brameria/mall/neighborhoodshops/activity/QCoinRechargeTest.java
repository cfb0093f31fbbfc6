/*
 * Covers QQ top-ups started from the home tile. order() walks from the tile through kind, number
 * and count to the pay screen. pay() clears earlier toasts, submits a password and waits for a new
 * toast, so each check reads only that attempt's answer. The first test pays, finds the order in
 * the orders list and sees the number offered again. The second test checks the refusals for an
 * empty password, a wrong one and a balance below the amount.
 */
package com.brameria.mall.neighborhoodshops.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brameria.mall.MallTestSupport;
import com.brameria.mall.R;
import com.brameria.mall.main.MainActivity;
import com.brameria.mall.mineorder.activity.MineOrderActivity;
import com.brameria.mall.mineorder.activity.QQOrderActivity;
import com.brameria.mall.neighborhoodshops.PayOkActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.MallServer;

/**
 * QQ top-ups from the home tile: a kind, the QQ number and count, the order (1016), the pay
 * password (1017) and the QQ orders list (1027).
 */
@RunWith(RobolectricTestRunner.class)
public class QCoinRechargeTest {

	@Before
	public void setUp() {
		MallTestSupport.startServer();
	}

	@After
	public void tearDown() {
		MallServer.stop();
	}

	/** From the QQ tile: picks a kind, enters the number and count, and places the order. */
	private static InputPayPasswordActivity order(MainActivity main, int kind, String qq, String count) {
		MallTestSupport.tapHomeTile(main, R.id.ll_qq_recharge);
		// kind is a view id on the recharge screen, such as R.id.ll_qq_coin; clicking it chooses
		// what is bought.
		MallTestSupport.follow(QCoinRechargeActivity.class).findViewById(kind).performClick();
		QCoinRechargeConfirmActivity confirm = MallTestSupport.follow(QCoinRechargeConfirmActivity.class);
		((AutoCompleteTextView) confirm.findViewById(R.id.et_qq_number)).setText(qq);
		((EditText) confirm.findViewById(R.id.et_month)).setText(count);
		confirm.findViewById(R.id.btn_recharge).performClick();
		// Returns the pay screen that the confirm button starts; no password has been entered yet.
		return MallTestSupport.follow(InputPayPasswordActivity.class);
	}

	/** Enters a pay password and waits for the screen's or the server's refusal. */
	private static void pay(InputPayPasswordActivity pay, String password) {
		// Reset first, or the previous attempt's toast would end the wait at once.
		ShadowToast.reset();
		((EditText) pay.findViewById(R.id.et_pay_password)).setText(password);
		pay.findViewById(R.id.btn_recharge_confirm).performClick();
		// Any toast ends the wait, whether the screen or the server raised it.
		MallTestSupport.await("the answer", () -> ShadowToast.getLatestToast() != null);
	}

	@Test
	public void qCoinsArePaidListedAndTheNumberOfferedAgain() {
		MainActivity main = MallTestSupport.launch();
		InputPayPasswordActivity pay = order(main, R.id.ll_qq_coin, "12345678", "10");
		// A count of 10 of this kind costs ￥10.00.
		assertEquals("￥10.00", ((TextView) pay.findViewById(R.id.tv_money)).getText().toString());
		((EditText) pay.findViewById(R.id.et_pay_password)).setText(MallTestSupport.PAY_PASSWORD);
		pay.findViewById(R.id.btn_recharge_confirm).performClick();
		PayOkActivity ok = MallTestSupport.follow(PayOkActivity.class);
		assertEquals("QQ服务", ((TextView) ok.findViewById(R.id.titleText)).getText().toString());

		// 我的 -> 我的订单 -> QQ充值订单
		MallTestSupport.touchTab(main, 4);
		// The tabs host their screens through the local activity manager, so the Mine tab's screen
		// is reached with getCurrentActivity().
		main.getLocalActivityManager().getCurrentActivity().findViewById(R.id.rl_mine_order).performClick();
		MallTestSupport.follow(MineOrderActivity.class).findViewById(R.id.rl_qq_order).performClick();
		QQOrderActivity orders = MallTestSupport.follow(QQOrderActivity.class);
		ListView list = (ListView) orders.findViewById(R.id.xListView);
		// More than 2 items are awaited, and position 1 is then read as the paid order's row.
		MallTestSupport.await("the QQ orders", () -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("QQ：12345678", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
		// The orders list shows the amount as a decimal followed by 元, unlike the ￥ form on the
		// pay screen.
		assertEquals("10.0 元", ((TextView) row.findViewById(R.id.tv_money)).getText().toString());
		assertEquals("已付款，充值中", ((TextView) row.findViewById(R.id.tv_order_type)).getText().toString());

		// 再次充值: 用过的QQ号出现在候选里
		MallTestSupport.touchTab(main, 0);
		main.getLocalActivityManager().getCurrentActivity().findViewById(R.id.ll_qq_recharge).performClick();
		MallTestSupport.follow(QCoinRechargeActivity.class).findViewById(R.id.ll_qq_member).performClick();
		AutoCompleteTextView field = (AutoCompleteTextView) MallTestSupport.follow(QCoinRechargeConfirmActivity.class)
				.findViewById(R.id.et_qq_number);
		ListAdapter offered = field.getAdapter();
		// The number field offers exactly one suggestion, the number used in the paid order above.
		assertEquals(1, offered.getCount());
		// Building a suggestion view needs a parent ViewGroup; the field's own parent serves.
		assertEquals("12345678", ((TextView) offered.getView(0, null, (ViewGroup) field.getParent())).getText().toString());
	}

	@Test
	public void payScreenRefusesAWrongPasswordAndAShortBalanceOnTheQqBranch() {
		MainActivity main = MallTestSupport.launch();
		// DNF黑钻 30个月 = 600元, 余额 500元
		InputPayPasswordActivity pay = order(main, R.id.ll_qq_balck_diamond, "12345678", "30");
		assertEquals("￥600.00", ((TextView) pay.findViewById(R.id.tv_money)).getText().toString());

		// All three attempts run on the same pay screen, and each one gets a different toast.
		pay(pay, "");
		assertEquals("支付密码不能为空", ShadowToast.getTextOfLatestToast());
		pay(pay, "135790");
		assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());
		pay(pay, MallTestSupport.PAY_PASSWORD);
		assertEquals("账户余额不足，请先充值", ShadowToast.getTextOfLatestToast());
		// None of the refused attempts started another screen, so the user stays on the pay
		// screen.
		assertEquals(null, MallTestSupport.nextStarted());
	}
}

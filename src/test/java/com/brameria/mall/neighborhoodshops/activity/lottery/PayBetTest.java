/*
 * Pays a bet list against the test server. A bet is built on a game screen, the confirmation
 * dialog is accepted, and the pay password screen is filled; the outcome is then read from the
 * screens and from the server's bill and order lists. Each test starts from the lottery menu with
 * a fresh server, and the balances asserted put the seeded account at 500元, so each expected
 * balance is 500 minus the amount paid. The login test keeps the confirmation screen's
 * ActivityController so it can pause that screen and send the login result back to it.
 */
package com.brameria.mall.neighborhoodshops.activity.lottery;

import static com.brameria.mall.neighborhoodshops.activity.lottery.LotteryTestSupport.tap;
import static com.brameria.mall.neighborhoodshops.activity.lottery.LotteryTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.EditText;

import com.brameria.mall.MallTestSupport;
import com.brameria.mall.R;
import com.brameria.mall.application.SoftApplication;
import com.brameria.mall.framework.network.RequestMaker;
import com.brameria.mall.login.activity.LoginActivity;
import com.brameria.mall.mineorder.bean.SportsOrderDetail;
import com.brameria.mall.mineorder.bean.SportsOrderListResponse;
import com.brameria.mall.mineorder.bean.WelfareOrderDetail;
import com.brameria.mall.mineorder.bean.WelfareOrderListResponse;
import com.brameria.mall.neighborhoodshops.PayOkActivity;
import com.brameria.mall.neighborhoodshops.activity.BuyLotteryActivity;
import com.brameria.mall.neighborhoodshops.activity.InputPayPasswordActivity;
import com.brameria.mall.personalcenter.bean.Bill;
import com.brameria.mall.personalcenter.bean.BillResponse;
import com.brameria.mall.widget.BetBallView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.MallServer;

/**
 * J5: paying the bet list: the confirm dialog, the pay password (1018 welfare, 1019 sports), the
 * result page and the balance; a wrong pay password, a short balance, and a login on the way.
 */
@RunWith(RobolectricTestRunner.class)
public class PayBetTest {

	private BuyLotteryActivity menu;

	@Before
	public void setUp() {
		MallTestSupport.startServer();
		// openMenu logs in through the server, so the server must be started first.
		menu = LotteryTestSupport.openMenu();
	}

	@After
	public void tearDown() {
		MallServer.stop();
	}

	/** 双色球 01-06 + 01, OK: the bet list. */
	private ActivityController<BetConfirmActivity> ssqBetList() {
		ShuangSeQiuActivity game = LotteryTestSupport.openGame(menu, R.id.ll_shaungseqiu, ShuangSeQiuActivity.class);
		// Six reds and one blue make one bet of 2元.
		tap((BetBallView) game.findViewById(R.id.betBallView_shuang_se_qiu_red), 0, 1, 2, 3, 4, 5);
		tap((BetBallView) game.findViewById(R.id.betBallView_shuang_se_qiu_blue), 0);
		game.findViewById(R.id.btn_ok).performClick();
		// followController keeps the confirmation screen's controller, which the login test needs
		// to pause it and hand it a result.
		return LotteryTestSupport.followController(BetConfirmActivity.class);
	}

	/** 确认投注, then the dialog's name and money, then its OK. */
	private static String confirmInDialog(BetConfirmActivity confirm) {
		confirm.findViewById(R.id.btn_tou_zhu_affirm_ok).performClick();
		// The dialog's name and money are read before its OK is clicked, and returned so the
		// caller can check them.
		Dialog dialog = ShadowDialog.getLatestDialog();
		String shown = ((android.widget.TextView) dialog.findViewById(R.id.tv_alert_dialog_lottery_name)).getText() + " "
				+ ((android.widget.TextView) dialog.findViewById(R.id.tv_alert_dialog_money)).getText();
		dialog.findViewById(R.id.btn_dialog_ok).performClick();
		LotteryTestSupport.idle();
		return shown;
	}

	private static void pay(InputPayPasswordActivity pay, String password) {
		((EditText) pay.findViewById(R.id.et_pay_password)).setText(password);
		pay.findViewById(R.id.btn_recharge_confirm).performClick();
	}

	private static Bill lastBill() {
		SoftApplication app = SoftApplication.softApplication;
		// Asks the server directly for page 1 of the bill list with the seeded credentials; the
		// tests treat its first entry as the newest bill.
		BillResponse bills = MallTestSupport.send(RequestMaker.getInstance().getBillListRequest(
				app.getUserInfo().userid, MallTestSupport.PHONE, MallTestSupport.PASSWORD, 1));
		return bills.billList.get(0);
	}

	@Test
	public void welfareBetIsPaidFromTheBalance() {
		BetConfirmActivity confirm = ssqBetList().get();
		((EditText) confirm.findViewById(R.id.et_multiple)).setText("2");
		// Multiple 2 doubles the single 2元 bet to 4.0元.
		assertEquals("双色球 4.0元", confirmInDialog(confirm));
		InputPayPasswordActivity pay = MallTestSupport.follow(InputPayPasswordActivity.class);
		assertEquals("￥4.00", text(pay, R.id.tv_money));
		pay(pay, MallTestSupport.PAY_PASSWORD);
		PayOkActivity ok = MallTestSupport.follow(PayOkActivity.class);
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		assertEquals("付款结果", ok.getIntent().getStringExtra("pay"));

		Bill bill = lastBill();
		assertEquals("双色球投注", bill.remark);
		assertEquals(4.0, bill.money, 0.001);
		// 500 − 4 = 496.
		assertEquals(496.0, bill.balance, 0.001);
		WelfareOrderListResponse orders = MallTestSupport.send(RequestMaker.getInstance()
				.getWelfareLotteryOrderListRequest(SoftApplication.softApplication.getUserInfo().userid,
						MallTestSupport.PHONE, MallTestSupport.PASSWORD, 1));
		WelfareOrderDetail line = orders.orderList.get(0).welfareOrderDetailList.get(0);
		// The reds are joined by commas, and the blue follows a colon.
		assertEquals("01,02,03,04,05,06:01", line.ball);
		assertEquals(42, line.playcode);
		assertEquals(Integer.valueOf(2), orders.orderList.get(0).multiple);
	}

	@Test
	public void sportsBetWithZhuiJiaGoesAs1019() {
		DaLeTouActivity game = LotteryTestSupport.openGame(menu, R.id.ll_daletou, DaLeTouActivity.class);
		tap((BetBallView) game.findViewById(R.id.betBallView_red), 0, 1, 2, 3, 4);
		tap((BetBallView) game.findViewById(R.id.betBallView_blue), 0, 1);
		// 追加 makes the single bet 3元.
		game.findViewById(R.id.cb_zuijia).performClick();
		game.findViewById(R.id.btn_ok).performClick();
		BetConfirmActivity confirm = MallTestSupport.follow(BetConfirmActivity.class);
		LotteryTestSupport.idle();
		assertEquals("大乐透 3.0元", confirmInDialog(confirm));
		InputPayPasswordActivity pay = MallTestSupport.follow(InputPayPasswordActivity.class);
		pay(pay, MallTestSupport.PAY_PASSWORD);
		MallTestSupport.follow(PayOkActivity.class);

		// 500 − 3 = 497.
		assertEquals(497.0, lastBill().balance, 0.001);
		SportsOrderListResponse orders = MallTestSupport.send(RequestMaker.getInstance().getSportsLotteryOrderListRequest(
				SoftApplication.softApplication.getUserInfo().userid, MallTestSupport.PHONE, MallTestSupport.PASSWORD, 1));
		SportsOrderDetail line = orders.orderList.get(0).sportsOrderDetailList.get(0);
		// The sports order writes front and back balls in brackets split by a slash, and addflag
		// "1" records the 追加.
		assertEquals("[01,02,03,04,05]/[01,02]", line.ball);
		assertEquals("1", line.addflag);
		assertEquals(3.0, line.buyprice, 0.001);
	}

	@Test
	public void wrongPayPasswordAndShortBalanceAreRefused() {
		BetConfirmActivity confirm = ssqBetList().get();
		((EditText) confirm.findViewById(R.id.et_multiple)).setText("300");
		// 300 × 2元 = 600元, which is more than the 500元 balance.
		assertEquals("双色球 600.0元", confirmInDialog(confirm));
		InputPayPasswordActivity pay = MallTestSupport.follow(InputPayPasswordActivity.class);
		// A wrong pay password; the refusal comes after a server reply, so the next line waits for
		// its toast.
		pay(pay, "135791");
		MallTestSupport.await("the refusal", () -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(pay.isFinishing());
		pay(pay, MallTestSupport.PAY_PASSWORD);
		MallTestSupport.await("the refusal", () -> "账户余额不足，请先充值".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(pay.isFinishing());
		// Neither refusal started another screen.
		assertNull(MallTestSupport.nextStarted());
		// 没有扣款: 最后一笔账仍是开户存入
		assertEquals(500.0, lastBill().balance, 0.001);
		assertEquals("开户存入", lastBill().remark);
	}

	@Test
	public void loggedOutTheLoginReturnsToTheBet() {
		ActivityController<BetConfirmActivity> controller = ssqBetList();
		// 会话在投注确认页上失效
		SoftApplication.softApplication.setLoginStatus(false);
		// With the session marked as logged out, confirming opens LoginActivity instead of the pay
		// screen.
		confirmInDialog(controller.get());
		// 登录页为投注确认页的结果而开(系统记下调用方)
		Intent request = MallTestSupport.nextStarted();
		assertEquals(LoginActivity.class.getName(), request.getComponent().getClassName());
		ActivityController<LoginActivity> opened = Robolectric.buildActivity(LoginActivity.class, request);
		// The calling activity is set to the confirmation screen so that the login's result has a
		// caller.
		shadowOf(opened.get()).setCallingActivity(new ComponentName(controller.get(), BetConfirmActivity.class));
		LoginActivity login = opened.setup().get();
		// The confirmation screen is paused, as it is behind the login screen.
		controller.pause();
		// 记住的账号在登录页自动登录
		MallTestSupport.await("the login", () -> login.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		// Hands the login's result code and intent to the confirmation screen and resumes it,
		// which then goes on to the pay screen.
		LotteryTestSupport.returnResult(controller, login);

		InputPayPasswordActivity pay = MallTestSupport.follow(InputPayPasswordActivity.class);
		pay(pay, MallTestSupport.PAY_PASSWORD);
		MallTestSupport.follow(PayOkActivity.class);
		// 500 − 2 = 498.
		assertEquals(498.0, lastBill().balance, 0.001);
	}
}

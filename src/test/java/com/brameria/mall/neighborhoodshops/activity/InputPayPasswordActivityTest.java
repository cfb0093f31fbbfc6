/*
 * Pays a checked-out shop order from the account balance through the pay-password screen. submit
 * confirms an order whose pay method is still the default E钱包支付 and follows it to the pay screen.
 * pay types a password and confirms, and balance reads the account's amount back from the server.
 * The tests cover a wrong password followed by the right one, a balance too short for the order,
 * and a newly registered account that has not done real-name verification.
 */
package com.brameria.mall.neighborhoodshops.activity;

import static com.brameria.mall.MallTestSupport.checkOut;
import static com.brameria.mall.MallTestSupport.lastOrder;
import static com.brameria.mall.MallTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.brameria.mall.MallTestSupport;
import com.brameria.mall.R;
import com.brameria.mall.framework.network.RequestMaker;
import com.brameria.mall.login.activity.LoginActivity;
import com.brameria.mall.main.MainActivity;
import com.brameria.mall.personalcenter.activity.AccountRechargeActivity;
import com.brameria.mall.personalcenter.activity.RealnameAuthActivity;
import com.brameria.mall.personalcenter.bean.PersonalInfoResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.MallServer;

/**
 * Paying a confirmed shop order from the balance with the pay password.
 */
@RunWith(RobolectricTestRunner.class)
public class InputPayPasswordActivityTest {

	@Before
	public void setUp() {
		MallTestSupport.startServer();
	}

	@After
	public void tearDown() {
		MallServer.stop();
	}

	/** Confirms the checked-out order with the default E钱包 pay and reaches the pay screen. */
	static InputPayPasswordActivity submit(NewShopOrderActivity order) {
		// Asserting the default first makes sure the confirm leads to the pay-password screen and
		// not to a pay-on-delivery result.
		assertEquals("E钱包支付", text(order, R.id.tv_payflag));
		order.findViewById(R.id.new_order_ok).performClick();
		return MallTestSupport.follow(InputPayPasswordActivity.class);
	}

	static void pay(InputPayPasswordActivity pay, String password) {
		((EditText) pay.findViewById(R.id.et_pay_password)).setText(password);
		pay.findViewById(R.id.btn_recharge_confirm).performClick();
	}

	static double balance() {
		PersonalInfoResponse r = MallTestSupport.send(RequestMaker.getInstance().getPersonalInfoRequest("",
				MallTestSupport.PHONE, MallTestSupport.PASSWORD));
		return r.personalInfo.amount;
	}

	@Test
	public void aWrongPayPasswordIsRefusedTheRightOnePaysTheOrder() {
		// 3 × 12.90 = 38.70, less 3 (满30减3), 5 (首单) and the 5 new-user voucher, gives 25.70.
		InputPayPasswordActivity pay = submit(checkOut("P100105,3"));
		assertEquals("￥25.70", text(pay, R.id.tv_money));

		pay(pay, "135790");
		MallTestSupport.await("the refusal", () -> ShadowToast.showedToast("支付密码错误"));
		// A refused payment leaves the order at state "1" and starts no screen, so the same pay
		// screen can be used again.
		assertEquals("1", lastOrder().state);
		assertNull(MallTestSupport.nextStarted());

		pay(pay, MallTestSupport.PAY_PASSWORD);
		NewSendPayResultActivity result = MallTestSupport.follow(NewSendPayResultActivity.class);
		assertEquals("￥25.70", text(result, R.id.send_pay_money));
		assertEquals("E钱包支付", text(result, R.id.result_pay_flag));
		assertEquals("2", lastOrder().state);
		// 500 − 25.70 = 474.30: the right password pays the order, moves it to state "2" and takes
		// the sum from the balance.
		assertEquals(474.30, balance(), 0.001);
	}

	@Test
	public void aShortBalanceOpensTheTopUpForTheAmount() {
		// 45 × 12.90 = 580.50, 满60减8, 首单减5, 新人券5 元: 562.50 > 余额 500
		InputPayPasswordActivity pay = submit(checkOut("P100105,45"));
		pay(pay, MallTestSupport.PAY_PASSWORD);
		AccountRechargeActivity topUp = MallTestSupport.follow(AccountRechargeActivity.class);
		assertEquals("账户余额不足，请先充值", text(topUp, R.id.tv_tip));
		assertEquals(View.VISIBLE, topUp.findViewById(R.id.tv_tip).getVisibility());
		// The top-up screen is prefilled with the whole order amount, 562.50, while the order
		// stays unpaid and the balance stays at 500.
		assertEquals("562.50", text(topUp, R.id.et_money));
		assertEquals("1", lastOrder().state);
		assertEquals(500.0, balance(), 0.001);
	}

	@Test
	public void anUnverifiedAccountIsSentToRealNameVerification() {
		String phone = "13900000001";
		String password = "135791";
		MainActivity main = MallTestSupport.launch();
		// A new account is registered with the SMS code the local server recorded for its phone,
		// then logged in through the login screen so that the app holds its session.
		MallTestSupport.send(RequestMaker.getInstance().getSmsRequest("", phone, ""));
		MallTestSupport.send(RequestMaker.getInstance().newrRegistRequest(phone, password, password,
				MallServer.lastSmsCode(phone)));
		MallTestSupport.touchTab(main, 1);
		LoginActivity login = MallTestSupport.follow(LoginActivity.class);
		((EditText) login.findViewById(R.id.et_phone)).setText(phone);
		((EditText) login.findViewById(R.id.et_password)).setText(password);
		login.findViewById(R.id.btn_login).performClick();
		main = MallTestSupport.follow(MainActivity.class);
		// The new account needs an address and a cart item before checkOut(main, 1) can build an
		// order for it.
		MallTestSupport.send(RequestMaker.getInstance().saveAddressRequest("", phone, password, "", phone, "李娜",
				"北京市朝阳区望京西园二区216号楼", ""));
		MallTestSupport.send(RequestMaker.getInstance().getAddShoppingCartRequest("", phone, password, "P100105", 3, "", ""));

		InputPayPasswordActivity pay = submit(MallTestSupport.checkOut(main, 1));
		// The account's login password is typed as the pay password; the result is a move to
		// RealnameAuthActivity with a toast, and the pay screen finishes.
		pay(pay, password);
		MallTestSupport.follow(RealnameAuthActivity.class);
		assertTrue(ShadowToast.showedToast("请先完成实名认证"));
		assertTrue(pay.isFinishing());
	}
}

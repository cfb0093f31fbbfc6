/*
 * Pays a merchant from the home page's pay tile: a store code and an amount are entered, the pay
 * password is confirmed, and the result is checked on the success screen and against the server's
 * e-wallet order list and the account balance. An empty store code must be refused with toasts,
 * open no screen and leave the form open.
 */
package com.brameria.mall.neighborhoodshops.activity;

import static com.brameria.mall.MallTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.brameria.mall.MallTestSupport;
import com.brameria.mall.R;
import com.brameria.mall.framework.network.RequestMaker;
import com.brameria.mall.mineorder.bean.EWalletResponse;
import com.brameria.mall.neighborhoodshops.PayOkActivity;
import com.brameria.mall.personalcenter.bean.PersonalInfoResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.MallServer;

/**
 * Paying a merchant by its store code, from the home page's 付款 button.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoInputActivityTest {

	@Before
	public void setUp() {
		MallTestSupport.startServer();
	}

	@After
	public void tearDown() {
		MallServer.stop();
	}

	/** The home page's 付款 button, logged in. */
	private static AutoInputActivity open() {
		MallTestSupport.tapHomeTile(MallTestSupport.launch(), R.id.rl_e_pay);
		return MallTestSupport.follow(AutoInputActivity.class);
	}

	private static void enter(AutoInputActivity screen, String code, String amount) {
		((EditText) screen.findViewById(R.id.et_shanghuhao)).setText(code);
		((EditText) screen.findViewById(R.id.et_pay_password1)).setText(amount);
		// Both fields are set before the confirm click; callers then follow whatever screen the
		// click starts, or check that none starts.
		screen.findViewById(R.id.btn_recharge_confirm1).performClick();
	}

	@Test
	public void payAMerchantByItsCode() {
		AutoInputActivity screen = open();
		enter(screen, "1001", "12.345");
		// The amount field keeps two decimal places: 12.345 reads back as 12.34, and that is the
		// sum paid and shown.
		assertEquals("12.34", ((EditText) screen.findViewById(R.id.et_pay_password1)).getText().toString());

		InputPayPasswordActivity pay = MallTestSupport.follow(InputPayPasswordActivity.class);
		assertEquals("￥12.34", text(pay, R.id.tv_money));
		((EditText) pay.findViewById(R.id.et_pay_password)).setText(MallTestSupport.PAY_PASSWORD);
		pay.findViewById(R.id.btn_recharge_confirm).performClick();
		PayOkActivity ok = MallTestSupport.follow(PayOkActivity.class);
		assertEquals("您为1001号商户　支付12.34元", text(ok, R.id.tv_pay_success));

		EWalletResponse orders = MallTestSupport.send(RequestMaker.getInstance().getEWalletOrderListRequest("",
				MallTestSupport.PHONE, MallTestSupport.PASSWORD, 1));
		// The newest e-wallet order reports state "2" after the payment.
		assertEquals("2", orders.orderList.get(0).state);
		PersonalInfoResponse me = MallTestSupport.send(RequestMaker.getInstance().getPersonalInfoRequest("",
				MallTestSupport.PHONE, MallTestSupport.PASSWORD));
		// The balance drops from 500 to 487.66, that is 500 − 12.34.
		assertEquals(487.66, me.personalInfo.amount, 0.001);
	}

	@Test
	public void anEmptyStoreCodeIsRefused() {
		AutoInputActivity screen = open();
		enter(screen, "", "10");
		// Both toasts appear for the empty code; the test waits for one and then checks that the
		// other was shown as well.
		MallTestSupport.await("the refusal", () -> ShadowToast.showedToast("返回信息错误"));
		assertTrue(ShadowToast.showedToast("商家不存在"));
		// No screen starts and the form stays open, ready for a corrected code.
		assertNull(MallTestSupport.nextStarted());
		assertFalse(screen.isFinishing());
	}
}

/*
 * Drives one phone top-up end to end against the local test server. It logs in, opens the recharge
 * screen directly and waits for the number lookup. It then picks an amount in the dialog, pays
 * with the test pay password and checks the success screen's title. The server starts before each
 * test and stops after it.
 */
package com.brameria.mall.neighborhoodshops.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.brameria.mall.MallTestSupport;
import com.brameria.mall.R;
import com.brameria.mall.neighborhoodshops.PayOkActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import server.MallServer;

/**
 * The older phone top-up screen (no caller starts it from the launcher now): its order (1014) goes
 * on to the pay screen as a phone recharge and is paid with 1015.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneRechargeActivityTest {

	@Before
	public void setUp() {
		MallTestSupport.startServer();
	}

	@After
	public void tearDown() {
		MallServer.stop();
	}

	@Test
	public void orderIsPaidOnThePayScreensPhoneBranch() {
		MallTestSupport.logIn(MallTestSupport.launch());
		MallTestSupport.nextStarted(); // the login screen's way back to the tabs
		// Built straight with Robolectric instead of being followed from another screen; setup()
		// takes it through create, start and resume.
		PhoneRechargeActivity phone = Robolectric.buildActivity(PhoneRechargeActivity.class).setup().get();
		((AutoCompleteTextView) phone.findViewById(R.id.et_phone_number)).setText("13901001234");
		TextView info = (TextView) phone.findViewById(R.id.tv_phonenumber_info);
		// The server answers the number lookup asynchronously, so this polls until the info line
		// holds some text before an amount is picked.
		MallTestSupport.await("the lookup", () -> info.getText().length() > 0);
		phone.findViewById(R.id.rl_money).performClick();
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2); // 50元
		phone.findViewById(R.id.btn_recharge).performClick();

		InputPayPasswordActivity pay = MallTestSupport.follow(InputPayPasswordActivity.class);
		// The amount carried to the pay screen is the 50 picked in the dialog, shown with two
		// decimals.
		assertEquals("￥50.00", ((TextView) pay.findViewById(R.id.tv_money)).getText().toString());
		((EditText) pay.findViewById(R.id.et_pay_password)).setText(MallTestSupport.PAY_PASSWORD);
		pay.findViewById(R.id.btn_recharge_confirm).performClick();
		PayOkActivity ok = MallTestSupport.follow(PayOkActivity.class);
		// The success title names the branch that handled the order, here the phone top-up.
		assertEquals("手机直充", ((TextView) ok.findViewById(R.id.titleText)).getText().toString());
	}
}

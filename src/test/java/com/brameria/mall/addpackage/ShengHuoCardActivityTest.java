/*
 * Covers the life-card top-up screen reached from a home tile. openWithCode launches the app,
 * opens the screen, asks for an SMS code and returns once the "sent" toast appears. charge fills
 * in the card password and code, presses charge and waits for any toast. The real code is read
 * back through MallServer.lastSmsCode for the test phone, so no test hard-codes it. The success
 * test follows the confirm dialog to the balance screen and checks the newest bill row.
 */
package com.brameria.mall.addpackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brameria.mall.MallTestSupport;
import com.brameria.mall.R;
import com.brameria.mall.personalcenter.activity.BalanceActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.MallServer;

/**
 * Life-card top-up from the home tile ll_lottery_ticket: SMS code (3050), card password and code
 * (3048), then the balance details.
 */
@RunWith(RobolectricTestRunner.class)
public class ShengHuoCardActivityTest {

	@Before
	public void setUp() {
		MallTestSupport.startServer();
	}

	@After
	public void tearDown() {
		MallServer.stop();
	}

	/** From the tile, with an SMS code asked for and received. */
	private static ShengHuoCardActivity openWithCode() {
		MallTestSupport.tapHomeTile(MallTestSupport.launch(), R.id.ll_lottery_ticket);
		ShengHuoCardActivity card = MallTestSupport.follow(ShengHuoCardActivity.class);
		card.findViewById(R.id.btn_get_checkcode).performClick();
		MallTestSupport.await("the SMS code", () -> "验证码已发送至您手机，请查收".equals(ShadowToast.getTextOfLatestToast()));
		return card;
	}

	private static void charge(ShengHuoCardActivity card, String cardpass, String code) {
		// Clears earlier toasts so the await below can only end on the answer to this charge, not
		// on the SMS toast or a previous attempt.
		ShadowToast.reset();
		((EditText) card.findViewById(R.id.et_cardpass)).setText(cardpass);
		((EditText) card.findViewById(R.id.et_check_code)).setText(code);
		card.findViewById(R.id.btn_charge).performClick();
		// Any toast ends the wait, and the caller then checks which text it was.
		MallTestSupport.await("the answer", () -> ShadowToast.getLatestToast() != null);
	}

	@Test
	public void cardTopsUpTheBalance() {
		ShengHuoCardActivity card = openWithCode();
		assertEquals("手机号码 : " + MallTestSupport.PHONE, ((TextView) card.findViewById(R.id.tv_phone)).getText().toString());
		charge(card, "SHK8A2B6", MallServer.lastSmsCode(MallTestSupport.PHONE));
		assertEquals("充值成功", ShadowToast.getTextOfLatestToast());
		AlertDialog asked = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(asked);
		// Pressing the dialog's positive button is what leads on to BalanceActivity.
		asked.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		BalanceActivity balance = MallTestSupport.follow(BalanceActivity.class);
		ListView list = (ListView) balance.findViewById(R.id.xListView);
		// Waits for more than two rows before reading row 1, which is the top-up bill: +100.0
		// taken from an account that ends at 600.0 means it stood at 500.0 before the charge.
		MallTestSupport.await("the bills", () -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("生活卡充值", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
		assertEquals("+￥100.0", ((TextView) row.findViewById(R.id.tv_balance_money)).getText().toString());
		assertEquals("账户：￥600.0", ((TextView) row.findViewById(R.id.tv_balance)).getText().toString());
	}

	@Test
	public void shortCardWrongCodeAndUnknownCardAreRefused() {
		ShengHuoCardActivity card = openWithCode();
		String code = MallServer.lastSmsCode(MallTestSupport.PHONE);
		// SHK8A2B has only 7 characters, so it fails the 8-character rule even though the code is
		// correct.
		charge(card, "SHK8A2B", code);
		assertEquals("卡密不正确,请输入8位数字字母组合", ShadowToast.getTextOfLatestToast());
		// The card password here is the one that succeeds, so only the empty code can cause this
		// refusal.
		charge(card, "SHK8A2B6", "");
		assertEquals("手机验证码不能为空", ShadowToast.getTextOfLatestToast());
		// Eight characters and a correct code, but not a card the server accepts.
		charge(card, "SHK0000X", code);
		assertEquals("卡密不正确", ShadowToast.getTextOfLatestToast());
		// Picks a six-digit code that always differs from the real one: if the sent code happens
		// to be 000000, 111111 is used instead.
		charge(card, "SHK8A2B6", code.equals("000000") ? "111111" : "000000");
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
	}
}

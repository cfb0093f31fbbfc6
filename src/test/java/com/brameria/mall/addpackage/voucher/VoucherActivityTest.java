/*
 * Opens the voucher list from the personal-centre tab of a logged-in launch, waits for the user's
 * vouchers to load from the mall server, then adds codes through the add dialog. add opens the
 * dialog, takes the newest one shown, types the code and confirms. The three codes cover a refusal
 * by the page's own format check, a refusal by the server and a success.
 */
package com.brameria.mall.addpackage.voucher;

import static com.brameria.mall.MallTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;

import com.brameria.mall.MallTestSupport;
import com.brameria.mall.R;
import com.brameria.mall.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.MallServer;

/**
 * My vouchers from the personal centre, and adding one by its code.
 */
@RunWith(RobolectricTestRunner.class)
public class VoucherActivityTest {

	@Before
	public void setUp() {
		MallTestSupport.startServer();
	}

	@After
	public void tearDown() {
		MallServer.stop();
	}

	private static void add(VoucherActivity vouchers, String code) {
		vouchers.findViewById(R.id.btn_add).performClick();
		// Each call opens a new dialog, so the latest one is the one just opened.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.et_vouchernum)).setText(code);
		dialog.findViewById(R.id.btn_dialog_add).performClick();
	}

	@Test
	public void myVouchersAndAddingOneByCode() {
		MainActivity main = MallTestSupport.launchLoggedIn();
		MallTestSupport.touchTab(main, 4);
		main.getLocalActivityManager().getCurrentActivity().findViewById(R.id.rl_voucher).performClick();
		VoucherActivity vouchers = MallTestSupport.follow(VoucherActivity.class);
		ListView list = (ListView) vouchers.findViewById(R.id.xListView);
		MallTestSupport.await("my vouchers", () -> texts(list).contains("新人满30减5元券"));
		assertTrue(texts(list).contains("无门槛3元代金券"));

		add(vouchers, "BIG0002");
		// Seven characters fail the page's own eight-character check, so the toast is there
		// already without any wait.
		assertTrue(ShadowToast.showedToast("编号不正确,请输入8位数字字母组合"));
		add(vouchers, "ABCDEFGH");
		// Eight letters pass the format check and go to the server, whose refusal toast arrives
		// asynchronously.
		MallTestSupport.await("the refusal", () -> ShadowToast.showedToast("兑换码无效"));
		add(vouchers, "BIG00020");
		// A valid code adds its voucher, and the list then reloads to show it.
		MallTestSupport.await("the new voucher", () -> texts(list).contains("满100减20元券"));
		assertTrue(ShadowToast.showedToast("获取代金券成功"));
	}
}

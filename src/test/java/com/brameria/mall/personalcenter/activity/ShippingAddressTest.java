/*
 * Logs in, opens the default receiver from the "me" tab and checks it shows the saved name. It
 * then saves a new receiver. A one-character name and then a ten-digit phone are refused on the
 * screen before a valid pair is sent. The address list then comes from the server with the new
 * receiver first.
 */
package com.brameria.mall.personalcenter.activity;

import static com.brameria.mall.MallTestSupport.await;
import static com.brameria.mall.MallTestSupport.follow;
import static com.brameria.mall.MallTestSupport.launch;
import static com.brameria.mall.MallTestSupport.logIn;
import static com.brameria.mall.MallTestSupport.nextStarted;
import static com.brameria.mall.MallTestSupport.touchTab;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.brameria.mall.MallTestSupport;
import com.brameria.mall.R;
import com.brameria.mall.addpackage.chooseaddress.Address;
import com.brameria.mall.addpackage.chooseaddress.ChooseAddressActivity;
import com.brameria.mall.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.MallServer;

/**
 * 默认收货人(1012): 改了保存后, 服务器的收货地址里它排第一; 姓名和手机号先在本页检查。
 */
@RunWith(RobolectricTestRunner.class)
public class ShippingAddressTest {

	@Before
	public void setUp() {
		MallTestSupport.startServer();
	}

	@After
	public void tearDown() {
		MallServer.stop();
	}

	private static String text(Activity screen, int id) {
		return ((EditText) screen.findViewById(id)).getText().toString();
	}

	/**
	 * Fills the name, phone and address fields and taps save, so each call is one save attempt.
	 */
	private static void fill(Activity screen, String name, String phone, String address) {
		((EditText) screen.findViewById(R.id.et_name)).setText(name);
		((EditText) screen.findViewById(R.id.et_phone)).setText(phone);
		((EditText) screen.findViewById(R.id.et_PostalAddress)).setText(address);
		screen.findViewById(R.id.btn_modify).performClick();
	}

	@Test
	public void saveTheReceiver() {
		MainActivity main = launch();
		logIn(main);
		nextStarted();
		touchTab(main, 4);
		Activity me = main.getLocalActivityManager().getCurrentActivity();
		me.findViewById(R.id.rl_shipping_address).performClick();
		ShippingAddressActivity receiver = follow(ShippingAddressActivity.class);
		assertEquals("张伟", text(receiver, R.id.et_name));

		fill(receiver, "王", "13911112222", "北京市朝阳区望京西园一区5号楼");
		// The name is refused on the screen, so the toast is read at once without waiting for the
		// server.
		assertEquals("收件人姓名格式错误", ShadowToast.getTextOfLatestToast());
		fill(receiver, "王芳", "1391111222", "北京市朝阳区望京西园一区5号楼");
		// With a valid name, the ten-digit phone is the next check that fails.
		assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
		fill(receiver, "王芳", "13911112222", "北京市朝阳区望京西园一区5号楼");
		// Only a valid name and phone reach the server, whose answer is awaited.
		await("the save", () -> ShadowToast.showedToast("修改成功"));

		me.findViewById(R.id.rl_address).performClick();
		ChooseAddressActivity addresses = follow(ChooseAddressActivity.class);
		ListView list = (ListView) addresses.findViewById(R.id.xListView);
		// Waits for the list to hold its wrapped adapter with both addresses; the instanceof check
		// avoids a cast before the first answer.
		await("the addresses", () -> list.getAdapter() instanceof HeaderViewListAdapter
				&& ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 2);
		// The first item of the wrapped adapter is the receiver just saved, so it leads the
		// server's list.
		Address first = (Address) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getItem(0);
		assertEquals("王芳", first.receivename);
		assertEquals("13911112222", first.receivephone);
	}
}

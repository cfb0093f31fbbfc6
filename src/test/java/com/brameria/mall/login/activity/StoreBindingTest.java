/*
 * Tests changing the user's store through the real screens against MallServer, started and stopped
 * around each test. openSearchBind walks from the me tab through the current store's card to the
 * change screen. search runs a lookup by store number and returns whatever intent the app starts
 * next. The tests bind a found store and log in again, list stores near a placed device location,
 * and check that a lookup carries the logged-in user's identity after another account was
 * registered on the same device.
 */
package com.brameria.mall.login.activity;

import static com.brameria.mall.MallTestSupport.PASSWORD;
import static com.brameria.mall.MallTestSupport.PHONE;
import static com.brameria.mall.MallTestSupport.await;
import static com.brameria.mall.MallTestSupport.follow;
import static com.brameria.mall.MallTestSupport.launch;
import static com.brameria.mall.MallTestSupport.logIn;
import static com.brameria.mall.MallTestSupport.nextStarted;
import static com.brameria.mall.MallTestSupport.touchTab;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brameria.mall.MallTestSupport;
import com.brameria.mall.R;
import com.brameria.mall.application.SoftApplication;
import com.brameria.mall.login.bean.Store;
import com.brameria.mall.login.bean.UserInfo;
import com.brameria.mall.main.MainActivity;
import com.brameria.mall.nearby.bean.NearbyBusiness;
import com.brameria.mall.newfuncition.user.activity.BindNearShopListActivity;
import com.brameria.mall.newfuncition.user.activity.SearchBindActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.MallServer;

/**
 * 绑定门店: 从"我的门店"名片换绑, 按编号查找(1002)、看名片、绑定(1003); 附近的门店(1038, 定位)。
 */
@RunWith(RobolectricTestRunner.class)
public class StoreBindingTest {

	@Before
	public void setUp() {
		MallTestSupport.startServer();
	}

	@After
	public void tearDown() {
		MallServer.stop();
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** Logged in as the seeded user: "me", my store card, "change store". */
	private static SearchBindActivity openSearchBind(MainActivity main) {
		touchTab(main, 4);
		main.getLocalActivityManager().getCurrentActivity().findViewById(R.id.rl_store).performClick();
		StoreIntrosActivity card = follow(StoreIntrosActivity.class);
		// The user is bound to this store before any test changes it.
		assertEquals("邻家便利店(望京店)", text(card, R.id.tv_store_name));
		card.findViewById(R.id.tv_change_business).performClick();
		return follow(SearchBindActivity.class);
	}

	/**
	 * Opens the number search, submits businessno and waits until the app starts another screen.
	 * The intent is returned instead of a screen so callers can read its extras. The one-element
	 * array lets the lambda store the result, since a lambda cannot assign a local variable.
	 */
	private static Intent search(SearchBindActivity bind, String businessno) {
		bind.findViewById(R.id.bt_search_no).performClick();
		SearchStoreActivity search = follow(SearchStoreActivity.class);
		((EditText) search.findViewById(R.id.et_search_condition)).setText(businessno);
		search.findViewById(R.id.btn_search).performClick();
		final Intent[] next = new Intent[1];
		await("the store", () -> (next[0] = nextStarted()) != null);
		return next[0];
	}

	@Test
	public void findAStoreByItsNumberAndBindIt() {
		MainActivity main = launch();
		logIn(main);
		nextStarted();
		SearchBindActivity bind = openSearchBind(main);
		bind.findViewById(R.id.bt_search_no).performClick();
		SearchStoreActivity search = follow(SearchStoreActivity.class);
		((EditText) search.findViewById(R.id.et_search_condition)).setText("1009");
		search.findViewById(R.id.btn_search).performClick();
		await("the server's answer", () -> ShadowToast.showedToast("没有找到编号为1009的商家"));
		((EditText) search.findViewById(R.id.et_search_condition)).setText("1002");
		search.findViewById(R.id.btn_search).performClick();
		// A known number opens the store's introduction.
		StoreIntroActivity intro = follow(StoreIntroActivity.class);
		assertEquals("鲜果园果蔬生鲜", text(intro, R.id.storeName));
		assertEquals("商户编号： 1002", text(intro, R.id.store_code));

		intro.findViewById(R.id.btn_bind).performClick();
		// Binding ends with a dialog, recognised by its re-login view rather than by any text.
		await("the binding", () -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.tv_change_bind_login) != null);
		// 绑定结果记在本地用户上
		UserInfo user = SoftApplication.softApplication.getUserInfo();
		// Binding also updates the local UserInfo: businessno becomes the store's number and
		// bindingflag reads "1".
		assertEquals("1002", user.businessno);
		assertEquals("1", user.bindingflag);
		// 换绑后重新登录, 服务器返回新门店
		Dialog changed = ShadowDialog.getLatestDialog();
		changed.findViewById(R.id.tv_change_bind_login).performClick();
		LoginActivity login = follow(LoginActivity.class);
		((EditText) login.findViewById(R.id.et_password)).setText(PASSWORD);
		login.findViewById(R.id.btn_login).performClick();
		await("the login", () -> SoftApplication.softApplication.isLogin());
		// The new store's name now comes back in the server's login answer, so the binding was
		// stored there too.
		assertEquals("鲜果园果蔬生鲜", SoftApplication.softApplication.getUserInfo().shopname);
	}

	@Test
	public void storesNearMe() {
		// Places the device on the network provider before the app asks, since the nearby request
		// needs a location.
		MallTestSupport.placeDevice(LocationManager.NETWORK_PROVIDER);

		MainActivity main = launch();
		logIn(main);
		nextStarted();
		openSearchBind(main).findViewById(R.id.bt_search_near).performClick();
		BindNearShopListActivity near = follow(BindNearShopListActivity.class);
		ListView list = (ListView) near.findViewById(R.id.bind_near_shop_list);
		// The adapter is wrapped because the list has header views. Waiting on the inner count
		// ensures at least 4 stores.
		await("the stores near me", () -> list.getAdapter() instanceof HeaderViewListAdapter
				&& ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() >= 4);
		NearbyBusiness first = (NearbyBusiness) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getItem(0);
		// Position 1 is wrapped item 0, because one header view takes position 0; the name check
		// below confirms this.
		list.performItemClick(null, 1, 0);
		StoreIntroActivity intro = follow(StoreIntroActivity.class);
		assertEquals(first.store.shopname, text(intro, R.id.storeName));
	}

	@Test
	public void theSearchGoesOutAsTheLoggedInUser() {
		// 先在本机注册过另一个账号, 退出后用老账号登录
		MainActivity main = launch();
		// Registers and logs in a second account on this device; it is then logged out, so another
		// user's data exists before the seeded user logs in.
		MallTestSupport.register(main, "13912345678", "135791");
		touchTab(main, 4);
		main.getLocalActivityManager().getCurrentActivity().findViewById(R.id.btn_logout).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		LoginActivity login = follow(LoginActivity.class);
		((EditText) login.findViewById(R.id.et_phone)).setText(PHONE);
		((EditText) login.findViewById(R.id.et_password)).setText(PASSWORD);
		login.findViewById(R.id.btn_login).performClick();
		await("the login", () -> SoftApplication.softApplication.isLogin());
		// Discards the MainActivity intent the login queued.
		nextStarted();

		// 老账号关注了1003: 服务器认出了查找的人
		Intent card = search(openSearchBind(launch()), "1003");
		// attentionflag reflects the older account's follow of 1003. This shows the server
		// identified the logged-in user, not the account registered first.
		assertEquals("2", ((Store) card.getSerializableExtra("Store")).attentionflag);
	}
}

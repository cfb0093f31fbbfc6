package com.brameria.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.app.ActivityGroup;
import android.app.ActivityThread;
import android.app.ComponentCaller;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.brameria.mall.application.SoftApplication;
import com.brameria.mall.framework.db.AppDataBaseHelper;
import com.brameria.mall.addpackage.shoporder.ShopHistoryOrderList;
import com.brameria.mall.addpackage.shoporder.ShopHistoryOrderListResponse;
import com.brameria.mall.framework.network.Request;
import com.brameria.mall.framework.network.RequestMaker;
import com.brameria.mall.framework.spfs.SharedPrefHelper;
import com.brameria.mall.login.activity.LoginActivity;
import com.brameria.mall.main.MainActivity;
import com.brameria.mall.regist.activity.RegistActivity;
import com.brameria.mall.neighborhoodshops.activity.NewShopOrderActivity;
import com.brameria.mall.neighborhoodshops.activity.ShoppingCartActivity;
import com.brameria.mall.neighborhoodshops.bean.ConfirmOrderResponse;
import com.brameria.mall.neighborhoodshops.bean.NewShopOrderResponse;
import com.brameria.mall.neighborhoodshops.bean.OrderList;
import com.brameria.mall.neighborhoodshops.bean.ProductOrder;
import com.brameria.mall.welcome.WelcomeActivity2;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.Collections;
import java.util.Locale;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import server.MallServer;

/**
 * Runs the app as its user does: the replacement server in-process, the screens started by the
 * intents the app itself sends, and the main looper driven until the answers arrive.
 */
public class MallTestSupport {

	/** The replacement server's seeded account. */
	public static final String PHONE = "13800000000";
	public static final String PASSWORD = "135790";
	public static final String PAY_PASSWORD = "246810";

	/** A fresh server with the seeded state; the app's preferences and database helpers fresh too. */
	public static void startServer() {
		MallServer.stop();
		MallServer.start();
		freshProcess();
	}

	/**
	 * Puts this device at Wangjing, Beijing, as AppStart does: a fix from the given provider
	 * (LocationManager.NETWORK_PROVIDER or GPS_PROVIDER) and its address for the geocoder.
	 */
	public static void placeDevice(String provider) {
		Location here = new Location(provider);
		here.setLatitude(39.9935);
		here.setLongitude(116.4730);
		here.setTime(System.currentTimeMillis());
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).simulateLocation(here);
		Address address = new Address(Locale.CHINA);
		address.setAdminArea("北京市");
		address.setLocality("北京市");
		address.setSubLocality("朝阳区");
		address.setThoroughfare("望京街");
		address.setAddressLine(0, "北京市朝阳区望京街");
		Geocoder geocoder = new Geocoder(RuntimeEnvironment.getApplication(), Locale.CHINA);
		shadowOf(geocoder).setFromLocation(Collections.singletonList(address));
		LocationClient.setGeocoderForTest(geocoder);
	}

	/** Lets the app's threads, timers and server calls run until the condition holds. */
	public static void await(String what, BooleanSupplier condition) {
		for (int i = 0; i < 400; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(25);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		fail("timed out waiting for " + what);
	}

	/** The manifest's launcher, run on to the main tabs. */
	public static MainActivity launch() {
		freshProcess();
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.brameria.mall");
		Robolectric.buildActivity(WelcomeActivity2.class, launcher).setup();
		return follow(MainActivity.class);
	}

	/** A test is a new process: the app's singletons that hold the last test's Application start afresh. */
	private static void freshProcess() {
		for (Class<?> c : new Class<?>[] { SharedPrefHelper.class, RequestMaker.class, AppDataBaseHelper.class }) {
			for (Field f : c.getDeclaredFields()) {
				if (Modifier.isStatic(f.getModifiers()) && f.getType() == c) {
					f.setAccessible(true);
					try {
						f.set(null, null);
					} catch (IllegalAccessException e) {
						throw new IllegalStateException(e);
					}
				}
			}
		}
	}

	/** A finger's tap on a main tab (0 = home ... 4 = me), as the user switches tabs. */
	public static void touchTab(MainActivity main, int index) {
		View tab = main.getTabWidget().getChildTabViewAt(index);
		long now = SystemClock.uptimeMillis();
		tab.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
		tab.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Logs in with the seeded account on the login screen that a gated tab opens. */
	public static void logIn(MainActivity main) {
		touchTab(main, 1);
		LoginActivity login = follow(LoginActivity.class);
		((EditText) login.findViewById(R.id.et_phone)).setText(PHONE);
		((EditText) login.findViewById(R.id.et_password)).setText(PASSWORD);
		login.findViewById(R.id.btn_login).performClick();
		await("the login", () -> SoftApplication.softApplication.isLogin());
	}

	/** Logged in and back on the home tab, taps one of the tiles the home page registers. */
	public static void tapHomeTile(MainActivity main, int tile) {
		logIn(main);
		// the login screen hands back to the tabs
		assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
		touchTab(main, 0);
		main.getLocalActivityManager().getCurrentActivity().findViewById(tile).performClick();
	}

	/** The next screen the app started. */
	public static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Sends one of the app's requests through its own transport and waits for the parsed answer. */
	@SuppressWarnings("unchecked")
	public static <T> T send(Request request) {
		final Object[] answer = new Object[1];
		SoftApplication.softApplication.requestNetWork(request, (result, json) -> answer[0] = json == null ? "" : result);
		await("the answer to " + request.getOpt(), () -> answer[0] != null);
		return answer[0] instanceof String ? null : (T) answer[0];
	}

	/**
	 * A screen started for a result has finished: its result goes back through root (the top
	 * screen, e.g. MainActivity for its tabs' pages) to the screen that asked, as on a device.
	 */
	public static void backTo(Activity root, Activity finished) {
		assertTrue(finished.getClass().getSimpleName() + " finished", finished.isFinishing());
		int code = shadowOf(finished).getResultCode();
		Intent data = shadowOf(finished).getResultIntent();
		try {
			Object instrumentation = Shadow.extract(((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation());
			Method find = instrumentation.getClass().getDeclaredMethod("getTargetAndRequestCodeForIntent", Intent.class);
			find.setAccessible(true);
			Object asked = find.invoke(instrumentation, finished.getIntent());
			Field who = asked.getClass().getDeclaredField("target");
			Field request = asked.getClass().getDeclaredField("requestCode");
			who.setAccessible(true);
			request.setAccessible(true);
			// a tab page asked (Robolectric keeps no id for it): the page on show, which ActivityGroup
			// hands the result to (Robolectric's receiveResult would skip that)
			Object page = who.get(asked);
			if (page == null && root instanceof ActivityGroup) {
				page = ((ActivityGroup) root).getLocalActivityManager().getCurrentId();
			}
			Method dispatch = Activity.class.getDeclaredMethod("dispatchActivityResult", String.class, int.class,
					int.class, Intent.class, ComponentCaller.class, String.class);
			dispatch.setAccessible(true);
			dispatch.invoke(root, page, request.get(asked), code, data, null, "test");
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** From the cart tab: selects every line and taps 结算. */
	public static NewShopOrderActivity checkOut(String... lines) {
		MainActivity main = launchLoggedIn();
		addToCart(lines);
		return checkOut(main, lines.length);
	}

	/** From the cart tab of these main tabs, with this many lines in the cart. */
	public static NewShopOrderActivity checkOut(MainActivity main, int lines) {
		touchTab(main, 1);
		ShoppingCartActivity cart = (ShoppingCartActivity) main.getLocalActivityManager().getCurrentActivity();
		ListView list = (ListView) cart.findViewById(R.id.list);
		await("the cart", () -> list.getChildCount() > lines);
		settle();
		cart.findViewById(R.id.cb_select_all).performClick();
		cart.findViewById(R.id.rl_check_out).performClick();
		NewShopOrderActivity order = follow(NewShopOrderActivity.class);
		await("the priced order", () -> text(order, R.id.order_should_pay).length() > 0);
		return order;
	}

	public static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The row of a list (header rows counted) whose texts hold this text, tapped. */
	public static void tapRow(ListView list, String text) {
		await("a row " + text, () -> rowPosition(list, text) >= 0);
		int pos = rowPosition(list, text);
		list.performItemClick(list.getChildAt(pos - list.getFirstVisiblePosition()), pos, pos);
	}

	private static int rowPosition(ListView list, String text) {
		for (int i = 0; i < list.getChildCount(); i++) {
			if (texts(list.getChildAt(i)).contains(text)) {
				return list.getFirstVisiblePosition() + i;
			}
		}
		return -1;
	}

	public static String texts(View v) {
		if (v instanceof TextView) {
			return ((TextView) v).getText().toString();
		}
		StringBuilder sb = new StringBuilder();
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				sb.append(texts(((ViewGroup) v).getChildAt(i))).append(' ');
			}
		}
		return sb.toString();
	}

	public static ShopHistoryOrderList lastOrder() {
		ShopHistoryOrderListResponse r = send(RequestMaker.getInstance().getShopOrderListRequest("", PHONE, PASSWORD, 1));
		return r.orderList.get(0);
	}

	/**
	 * Places an order of lines "prodnum,quantity[,specid,specname]" for the seeded account (1051, then 1052
	 * with delivery to the default address, no voucher) as the confirm screen sends it; its main number.
	 */
	public static String placeOrder(String payflag, String... lines) {
		List<ProductOrder> list = new ArrayList<ProductOrder>();
		for (String line : lines) {
			String[] p = line.split(",");
			ProductOrder o = new ProductOrder();
			o.prodnum = p[0];
			o.quantity = Integer.parseInt(p[1]);
			o.specid = p.length > 2 ? p[2] : "";
			o.specname = p.length > 3 ? p[3] : "";
			list.add(o);
		}
		NewShopOrderResponse made = send(RequestMaker.getInstance().getNewShopOrderRequest("", PHONE, PASSWORD, list));
		List<String> sns = new ArrayList<String>();
		for (OrderList o : made.orderLists) {
			sns.add(o.ordersn);
		}
		ConfirmOrderResponse confirmed = send(RequestMaker.getInstance().getConfirmOrderRequest("", PHONE, PASSWORD,
				"1", payflag, "", sns, "", made.receiveaddress.receiveid, "1"));
		assertTrue(confirmed.returnmessage, confirmed.success);
		return confirmed.baseordersn;
	}

	/** Waits until the app has no server call left in flight and their answers are handled. */
	public static void settle() {
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		int[] quiet = new int[1];
		await("the app to settle", () -> {
			quiet[0] = pool.getActiveCount() == 0 && pool.getQueue().isEmpty() ? quiet[0] + 1 : 0;
			return quiet[0] >= 3;
		});
	}

	/** The launcher, then the login screen; the main tabs the login opens. */
	public static MainActivity launchLoggedIn() {
		logIn(launch());
		return follow(MainActivity.class);
	}

	/** Puts lines "prodnum,quantity[,specid,specname]" into the seeded account's cart, as the shop pages add them. */
	public static void addToCart(String... lines) {
		for (String line : lines) {
			String[] p = line.split(",");
			send(RequestMaker.getInstance().getAddShoppingCartRequest("", PHONE, PASSWORD, p[0], Integer.parseInt(p[1]),
					p.length > 2 ? p[2] : "", p.length > 3 ? p[3] : ""));
		}
	}

	/** Waits for the app to start the given screen and brings it up. */
	public static <T extends Activity> T follow(Class<T> screen) {
		final Intent[] next = new Intent[1];
		await(screen.getSimpleName(), () -> (next[0] = nextStarted()) != null);
		assertNotNull(next[0].getComponent());
		assertEquals(screen.getName(), next[0].getComponent().getClassName());
		return Robolectric.buildActivity(screen, next[0]).setup().get();
	}

	/**
	 * Registers a new account on the register screen behind a gated tab's login screen (SMS code from
	 * the server); the login screen then logs it in and hands back to the tabs.
	 */
	public static void register(MainActivity main, String phone, String password) {
		touchTab(main, 4);
		follow(LoginActivity.class).findViewById(R.id.ll_regist).performClick();
		RegistActivity regist = follow(RegistActivity.class);
		((EditText) regist.findViewById(R.id.et_phone)).setText(phone);
		regist.findViewById(R.id.btn_get_checkcode).performClick();
		await("the SMS code", () -> MallServer.lastSmsCode(phone) != null);
		((EditText) regist.findViewById(R.id.et_checkcode)).setText(MallServer.lastSmsCode(phone));
		((EditText) regist.findViewById(R.id.et_password)).setText(password);
		regist.findViewById(R.id.btn_register).performClick();
		follow(LoginActivity.class);
		await("the login", () -> SoftApplication.softApplication.isLogin());
		assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
	}
}

package com.brameria.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.baidu.location.LocationClient;
import com.brameria.mall.application.SoftApplication;
import com.brameria.mall.framework.db.AppDataBaseHelper;
import com.brameria.mall.framework.network.RequestMaker;
import com.brameria.mall.framework.spfs.SharedPrefHelper;
import com.brameria.mall.login.activity.LoginActivity;
import com.brameria.mall.main.MainActivity;
import com.brameria.mall.regist.activity.RegistActivity;
import com.brameria.mall.welcome.WelcomeActivity2;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.Collections;
import java.util.Locale;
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

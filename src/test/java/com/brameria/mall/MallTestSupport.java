package com.brameria.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.brameria.mall.application.SoftApplication;
import com.brameria.mall.framework.network.Request;
import com.brameria.mall.login.activity.LoginActivity;
import com.brameria.mall.main.MainActivity;
import com.brameria.mall.welcome.WelcomeActivity2;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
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

	/** A fresh server with the seeded state. */
	public static void startServer() {
		MallServer.stop();
		MallServer.start();
		// the app's singletons outlive a test (one class loader): the next test's app starts afresh
		forget(com.brameria.mall.framework.spfs.SharedPrefHelper.class, "sharedPrefHelper");
		forget(com.brameria.mall.framework.network.RequestMaker.class, "requestMaker");
		forget(com.brameria.mall.framework.db.AppDataBaseHelper.class, "dbOpenHelper");
	}

	private static void forget(Class<?> type, String field) {
		try {
			java.lang.reflect.Field f = type.getDeclaredField(field);
			f.setAccessible(true);
			f.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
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
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.brameria.mall");
		Robolectric.buildActivity(WelcomeActivity2.class, launcher).setup();
		return follow(MainActivity.class);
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
		shadowOf(root).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
				shadowOf(finished).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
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
			send(com.brameria.mall.framework.network.RequestMaker.getInstance().getAddShoppingCartRequest("", PHONE,
					PASSWORD, p[0], Integer.parseInt(p[1]), p.length > 2 ? p[2] : "", p.length > 3 ? p[3] : ""));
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
}

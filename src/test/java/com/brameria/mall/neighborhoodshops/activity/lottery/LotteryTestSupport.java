package com.brameria.mall.neighborhoodshops.activity.lottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.brameria.mall.MallTestSupport;
import com.brameria.mall.R;
import com.brameria.mall.addpackage.home.HomeActivity;
import com.brameria.mall.main.MainActivity;
import com.brameria.mall.neighborhoodshops.activity.BuyLotteryActivity;
import com.brameria.mall.widget.BetBallView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.util.ArrayList;
import java.util.List;

/**
 * The steps the lottery tests share: the way in from the launcher, a finger on a ball, a shake of the
 * phone and a three-finger swipe.
 */
public final class LotteryTestSupport {

	private LotteryTestSupport() {
	}

	/** The launcher run on to the main tabs, logged in with the seeded account. */
	public static MainActivity launchLoggedIn() {
		// the phone has an accelerometer (the games listen to it for a shake)
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		MainActivity main = MallTestSupport.launch();
		MallTestSupport.logIn(main);
		main = MallTestSupport.follow(MainActivity.class);
		// the home page has its shops (its server calls are over)
		final Activity home = main.getLocalActivityManager().getCurrentActivity();
		MallTestSupport.await("the home page's shops", () -> ((ListView) home.findViewById(R.id.xListView)).getCount() > 2);
		return main;
	}

	/** From the launcher, logged in, through the home page's 彩票 entry to the lottery menu. */
	public static BuyLotteryActivity openMenu() {
		return openMenu(launchLoggedIn());
	}

	/** The home page's 彩票 entry. */
	public static BuyLotteryActivity openMenu(MainActivity main) {
		MallTestSupport.touchTab(main, 0);
		HomeActivity home = (HomeActivity) main.getLocalActivityManager().getCurrentActivity();
		idle();
		home.findViewById(R.id.ll_buy_lottery).performClick();
		return MallTestSupport.follow(BuyLotteryActivity.class);
	}

	/** Opens a game from the lottery menu by its row. */
	public static <T extends Activity> T openGame(BuyLotteryActivity menu, int row, Class<T> game) {
		menu.findViewById(row).performClick();
		T screen = MallTestSupport.follow(game);
		idle();
		return screen;
	}

	/** Like MallTestSupport.follow, keeping the screen's lifecycle for the screens it starts for a result. */
	public static <T extends Activity> ActivityController<T> followController(Class<T> screen) {
		final Intent[] next = new Intent[1];
		MallTestSupport.await(screen.getSimpleName(), () -> (next[0] = MallTestSupport.nextStarted()) != null);
		assertEquals(screen.getName(), next[0].getComponent().getClassName());
		ActivityController<T> controller = Robolectric.buildActivity(screen, next[0]).setup();
		idle();
		return controller;
	}

	/**
	 * The screen that caller started for a result opens on top (the caller pauses); when it has
	 * finished, its result goes back to the caller, which comes to the front again.
	 */
	public static <T extends Activity> T startedForResult(ActivityController<?> caller, Class<T> screen) {
		T opened = MallTestSupport.follow(screen);
		caller.pause();
		idle();
		return opened;
	}

	public static void returnResult(ActivityController<?> caller, Activity finished) {
		assertTrue(finished.isFinishing());
		shadowOf(caller.get()).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
				shadowOf(finished).getResultIntent());
		caller.resume();
		idle();
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The balls of a BetBallView in order (01, 02, ... or 0, 1, ...). */
	public static List<ToggleButton> balls(BetBallView view) {
		List<ToggleButton> list = new ArrayList<ToggleButton>();
		for (int r = 0; r < view.getChildCount(); r++) {
			ViewGroup row = (ViewGroup) view.getChildAt(r);
			for (int i = 0; i < row.getChildCount(); i++) {
				list.add((ToggleButton) row.getChildAt(i));
			}
		}
		return list;
	}

	/** A finger's tap on the screen where the ball is (BetBallView hit-tests screen coordinates). */
	public static void tap(BetBallView view, int... indexes) {
		idle();
		for (int index : indexes) {
			ToggleButton ball = balls(view).get(index);
			int[] at = new int[2];
			ball.getLocationOnScreen(at);
			float x = at[0] + ball.getWidth() / 2f;
			float y = at[1] + ball.getHeight() / 2f;
			long now = SystemClock.uptimeMillis();
			view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
			view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
			idle();
		}
	}

	/** The numbers of the balls that are lit. */
	public static List<String> picked(BetBallView view) {
		List<String> list = new ArrayList<String>();
		for (ToggleButton ball : balls(view)) {
			if (ball.isChecked()) {
				list.add(ball.getText().toString());
			}
		}
		return list;
	}

	/** A shake of the phone: one accelerometer reading above 17 m/s² on the x axis. */
	public static void shake() {
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(accelerometer).setValues(new float[] { 25f, 3f, 9.8f }).build());
		idle();
	}

	/** Three fingers put down in a row on the given view and moved together by (dx, dy) pixels. */
	public static void threeFingerSwipe(Activity screen, View on, float dx, float dy) {
		long t = SystemClock.uptimeMillis();
		int[] at = new int[2];
		on.getLocationInWindow(at);
		float y = at[1] + on.getHeight() / 2f;
		float[][] start = { { 60, y }, { 120, y }, { 180, y } };
		screen.dispatchTouchEvent(event(t, MotionEvent.ACTION_DOWN, start, 1, 0, 0));
		screen.dispatchTouchEvent(event(t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), start, 2, 0, 0));
		screen.dispatchTouchEvent(event(t, MotionEvent.ACTION_POINTER_DOWN | (2 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), start, 3, 0, 0));
		screen.dispatchTouchEvent(event(t + 100, MotionEvent.ACTION_MOVE, start, 3, dx, dy));
		screen.dispatchTouchEvent(event(t + 150, MotionEvent.ACTION_POINTER_UP | (2 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), start, 3, dx, dy));
		screen.dispatchTouchEvent(event(t + 150, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), start, 2, dx, dy));
		screen.dispatchTouchEvent(event(t + 150, MotionEvent.ACTION_UP, start, 1, dx, dy));
		idle();
	}

	private static MotionEvent event(long time, int action, float[][] start, int count, float dx, float dy) {
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = start[i][0] + dx;
			coords[i].y = start[i][1] + dy;
			coords[i].pressure = 1;
			coords[i].size = 1;
		}
		return MotionEvent.obtain(time, time, action, count, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	/** The footer: bet count and price. */
	public static String footer(Activity screen) {
		return text(screen, R.id.tv_lottery_hall_item_foot_betNum) + "注" + text(screen, R.id.tv_lottery_hall_item_foot_totalPrice) + "元";
	}

	public static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	public static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}
}

/*
 * Drives the shake tab through Robolectric. Each test registers a shadow accelerometer, logs in,
 * switches to tab 2 and feeds the app synthetic sensor readings. It then checks the shakes-left
 * count in tv_share_numb, which starts at 5 and drops by one per shake, along with the award
 * dialogs and toasts. One test follows a prize all the way to a paid order. The app limits shakes
 * by wall-clock time, so the helpers sleep for real and then idle the main looper.
 */
package com.brameria.mall.shark.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.brameria.mall.MallTestSupport;
import com.brameria.mall.R;
import com.brameria.mall.main.MainActivity;
import com.brameria.mall.neighborhoodshops.activity.InputPayPasswordActivity;
import com.brameria.mall.neighborhoodshops.activity.NewSendPayResultActivity;
import com.brameria.mall.neighborhoodshops.activity.NewShopOrderActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import server.MallServer;

/**
 * The shake tab: the shakes left, a shake through the accelerometer, the award, sharing, the
 * prize's detail and its order.
 */
@RunWith(RobolectricTestRunner.class)
public class SharkActivityTest {

	/**
	 * Each reading is built with this sensor, so it reaches the listeners of the accelerometer
	 * that setUp adds to the SensorManager shadow before any test launches the app.
	 */
	private Sensor accelerometer;

	@Before
	public void setUp() {
		MallTestSupport.startServer();
		accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sm).addSensor(accelerometer);
	}

	@After
	public void tearDown() {
		MallServer.stop();
	}

	/** The phone shaken: one accelerometer reading past the threshold, a second after the last. */
	private void shake(float x) throws InterruptedException {
		Thread.sleep(1000); // the app's clock is the real one
		// Runs the main-thread work queued while the test slept, so the last shake's results are
		// shown before the new reading.
		shadowOf(Looper.getMainLooper()).idle();
		// Only x carries the shake; 9.8 on z stands for resting gravity and stays under the
		// threshold.
		reading(x, 0, 9.8f);
	}

	/** One accelerometer reading, m/s² on each axis. */
	private void reading(float x, float y, float z) {
		SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
				.setValues(new float[] { x, y, z }).setTimestamp(System.nanoTime()).build());
	}

	private SharkActivity openShakeTab() throws Exception {
		MainActivity main = MallTestSupport.launch();
		MallTestSupport.logIn(main);
		// Called until it gives null, so later checks see only screens started after this point.
		while (MallTestSupport.nextStarted() != null) {
			// the main tabs the login screen started again
		}
		MallTestSupport.touchTab(main, 2);
		SharkActivity shark = (SharkActivity) main.getLocalActivityManager().getCurrentActivity();
		TextView left = (TextView) shark.findViewById(R.id.tv_share_numb);
		// Waits until the server's answer of 5 shakes is shown before any test shakes.
		MallTestSupport.await("the shakes left", () -> "5".equals(left.getText().toString()));
		return shark;
	}

	@Test
	public void shakeWinsAPrizeThatIsOrdered() throws Exception {
		SharkActivity shark = openShakeTab();
		TextView left = (TextView) shark.findViewById(R.id.tv_share_numb);
		shark.findViewById(R.id.ll_share).performClick();

		// 1st shake of the day: 50 coins, shared from the award dialog
		shake(20f);
		// The count drops 5 to 4. The coin dialog closes when shared from.
		MallTestSupport.await("the coins", () -> "4".equals(left.getText().toString()));
		Dialog coins = ShadowDialog.getLatestDialog();
		assertTrue(coins.isShowing());
		assertEquals("我的运气真好，摇到了50个生活币！",
				((TextView) coins.findViewById(R.id.tv_jiuyibi_number)).getText().toString());
		coins.findViewById(R.id.tv_jy_share).performClick();
		assertFalse(coins.isShowing());

		// 2nd: nothing
		shake(-18f);
		MallTestSupport.await("no prize", () -> "3".equals(left.getText().toString()));
		assertEquals("没有中奖，再来一次吧", ShadowToast.getTextOfLatestToast());

		// 3rd: a shop's prize, opened and ordered
		shake(25f);
		// A prize dialog appears this time, unlike the toast-only empty shake before it.
		MallTestSupport.await("the prize", () -> "2".equals(left.getText().toString()));
		Dialog prize = ShadowDialog.getLatestDialog();
		assertTrue(prize.isShowing());
		prize.findViewById(R.id.bt_award_desc).performClick();
		SharkProductDetaileActivity detail = MallTestSupport.follow(SharkProductDetaileActivity.class);
		assertEquals("￥12.0/碗", ((TextView) detail.findViewById(R.id.tv_active_price)).getText().toString());
		detail.findViewById(R.id.goumaiButton).performClick();
		NewShopOrderActivity order = MallTestSupport.follow(NewShopOrderActivity.class);
		TextView pay = (TextView) order.findViewById(R.id.order_should_pay);
		MallTestSupport.await("the order", () -> pay.getText().toString().startsWith("￥"));
		order.findViewById(R.id.new_order_ok).performClick();
		InputPayPasswordActivity payScreen = MallTestSupport.follow(InputPayPasswordActivity.class);
		((EditText) payScreen.findViewById(R.id.et_pay_password)).setText(MallTestSupport.PAY_PASSWORD);
		payScreen.findViewById(R.id.btn_recharge_confirm).performClick();
		NewSendPayResultActivity paid = MallTestSupport.follow(NewSendPayResultActivity.class);
		// The texts must match exactly, so the paid amount is the order's should-pay amount.
		assertEquals(pay.getText().toString(),
				((TextView) paid.findViewById(R.id.send_pay_money)).getText().toString());
	}

	@Test
	public void noShakesLeftIsSaid() throws Exception {
		SharkActivity shark = openShakeTab();
		TextView left = (TextView) shark.findViewById(R.id.tv_share_numb);
		for (int i = 4; i >= 0; i--) {
			String expected = String.valueOf(i);
			shake(20f);
			// With i from 4 down to 0, shake n expects 5 - n left: shake 1 expects "4" and shake 5
			// expects "0".
			MallTestSupport.await("shake " + (5 - i), () -> expected.equals(left.getText().toString()));
			Dialog award = ShadowDialog.getLatestDialog();
			// getLatestDialog can give an earlier dialog that is already closed, or none after a
			// no-prize shake, so only a showing one is cancelled.
			if (award != null && award.isShowing()) {
				award.findViewById(R.id.tv_cancel).performClick();
			}
		}
		shake(20f);
		// The sixth shake only brings this toast; the count stays at 0.
		MallTestSupport.await("the answer", () -> "今天的摇奖次数已用完，明天再来吧".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("0", left.getText().toString());
	}

	@Test
	public void aShakeIsOneReadingPastTheThresholdOnAnAxisOnceASecond() throws Exception {
		SharkActivity shark = openShakeTab();
		TextView left = (TextView) shark.findViewById(R.id.tv_share_numb);
		Thread.sleep(1000);
		// No axis counts at 17 or below, even though the combined magnitude is about 29.3 (the
		// square root of 289 + 285.6 + 285.6). So each axis is tested on its own, and the
		// threshold lies above 17 but no higher than 17.5.
		reading(17f, -16.9f, 16.9f);
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("5", left.getText().toString());

		// past it on one axis either way; a second reading within the second is the same shake
		reading(0, -17.5f, 0);
		// This second reading comes within a second of the -17.5 one, so the two count as one
		// shake.
		reading(0, 0, 30f);
		MallTestSupport.await("the award", () -> "4".equals(left.getText().toString()));
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		// A further half second of idling leaves 4, proving the 30 reading added no shake.
		assertEquals("4", left.getText().toString());
	}
}

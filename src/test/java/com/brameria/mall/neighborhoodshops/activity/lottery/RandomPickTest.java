/*
 * Checks random picking on game screens, started either by a shake sent to the accelerometer
 * listeners or by a three-finger swipe built from raw multi-touch events. After each gesture the
 * test counts the lit balls per row and reads the footer. Every test starts from the lottery menu
 * with its own server.
 */
package com.brameria.mall.neighborhoodshops.activity.lottery;

import static com.brameria.mall.neighborhoodshops.activity.lottery.LotteryTestSupport.footer;
import static com.brameria.mall.neighborhoodshops.activity.lottery.LotteryTestSupport.openGame;
import static com.brameria.mall.neighborhoodshops.activity.lottery.LotteryTestSupport.picked;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.brameria.mall.MallTestSupport;
import com.brameria.mall.R;
import com.brameria.mall.neighborhoodshops.activity.BuyLotteryActivity;
import com.brameria.mall.widget.BetBallView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.MallServer;

/**
 * J3: a random pick by shaking the phone or by a three-finger downward swipe.
 */
@RunWith(RobolectricTestRunner.class)
public class RandomPickTest {

	private BuyLotteryActivity menu;

	@Before
	public void setUp() {
		// openMenu logs in through the server, so the server must be started first.
		MallTestSupport.startServer();
		menu = LotteryTestSupport.openMenu();
	}

	@After
	public void tearDown() {
		MallServer.stop();
	}

	private static BetBallView balls(Activity screen, int id) {
		return (BetBallView) screen.findViewById(id);
	}

	@Test
	public void shakeFillsOneBetOrAsManyBallsAsPicked() throws InterruptedException {
		ShuangSeQiuActivity game = openGame(menu, R.id.ll_shaungseqiu, ShuangSeQiuActivity.class);
		BetBallView red = balls(game, R.id.betBallView_shuang_se_qiu_red);
		BetBallView blue = balls(game, R.id.betBallView_shuang_se_qiu_blue);
		LotteryTestSupport.shake();
		// A shake on an empty pick fills exactly one bet: six reds and one blue.
		assertEquals(6, picked(red).size());
		assertEquals(1, picked(blue).size());
		assertEquals("1注2元", footer(game));

		// Taps ball 0, or ball 1 when getBallChecked reports the first ball as 1; the next
		// assertion expects this tap to add a seventh red.
		LotteryTestSupport.tap(red, red.getBallChecked()[0] == 1 ? 1 : 0);
		assertEquals(7, picked(red).size());
		// 一秒内只算一次摇动
		Thread.sleep(1000);
		LotteryTestSupport.shake();
		// After the second shake there are still seven reds and one blue, so C(7,6)=7 bets, 14元.
		assertEquals(7, picked(red).size());
		assertEquals("7注14元", footer(game));
	}

	@Test
	public void shakeFollowsThePlayMethodChosen() {
		PaiLie3Activity game = openGame(menu, R.id.ll_pailie3, PaiLie3Activity.class);
		game.findViewById(R.id.tv_lottery_kind).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.button_pai_lie_3_zu_liu).performClick();
		LotteryTestSupport.shake();
		// The shake fills the 组六 row chosen in the popup with three balls, which make one bet.
		assertEquals(3, picked(balls(game, R.id.betBallView_pai_lie3_zu_liu)).size());
		assertEquals("1注2元", footer(game));
	}

	@Test
	public void threeFingersDownPickButAFlatSwipeDoesNot() {
		PaiLie5Activity game = openGame(menu, R.id.ll_pailie5, PaiLie5Activity.class);
		int[] rows = { R.id.betBallView_pai_lie5_wan, R.id.betBallView_pai_lie5_qian, R.id.betBallView_pai_lie5_bai,
				R.id.betBallView_pai_lie5_shi, R.id.betBallView_pai_lie5_ge };
		// 向右多、向下少(与竖直方向超过30°)不算下滑
		LotteryTestSupport.threeFingerSwipe(game, game.findViewById(R.id.tv_lottery_kind), 200, 120);
		// For dx 200 and dy 120 the angle from vertical is atan(200/120) ≈ 59°, beyond 30°, so
		// nothing is picked.
		assertEquals("0注0元", footer(game));

		// dx 20 and dy 200 give atan(20/200) ≈ 5.7°, within 30°, so each of the five rows gets one
		// ball and there is one bet of 2元.
		LotteryTestSupport.threeFingerSwipe(game, game.findViewById(R.id.tv_lottery_kind), 20, 200);
		for (int row : rows) {
			assertEquals(1, picked(balls(game, row)).size());
		}
		assertEquals("1注2元", footer(game));
	}
}

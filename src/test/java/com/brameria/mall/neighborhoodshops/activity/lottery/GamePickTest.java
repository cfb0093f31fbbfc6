/*
 * Drives each lottery game screen, reached from the lottery menu, through Robolectric. Simulated
 * taps light the balls, and after each step the test checks the footer's bet count and price and
 * the title's 单式/复式 suffix. setUp starts the mall server and reaches the menu through a logged-in
 * launch, and tearDown stops the server. okToBetList presses OK, follows the bet confirmation
 * screen into the confirm field, and joins its first row and its totals into one string, so a
 * whole bet is compared at once. The 3D and 排列3 tests reopen the game from the same menu to check
 * that the chosen play method is kept.
 */
package com.brameria.mall.neighborhoodshops.activity.lottery;

import static com.brameria.mall.neighborhoodshops.activity.lottery.LotteryTestSupport.footer;
import static com.brameria.mall.neighborhoodshops.activity.lottery.LotteryTestSupport.openGame;
import static com.brameria.mall.neighborhoodshops.activity.lottery.LotteryTestSupport.tap;
import static com.brameria.mall.neighborhoodshops.activity.lottery.LotteryTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.MallServer;

/**
 * J2: picking numbers in each game from the lottery menu: the taps light the balls, the footer
 * counts bets and money, the title follows 单式/复式, and OK opens the bet list with the bet.
 */
@RunWith(RobolectricTestRunner.class)
public class GamePickTest {

	/**
	 * The lottery menu opened in setUp; every test starts its games here, and reopening a game
	 * from it shows what the game kept.
	 */
	private BuyLotteryActivity menu;
	/**
	 * Set by okToBetList; daLeTouWithZhuiJia reads it afterwards to click the bet row and edit
	 * that bet.
	 */
	private BetConfirmActivity confirm;

	@Before
	public void setUp() {
		// The server must run before openMenu, which logs in and waits for the home page's shops
		// to come from it.
		MallTestSupport.startServer();
		menu = LotteryTestSupport.openMenu();
	}

	@After
	public void tearDown() {
		// Stopped after every test, so the next setUp starts its own server.
		MallServer.stop();
	}

	private static BetBallView balls(Activity screen, int id) {
		return (BetBallView) screen.findViewById(id);
	}

	/** OK on the game: the bet list opens with the one bet; its row's text, count and price. */
	private String okToBetList(Activity game) {
		game.findViewById(R.id.btn_ok).performClick();
		// The game has to finish itself on OK; the bet list is the next started activity, which
		// follow builds.
		assertTrue(game.isFinishing());
		confirm = MallTestSupport.follow(BetConfirmActivity.class);
		// Idling lets the list fill before its first row is built.
		LotteryTestSupport.idle();
		ListView list = (ListView) confirm.findViewById(R.id.lv_tou_zhu_affirm);
		// Row 0 is built straight from the adapter; each caller has put exactly one bet in the
		// list.
		View row = list.getAdapter().getView(0, null, list);
		// The shape is "<numbers> | <play method> <count and price> | <count and multiple>
		// <total>", e.g. "772 | 组三单式 1注2元 | 1注1倍 共2.0元".
		return text(row, R.id.tv_touzhu_affirm_item_number).trim() + " | " + text(row, R.id.tv_play_method) + " "
				+ text(row, R.id.tv_zhu_yuan) + " | " + text(confirm, R.id.tv_bet_affirm_zhu_qi_shu) + " "
				+ text(confirm, R.id.tv_bet_affirm_money);
	}

	/** The play method chosen in the title's popup (3D and 排列3). */
	private static void choosePlay(Activity game, int button) {
		game.findViewById(R.id.tv_lottery_kind).performClick();
		// Clicking the title opens a popup window; the latest popup recorded by the application's
		// shadow is taken to be that one, and the play button inside it is clicked.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(button)
				.performClick();
		LotteryTestSupport.idle();
	}

	@Test
	public void shuangSeQiu() {
		ShuangSeQiuActivity game = openGame(menu, R.id.ll_shaungseqiu, ShuangSeQiuActivity.class);
		BetBallView red = balls(game, R.id.betBallView_shuang_se_qiu_red);
		BetBallView blue = balls(game, R.id.betBallView_shuang_se_qiu_blue);
		// Indexes are zero-based, so these are reds 01 05 10 16 23 33 and blue 16, as the bet text
		// shows later; six reds and one blue make one 2元 bet.
		tap(red, 0, 4, 9, 15, 22, 32);
		tap(blue, 15);
		assertEquals("1注2元", footer(game));
		assertEquals("双色球-普通投注单式", text(game, R.id.tv_lottery_kind));
		tap(red, 1);
		tap(blue, 0);
		// With 7 reds and 2 blues there are C(7,6)=7 red sets times 2 blues, so 14 bets, at 2元
		// each 28元.
		assertEquals("14注28元", footer(game));
		assertEquals("双色球-普通投注复式", text(game, R.id.tv_lottery_kind));
		assertEquals("已选7个，至少6个", text(game, R.id.tv_shuang_se_qiu_red_already_selected));
		assertEquals("01 02 05 10 16 23 33 01 16 | 普通投注复式 14注28元 | 14注1倍 共28.0元", okToBetList(game));
	}

	@Test
	public void daLeTouWithZhuiJia() {
		DaLeTouActivity game = openGame(menu, R.id.ll_daletou, DaLeTouActivity.class);
		BetBallView front = balls(game, R.id.betBallView_red);
		BetBallView back = balls(game, R.id.betBallView_blue);
		// Five front balls and two back balls make one bet of 2元.
		tap(front, 2, 7, 14, 20, 34);
		tap(back, 0, 11);
		assertEquals("1注2元", footer(game));
		game.findViewById(R.id.cb_zuijia).performClick();
		// Ticking 追加 raises the one bet from 2元 to 3元.
		assertEquals("1注3元", footer(game));
		tap(front, 5);
		// Six front balls give C(6,5)=6 bets, times 3元 with 追加, so 18元.
		assertEquals("6注18元", footer(game));
		assertEquals("大乐透-普通投注复式", text(game, R.id.tv_lottery_kind));
		assertEquals("03 06 08 15 21 35 01 12 | 普通投注前区复式 6注18元 | 6注1倍 共18.0元", okToBetList(game));

		// 改这一注: 前区复式(12)的票回到选号页, 标题仍是复式, 少选一个回到单式
		ListView list = (ListView) confirm.findViewById(R.id.lv_tou_zhu_affirm);
		// Clicking the bet's row reopens the game with that bet loaded for editing.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		DaLeTouActivity edit = MallTestSupport.follow(DaLeTouActivity.class);
		LotteryTestSupport.idle();
		assertEquals("大乐透-普通投注复式", text(edit, R.id.tv_lottery_kind));
		assertEquals("6注18元", footer(edit));
		// Index 34 is ball 35, which is already lit, so the tap unlights it; five front balls
		// leave one bet, still 3元 with 追加.
		tap(balls(edit, R.id.betBallView_red), 34);
		assertEquals("1注3元", footer(edit));
		assertEquals("大乐透-普通投注单式", text(edit, R.id.tv_lottery_kind));
	}

	@Test
	public void qiLeCaiRefusesOkWithoutABet() {
		QiLeCaiActivity game = openGame(menu, R.id.ll_qilecai, QiLeCaiActivity.class);
		BetBallView balls = balls(game, R.id.betBallView_qi_le_cai);
		tap(balls, 0, 1, 2, 3, 4, 5);
		// Six balls make no bet here; the first bet needs a seventh ball.
		assertEquals("0注0元", footer(game));
		game.findViewById(R.id.btn_ok).performClick();
		// OK without a bet only shows this toast and leaves the game open.
		assertEquals("请至少选择1注", ShadowToast.getTextOfLatestToast());
		assertFalse(game.isFinishing());
		tap(balls, 29);
		assertEquals("1注2元", footer(game));
		tap(balls, 6);
		// Eight balls give C(8,7)=8 bets, so 16元.
		assertEquals("8注16元", footer(game));
		assertEquals("七乐彩-普通投注复式", text(game, R.id.tv_lottery_kind));
		assertEquals("01 02 03 04 05 06 07 30 | 普通投注复式 8注16元 | 8注1倍 共16.0元", okToBetList(game));
	}

	@Test
	public void sanDPlayMethodIsKeptForTheNextVisit() {
		SanDActivity game = openGame(menu, R.id.ll_3d, SanDActivity.class);
		tap(balls(game, R.id.betBallView_3_d_zhi_xuan_bai), 1);
		tap(balls(game, R.id.betBallView_3_d_zhi_xuan_shi), 2);
		tap(balls(game, R.id.betBallView_3_d_zhi_xuan_ge), 3, 4);
		// One hundreds digit, one tens digit and two units digits give 1×1×2 = 2 bets, so 4元.
		assertEquals("2注4元", footer(game));
		assertEquals("3D-直选复式", text(game, R.id.tv_lottery_kind));
		choosePlay(game, R.id.button_3d_zu_liu);
		assertEquals("3D-组六单式", text(game, R.id.tv_lottery_kind));
		// After the switch to 组六 nothing is picked, so the footer starts from zero.
		assertEquals("0注0元", footer(game));
		BetBallView zuLiu = balls(game, R.id.betBallView_3_d_zu_liu);
		tap(zuLiu, 0, 5, 9);
		assertEquals("1注2元", footer(game));
		tap(zuLiu, 7);
		// Four 组六 balls give C(4,3)=4 bets, so 8元.
		assertEquals("4注8元", footer(game));
		assertEquals("3D-组六复式", text(game, R.id.tv_lottery_kind));
		assertTrue(okToBetList(game).endsWith("| 组六复式 4注8元 | 4注1倍 共8.0元"));

		// Opened again from the same menu, the game shows 组六 (单式 because nothing is picked) with
		// the 组六 ball row visible.
		SanDActivity again = openGame(menu, R.id.ll_3d, SanDActivity.class);
		assertEquals("3D-组六单式", text(again, R.id.tv_lottery_kind));
		assertTrue(balls(again, R.id.betBallView_3_d_zu_liu).isShown());
	}

	@Test
	public void paiLie3PlayMethodIsKeptForTheNextVisit() {
		PaiLie3Activity game = openGame(menu, R.id.ll_pailie3, PaiLie3Activity.class);
		choosePlay(game, R.id.button_pai_lie_3_zu_san_dan_shi);
		assertEquals("排列3-组三单式", text(game, R.id.tv_lottery_kind));
		BetBallView repeat = balls(game, R.id.betBallView_pai_lie3_dan_shi_zhong);
		BetBallView single = balls(game, R.id.betBallView_pai_lie3_dan_shi_dan);
		tap(repeat, 2);
		tap(single, 5);
		// One repeated digit and one single digit make one 组三 bet.
		assertEquals("1注2元", footer(game));
		// 重号与单号不能相同: 单号选2时重号的2取消
		tap(single, 2);
		assertEquals("0注0元", footer(game));
		// The single row now holds only the ball at index 2, so the tap at index 5 no longer
		// counts and the row keeps one ball at a time.
		assertEquals("[02]", LotteryTestSupport.picked(single).toString());
		tap(repeat, 7);
		assertEquals("1注2元", footer(game));
		// The bet writes the repeated digit twice and then the single digit.
		assertEquals("772 | 组三单式 1注2元 | 1注1倍 共2.0元", okToBetList(game));

		PaiLie3Activity again = openGame(menu, R.id.ll_pailie3, PaiLie3Activity.class);
		assertEquals("排列3-组三单式", text(again, R.id.tv_lottery_kind));
	}

	@Test
	public void paiLie5() {
		PaiLie5Activity game = openGame(menu, R.id.ll_pailie5, PaiLie5Activity.class);
		int[] rows = { R.id.betBallView_pai_lie5_wan, R.id.betBallView_pai_lie5_qian, R.id.betBallView_pai_lie5_bai,
				R.id.betBallView_pai_lie5_shi, R.id.betBallView_pai_lie5_ge };
		for (int i = 0; i < rows.length; i++) {
			// Row i gets ball i, so there is one digit per position and one bet.
			tap(balls(game, rows[i]), i);
		}
		assertEquals("1注2元", footer(game));
		assertEquals("排列5-直选单式", text(game, R.id.tv_lottery_kind));
		// A second ball in the last row gives 1×1×1×1×2 = 2 bets.
		tap(balls(game, rows[4]), 9);
		assertEquals("2注4元", footer(game));
		assertEquals("排列5-直选复式", text(game, R.id.tv_lottery_kind));
		assertTrue(okToBetList(game).endsWith("| 直选复式 2注4元 | 2注1倍 共4.0元"));
	}

	@Test
	public void qiXingCai() {
		QiXingCaiActivity game = openGame(menu, R.id.ll_qixingcai, QiXingCaiActivity.class);
		int[] rows = { R.id.betBallView_qi_xing_cai_1, R.id.betBallView_qi_xing_cai_2, R.id.betBallView_qi_xing_cai_3,
				R.id.betBallView_qi_xing_cai_4, R.id.betBallView_qi_xing_cai_5, R.id.betBallView_qi_xing_cai_6,
				R.id.betBallView_qi_xing_cai_7 };
		for (int i = 0; i < rows.length; i++) {
			// Each of the seven positions gets one ball, so there is one bet.
			tap(balls(game, rows[i]), i);
		}
		assertEquals("1注2元", footer(game));
		tap(balls(game, rows[0]), 8);
		tap(balls(game, rows[6]), 9);
		// Two balls in the first position and two in the last give 2×2 = 4 bets, so 8元.
		assertEquals("4注8元", footer(game));
		assertEquals("七星彩-直选复式", text(game, R.id.tv_lottery_kind));
		assertTrue(okToBetList(game).endsWith("| 直选复式 4注8元 | 4注1倍 共8.0元"));
	}

	@Test
	public void backAsksFirstAndStaysWhenAnsweredNo() {
		ShuangSeQiuActivity game = openGame(menu, R.id.ll_shaungseqiu, ShuangSeQiuActivity.class);
		// One lit ball is enough for the back key to ask before leaving.
		tap(balls(game, R.id.betBallView_shuang_se_qiu_red), 3);
		pressBack(game);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("已选的号码将被清空，确定退出吗？", shadowOf(dialog).getMessage().toString());
		// The negative answer dismisses the dialog and keeps the game open.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		LotteryTestSupport.idle();
		assertFalse(game.isFinishing());
		pressBack(game);
		// The positive answer closes the game and drops the picked balls.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		LotteryTestSupport.idle();
		assertTrue(game.isFinishing());
	}

	/**
	 * Sends both halves of a back key press to the activity, then idles so any dialog or finish it
	 * causes has happened before the caller checks.
	 */
	static void pressBack(Activity screen) {
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		LotteryTestSupport.idle();
	}
}

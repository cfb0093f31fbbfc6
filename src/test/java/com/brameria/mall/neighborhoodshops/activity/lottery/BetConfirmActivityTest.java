/*
 * Tests the bet list that opens after a 双色球 pick. setUp opens the game from the lottery menu, taps
 * six red balls and one blue, and confirms. It keeps the ActivityController so that picks started
 * for result can be returned into the list. rows() lays the list out at 320×400 and renders each
 * row as "numbers | count", newest first; total() joins the bet-count and money lines. Each test
 * adds, edits or deletes bets, changes the multiple, opens the rules or presses back, and compares
 * these strings.
 */
package com.brameria.mall.neighborhoodshops.activity.lottery;

import static com.brameria.mall.neighborhoodshops.activity.lottery.LotteryTestSupport.tap;
import static com.brameria.mall.neighborhoodshops.activity.lottery.LotteryTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.brameria.mall.MallTestSupport;
import com.brameria.mall.R;
import com.brameria.mall.widget.BetBallView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.MallServer;

/**
 * J4: the bet list that a 双色球 pick opens: random and hand-picked bets added, a row edited,
 * deleted, the list cleared, the multiple, the rules page and box, and back.
 */
@RunWith(RobolectricTestRunner.class)
public class BetConfirmActivityTest {

	/**
	 * Kept so results from the game screen can be delivered back into the list.
	 */
	private ActivityController<BetConfirmActivity> controller;
	private BetConfirmActivity confirm;

	@Before
	public void setUp() {
		MallTestSupport.startServer();
		ShuangSeQiuActivity game = LotteryTestSupport.openGame(LotteryTestSupport.openMenu(), R.id.ll_shaungseqiu,
				ShuangSeQiuActivity.class);
		tap((BetBallView) game.findViewById(R.id.betBallView_shuang_se_qiu_red), 0, 1, 2, 3, 4, 5);
		tap((BetBallView) game.findViewById(R.id.betBallView_shuang_se_qiu_blue), 0);
		game.findViewById(R.id.btn_ok).performClick();
		controller = LotteryTestSupport.followController(BetConfirmActivity.class);
		confirm = controller.get();
	}

	@After
	public void tearDown() {
		MallServer.stop();
	}

	private ListView list() {
		ListView list = (ListView) confirm.findViewById(R.id.lv_tou_zhu_affirm);
		// Measured and laid out by hand so that getChildAt returns row views; an unlaid-out
		// ListView has no children.
		list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 320, 400);
		return list;
	}

	/** The bets shown, newest first: "numbers | N注M元". */
	private String rows() {
		ListView list = list();
		StringBuilder sb = new StringBuilder();
		// Footer views are left out so the loop stops before the footer row.
		for (int i = 0; i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			sb.append(text(row, R.id.tv_touzhu_affirm_item_number).trim()).append(" | ")
					.append(text(row, R.id.tv_zhu_yuan)).append("\n");
		}
		return sb.toString();
	}

	private String total() {
		return text(confirm, R.id.tv_bet_affirm_zhu_qi_shu) + " " + text(confirm, R.id.tv_bet_affirm_money);
	}

	private static void dialogButton(int id) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(id).performClick();
		LotteryTestSupport.idle();
	}

	@Test
	public void addsARandomAndAHandPickedBet() {
		confirm.findViewById(R.id.rl_add_phone_num).performClick();
		// The random bet goes on top of the bet picked in setUp, so there are two rows and the
		// setUp bet is last.
		assertEquals(2, rows().split("\n").length);
		assertTrue(rows().endsWith("01 02 03 04 05 06 01 | 1注2元\n"));
		// Each single bet costs 2 yuan: 2 bets × 1 multiple = 4.0.
		assertEquals("2注1倍 共4.0元", total());

		confirm.findViewById(R.id.rl_add_hand_num).performClick();
		ShuangSeQiuActivity game = LotteryTestSupport.startedForResult(controller, ShuangSeQiuActivity.class);
		assertEquals("双色球-普通投注单式", text(game, R.id.tv_lottery_kind));
		// Ball indexes are zero-based: red 10..16 show as 11..17, and blue 9 shows as 10.
		tap((BetBallView) game.findViewById(R.id.betBallView_shuang_se_qiu_red), 10, 11, 12, 13, 14, 15, 16);
		tap((BetBallView) game.findViewById(R.id.betBallView_shuang_se_qiu_blue), 9);
		game.findViewById(R.id.btn_ok).performClick();
		// 201 is the result code for a newly added bet; an edit returns 202.
		assertEquals(201, shadowOf(game).getResultCode());
		LotteryTestSupport.returnResult(controller, game);
		// 7 reds with 1 blue give 7 bets, 7 × 2 = 14 yuan; with the two earlier bets that makes 9
		// bets and 18.0.
		assertTrue(rows().startsWith("11 12 13 14 15 16 17 10 | 7注14元\n"));
		assertEquals("9注1倍 共18.0元", total());
	}

	@Test
	public void editsARow() {
		confirm.findViewById(R.id.rl_add_phone_num).performClick();
		ListView list = list();
		// 第二行是最先选的那一注
		list.performItemClick(list.getChildAt(1), 1, 1);
		ShuangSeQiuActivity game = LotteryTestSupport.startedForResult(controller, ShuangSeQiuActivity.class);
		BetBallView red = (BetBallView) game.findViewById(R.id.betBallView_shuang_se_qiu_red);
		assertEquals("[01, 02, 03, 04, 05, 06]", LotteryTestSupport.picked(red).toString());
		assertEquals("1注2元", LotteryTestSupport.footer(game));
		// Red index 32 is ball 33, giving 7 reds: 7 bets and 14 yuan, so the total becomes 1 + 7 =
		// 8 bets.
		tap(red, 32);
		game.findViewById(R.id.btn_ok).performClick();
		assertEquals(202, shadowOf(game).getResultCode());
		LotteryTestSupport.returnResult(controller, game);
		assertTrue(rows().endsWith("01 02 03 04 05 06 33 01 | 7注14元\n"));
		assertEquals("8注1倍 共16.0元", total());
	}

	@Test
	public void deletesARowAndClearsTheList() {
		confirm.findViewById(R.id.rl_add_phone_num).performClick();
		confirm.findViewById(R.id.rl_add_phone_num).performClick();
		String before = rows();
		View del = list().getChildAt(0).findViewById(R.id.ib_del_cur_item);
		long now = SystemClock.uptimeMillis();
		// The delete button is driven with raw down and up touch events, not performClick.
		del.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
		del.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
		LotteryTestSupport.idle();
		// Deleting the top row leaves the other lines unchanged; only the first line of the
		// earlier text goes, and 3 bets become 2.
		assertEquals(before.substring(before.indexOf('\n') + 1), rows());
		assertEquals("2注1倍 共4.0元", total());

		confirm.findViewById(R.id.btn_recycle).performClick();
		// The clear button asks first, and OK in its dialog empties the list.
		dialogButton(R.id.btn_dialog_ok);
		assertEquals("", rows());
		assertEquals("0注1倍 共0.0元", total());
		assertTrue(confirm.findViewById(R.id.rl_choose_null).isShown());
		confirm.findViewById(R.id.btn_tou_zhu_affirm_ok).performClick();
		assertEquals("请至少选择1注", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void multipleOfZeroIsRefused() {
		EditText multiple = (EditText) confirm.findViewById(R.id.et_multiple);
		multiple.setText("0");
		// The refusal toast appears as soon as the text changes, before any confirm.
		assertEquals("至少投注1倍", ShadowToast.getTextOfLatestToast());
		assertEquals("1注0倍 共0.0元", total());
		ShadowToast.reset();
		confirm.findViewById(R.id.btn_tou_zhu_affirm_ok).performClick();
		assertEquals("至少投注1倍", ShadowToast.getTextOfLatestToast());
		multiple.setText("3");
		// 1 bet × 3 × 2 yuan = 6.0.
		assertEquals("1注3倍 共6.0元", total());
	}

	@Test
	public void rulesPageAndTheBoxThatMustBeTicked() {
		confirm.findViewById(R.id.textView2).performClick();
		PlayInstructionActivity rules = MallTestSupport.follow(PlayInstructionActivity.class);
		assertEquals("委托投注规则", text(rules, R.id.tv_title));
		WebView page = (WebView) rules.findViewById(R.id.webView);
		// The rules page loads a bundled asset file.
		assertEquals("file:///android_asset/help/bet_rules.html", shadowOf(page).getLastLoadedUrl());

		confirm.findViewById(R.id.cb_agreed_service_bet_confirm).performClick();
		confirm.findViewById(R.id.btn_tou_zhu_affirm_ok).performClick();
		// After one click on the agreement box, confirming is refused with a request to agree
		// first.
		assertEquals("请先同意《委托投注规则》", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backAsksFirstAndStaysWhenAnsweredNo() {
		GamePickTest.pressBack(confirm);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("退出后已选的号码将被清空，确定退出吗？", text(dialog.findViewById(android.R.id.content), R.id.tv_dialog_message));
		// Cancel keeps the screen and its bets; a second back answered with OK finishes the
		// screen.
		dialogButton(R.id.btn_dialog_cancel);
		assertFalse(confirm.isFinishing());
		GamePickTest.pressBack(confirm);
		dialogButton(R.id.btn_dialog_ok);
		assertTrue(confirm.isFinishing());
	}
}

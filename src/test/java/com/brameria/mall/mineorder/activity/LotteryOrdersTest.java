/*
 * Buys lottery bets through the game screens and then reads them back from the order lists. Each
 * test starts MallServer and launches the app already logged in. payFrom carries a game with balls
 * chosen through confirmation and the pay password to PayOkActivity. openOrders reaches a list
 * from the me tab's order screen. The welfare test pays one bet and checks its row and detail. The
 * sports test first places ten bets straight through RequestMaker and then one through the
 * screens, so the list fills a first page and loads a second.
 */
package com.brameria.mall.mineorder.activity;

import static com.brameria.mall.neighborhoodshops.activity.lottery.LotteryTestSupport.tap;
import static com.brameria.mall.neighborhoodshops.activity.lottery.LotteryTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.brameria.mall.MallTestSupport;
import com.brameria.mall.R;
import com.brameria.mall.application.SoftApplication;
import com.brameria.mall.framework.network.RequestMaker;
import com.brameria.mall.framework.spfs.SharedPrefHelper;
import com.brameria.mall.main.MainActivity;
import com.brameria.mall.neighborhoodshops.PayOkActivity;
import com.brameria.mall.neighborhoodshops.activity.BuyLotteryActivity;
import com.brameria.mall.neighborhoodshops.activity.InputPayPasswordActivity;
import com.brameria.mall.neighborhoodshops.activity.lottery.BetConfirmActivity;
import com.brameria.mall.neighborhoodshops.activity.lottery.DaLeTouActivity;
import com.brameria.mall.neighborhoodshops.activity.lottery.LotteryTestSupport;
import com.brameria.mall.neighborhoodshops.activity.lottery.ShuangSeQiuActivity;
import com.brameria.mall.neighborhoodshops.bean.BetReuqest;
import com.brameria.mall.neighborhoodshops.bean.network.BettingResponse;
import com.brameria.mall.neighborhoodshops.bean.ticket.PL5NormalTicket;
import com.brameria.mall.neighborhoodshops.bean.ticket.Ticket;
import com.brameria.mall.neighborhoodshops.bussiness.LotteryAlgorithm;
import com.brameria.mall.widget.BetBallView;
import com.brameria.mall.widget.XListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import server.MallServer;

/**
 * J7: the lottery orders under 我的订单: the welfare (1028) and sports (1029) lists with paging, each
 * opening its detail with the bets just paid.
 */
@RunWith(RobolectricTestRunner.class)
public class LotteryOrdersTest {

	/**
	 * Launched logged in before each test; openOrders walks from its me tab.
	 */
	private MainActivity main;

	@Before
	public void setUp() {
		MallTestSupport.startServer();
		main = LotteryTestSupport.launchLoggedIn();
	}

	@After
	public void tearDown() {
		MallServer.stop();
	}

	/** OK on the game, then 确认投注, the dialog's OK and the pay password. */
	private static void payFrom(Activity game) {
		game.findViewById(R.id.btn_ok).performClick();
		BetConfirmActivity confirm = MallTestSupport.follow(BetConfirmActivity.class);
		// Idles so the confirm screen's queued work has run before its button is pressed.
		LotteryTestSupport.idle();
		confirm.findViewById(R.id.btn_tou_zhu_affirm_ok).performClick();
		// Confirming the bet shows a dialog, whose OK leads to the pay password screen.
		org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_ok).performClick();
		InputPayPasswordActivity pay = MallTestSupport.follow(InputPayPasswordActivity.class);
		((EditText) pay.findViewById(R.id.et_pay_password)).setText(MallTestSupport.PAY_PASSWORD);
		pay.findViewById(R.id.btn_recharge_confirm).performClick();
		// Reaching PayOkActivity shows that the payment went through.
		MallTestSupport.follow(PayOkActivity.class);
	}

	/** Me tab, 我的订单, then the given row. */
	private <T extends Activity> T openOrders(int row, Class<T> screen) {
		MallTestSupport.touchTab(main, 4);
		main.getLocalActivityManager().getCurrentActivity().findViewById(R.id.rl_mine_order).performClick();
		MineOrderActivity orders = MallTestSupport.follow(MineOrderActivity.class);
		orders.findViewById(row).performClick();
		return MallTestSupport.follow(screen);
	}

	private static int rows(XListView list) {
		// Counts data rows only, because the adapter's count includes the header and footer views.
		// The count is 0 before any adapter is set.
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	@Test
	public void welfareOrderShowsTheBetJustPaid() {
		BuyLotteryActivity menu = LotteryTestSupport.openMenu(main);
		ShuangSeQiuActivity game = LotteryTestSupport.openGame(menu, R.id.ll_shaungseqiu, ShuangSeQiuActivity.class);
		// Balls 0 to 6 show as 01 to 07. Seven reds with one blue make C(7,6) = 7 single bets of
		// six reds.
		tap((BetBallView) game.findViewById(R.id.betBallView_shuang_se_qiu_red), 0, 1, 2, 3, 4, 5, 6);
		tap((BetBallView) game.findViewById(R.id.betBallView_shuang_se_qiu_blue), 0);
		payFrom(game);

		WelfareLotteryActivity list = openOrders(R.id.rl_welfare_lottery_order, WelfareLotteryActivity.class);
		XListView xListView = (XListView) list.findViewById(R.id.xListView);
		MallTestSupport.await("the welfare orders", () -> rows(xListView) == 1);
		// Position 1 is the first order, because the header takes position 0.
		View row = xListView.getAdapter().getView(1, null, xListView);
		assertEquals("双色球 2024107期1倍", text(row, R.id.tv_title));
		// 7 bets at 2 yuan each give 14.0 元.
		assertEquals("14.0 元", text(row, R.id.tv_money));
		assertEquals("出票全部成功", text(row, R.id.tv_order_type));

		xListView.performItemClick(row, 1, 1);
		WelfareLotteryDetailActivity detail = MallTestSupport.follow(WelfareLotteryDetailActivity.class);
		assertEquals("出票全部成功", text(detail, R.id.tv_order_status));
		assertEquals("2024107 期", text(detail, R.id.tv_lottry_issue));
		assertTrue(text(detail, R.id.tv_ordersn).length() > 0);
		ListView lines = (ListView) detail.findViewById(R.id.welfare_lottery_details_container);
		View line = lines.getAdapter().getView(1, null, lines);
		// The line lists the seven reds, then the blue after the colon, then the number of bets.
		assertEquals("01,02,03,04,05,06,07:01（7注）", text(line, R.id.tv_lottery_number));
		assertEquals("普通投注复式", text(line, R.id.tv_play_method));
		assertEquals("14.0 元", text(line, R.id.tv_money_account));
		assertEquals("出票成功", text(line, R.id.tv_order_states));
		assertEquals("未开奖", text(line, R.id.tv_bouns));
	}

	@Test
	public void sportsOrdersPageAndOpenTheirDetail() {
		// 十张早先的排列5投注
		SoftApplication app = SoftApplication.softApplication;
		// Places ten earlier 排列5 bets through the request API rather than the screens. Each must
		// succeed, and the server's message is used as the failure text.
		for (int i = 0; i < 10; i++) {
			Ticket seed = new PL5NormalTicket();
			seed.playMethod = 15;
			// Each ticket is a random pick built from a seed ticket with the given play method.
			Ticket ticket = LotteryAlgorithm.getBetConfirmRandomTicket(seed);
			BetReuqest bet = new BetReuqest(app.getUserInfo().userid, MallTestSupport.PHONE,
					SharedPrefHelper.getInstance().getLoginPassword(), "PL5", "1", 2, Collections.singletonList(ticket));
			BettingResponse placed = MallTestSupport.send(RequestMaker.getInstance()
					.getSportsLotteryBettingRequest(MallTestSupport.PAY_PASSWORD, bet, "0"));
			assertTrue(placed.returnmessage, placed.success);
		}
		BuyLotteryActivity menu = LotteryTestSupport.openMenu(main);
		DaLeTouActivity game = LotteryTestSupport.openGame(menu, R.id.ll_daletou, DaLeTouActivity.class);
		// Five reds and two blues make exactly one 大乐透 bet.
		tap((BetBallView) game.findViewById(R.id.betBallView_red), 0, 1, 2, 3, 4);
		tap((BetBallView) game.findViewById(R.id.betBallView_blue), 0, 1);
		// cb_zuijia adds 追加, which makes the bet cost 3 yuan instead of 2: 1 bet × 3 = 3.0 元.
		game.findViewById(R.id.cb_zuijia).performClick();
		payFrom(game);

		SportsLotteryActivity list = openOrders(R.id.rl_sports_lottery_order, SportsLotteryActivity.class);
		XListView xListView = (XListView) list.findViewById(R.id.xListView);
		// The first page holds ten of the eleven orders, with the newest 大乐透 bet at the top.
		MallTestSupport.await("the sports orders", () -> rows(xListView) == 10);
		View row = xListView.getAdapter().getView(1, null, xListView);
		assertEquals("大乐透 24107期1倍", text(row, R.id.tv_title));
		assertEquals("3.0 元", text(row, R.id.tv_money));
		assertEquals("出票全部成功", text(row, R.id.tv_order_type));
		// 点底部加载更多
		xListView.getAdapter().getView(xListView.getAdapter().getCount() - 1, null, xListView).performClick();
		MallTestSupport.await("the second page", () -> rows(xListView) == 11);

		// row was fetched before paging, and position 1 still holds the 大乐透 order.
		xListView.performItemClick(row, 1, 1);
		SportOrderListDetailActivity detail = MallTestSupport.follow(SportOrderListDetailActivity.class);
		assertEquals("3.0元", text(detail, R.id.tv_transaction_amount));
		assertEquals("出票全部成功", text(detail, R.id.tv_order_status));
		assertTrue(text(detail, R.id.tv_ordersn).length() > 0);
		ListView lines = (ListView) detail.findViewById(R.id.sport_detail_container);
		View line = lines.getAdapter().getView(1, null, lines);
		// Reds and blues are bracketed separately, followed by the count of bets.
		assertEquals("[01,02,03,04,05]/[01,02]（1注）", text(line, R.id.tv_lottery_number));
		assertEquals("普通投注单式　追加", text(line, R.id.tv_play_method));
		assertEquals("出票成功", text(line, R.id.tv_order_states));
	}
}

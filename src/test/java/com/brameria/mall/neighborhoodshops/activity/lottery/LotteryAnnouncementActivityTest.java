/*
 * Opens each of the seven games from one lottery menu, taps its draw history entry, and checks the
 * draw announcement screen. The checks are the title, the number of draws, the first draw's issue
 * and numbers, and the hidden tv_test view. The screen is then closed with its back control and
 * the loop goes on with the next row from the same menu.
 */
package com.brameria.mall.neighborhoodshops.activity.lottery;

import static com.brameria.mall.neighborhoodshops.activity.lottery.LotteryTestSupport.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.brameria.mall.MallTestSupport;
import com.brameria.mall.R;
import com.brameria.mall.neighborhoodshops.activity.BuyLotteryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.MallServer;

/**
 * J6: each game's 开奖公告 opens that game's draw results (1033).
 */
@RunWith(RobolectricTestRunner.class)
public class LotteryAnnouncementActivityTest {

	@Before
	public void setUp() {
		// The games load their draws from this server, so it has to run before the menu is opened.
		MallTestSupport.startServer();
	}

	@After
	public void tearDown() {
		MallServer.stop();
	}

	@Test
	public void eachGameShowsItsDraws() {
		BuyLotteryActivity menu = LotteryTestSupport.openMenu();
		// Columns: menu row id, game class, expected title, expected draw count, first draw's
		// issue, and first draw's numbers.
		Object[][] games = {
				{ R.id.ll_shaungseqiu, ShuangSeQiuActivity.class, "双色球开奖公告", 3, "第2024106期", "03 08 15 21 27 32+11" },
				{ R.id.ll_3d, SanDActivity.class, "3D开奖公告", 2, "第2024250期", "5 2 8" },
				{ R.id.ll_qilecai, QiLeCaiActivity.class, "七乐彩开奖公告", 2, "第2024108期", "02 05 11 16 20 24 29+13" },
				{ R.id.ll_daletou, DaLeTouActivity.class, "大乐透开奖公告", 2, "第24106期", "05 12 18 27 33+02 09" },
				{ R.id.ll_pailie3, PaiLie3Activity.class, "排列3开奖公告", 2, "第24250期", "3 6 1" },
				{ R.id.ll_pailie5, PaiLie5Activity.class, "排列5开奖公告", 2, "第24250期", "3 6 1 8 2" },
				{ R.id.ll_qixingcai, QiXingCaiActivity.class, "七星彩开奖公告", 2, "第24106期", "1 5 9 2 6 0 3" } };
		for (Object[] g : games) {
			// The cast is unchecked because the table holds each game class as a plain Object.
			@SuppressWarnings("unchecked")
			Activity game = LotteryTestSupport.openGame(menu, (Integer) g[0], (Class<Activity>) g[1]);
			game.findViewById(R.id.rl_histroy_record).performClick();
			LotteryAnnouncementActivity draws = MallTestSupport.follow(LotteryAnnouncementActivity.class);
			ListView list = (ListView) draws.findViewById(R.id.listview);
			// The adapter is set only once the draws arrive, so the test waits for it before
			// counting the rows.
			MallTestSupport.await("the draws", () -> list.getAdapter() != null);
			assertEquals(g[2], text(draws, R.id.tv_tips));
			assertEquals(g[3], list.getAdapter().getCount());
			View first = list.getAdapter().getView(0, null, list);
			assertEquals(g[4], text(first, R.id.tv_password_left));
			assertEquals(g[5], text(first, R.id.tv_ordersn));
			// No draw row may show the tv_test view.
			assertEquals(View.GONE, first.findViewById(R.id.tv_test).getVisibility());
			draws.findViewById(R.id.ll_back_0).performClick();
			// The back control has to finish the announcement screen before the next game is
			// opened.
			assertEquals(true, draws.isFinishing());
		}
	}
}

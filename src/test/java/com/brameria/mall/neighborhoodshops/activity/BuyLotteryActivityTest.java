/*
 * Opens the lottery menu through LotteryTestSupport and then opens each of the seven games from it
 * in turn. For each game it checks the title and that the footer starts at zero bets and zero
 * yuan. Afterwards the menu's back row must finish the menu.
 */
package com.brameria.mall.neighborhoodshops.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.brameria.mall.MallTestSupport;
import com.brameria.mall.R;
import com.brameria.mall.neighborhoodshops.activity.lottery.DaLeTouActivity;
import com.brameria.mall.neighborhoodshops.activity.lottery.LotteryTestSupport;
import com.brameria.mall.neighborhoodshops.activity.lottery.PaiLie3Activity;
import com.brameria.mall.neighborhoodshops.activity.lottery.PaiLie5Activity;
import com.brameria.mall.neighborhoodshops.activity.lottery.QiLeCaiActivity;
import com.brameria.mall.neighborhoodshops.activity.lottery.QiXingCaiActivity;
import com.brameria.mall.neighborhoodshops.activity.lottery.SanDActivity;
import com.brameria.mall.neighborhoodshops.activity.lottery.ShuangSeQiuActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.MallServer;

/**
 * J1: the lottery menu, reached from the home page, opens each of the seven games, each with its
 * 单式 title.
 */
@RunWith(RobolectricTestRunner.class)
public class BuyLotteryActivityTest {

	@Before
	public void setUp() {
		MallTestSupport.startServer();
	}

	@After
	public void tearDown() {
		MallServer.stop();
	}

	@Test
	public void menuOpensEachGame() {
		BuyLotteryActivity menu = LotteryTestSupport.openMenu();
		// Each row holds the menu item's view id, the game activity that item should open, and the
		// title that game must show.
		Object[][] rows = {
				{ R.id.ll_shaungseqiu, ShuangSeQiuActivity.class, "双色球-普通投注单式" },
				{ R.id.ll_3d, SanDActivity.class, "3D-直选单式" },
				{ R.id.ll_qilecai, QiLeCaiActivity.class, "七乐彩-普通投注单式" },
				{ R.id.ll_daletou, DaLeTouActivity.class, "大乐透-普通投注单式" },
				{ R.id.ll_pailie3, PaiLie3Activity.class, "排列3-直选单式" },
				{ R.id.ll_pailie5, PaiLie5Activity.class, "排列5-直选单式" },
				{ R.id.ll_qixingcai, QiXingCaiActivity.class, "七星彩-直选单式" } };
		for (Object[] row : rows) {
			// The table holds Object values, so the cast to Class<Activity> is unchecked.
			@SuppressWarnings("unchecked")
			Activity game = LotteryTestSupport.openGame(menu, (Integer) row[0], (Class<Activity>) row[1]);
			assertEquals(row[2], LotteryTestSupport.text(game, R.id.tv_lottery_kind));
			// A freshly opened game has nothing picked yet, so its footer reads 0注0元.
			assertEquals("0注0元", LotteryTestSupport.footer(game));
		}
		// The same menu instance opens all seven games and is then closed with its back row.
		menu.findViewById(R.id.ll_back).performClick();
		assertEquals(true, menu.isFinishing());
	}
}

/*
 * Checks random picking as these tests expect it. getRandomTicket returns a ticket whose rows hold
 * as many balls as the seed picked, but at least enough for one bet. getBetConfirmRandomTicket
 * returns one 2-unit bet of the same game under its own play method.
 */
package com.brameria.mall.neighborhoodshops.bussiness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.brameria.mall.neighborhoodshops.bean.ticket.DLTNormalTicket;
import com.brameria.mall.neighborhoodshops.bean.ticket.PL3Zu3DanShiTicket;
import com.brameria.mall.neighborhoodshops.bean.ticket.QXCNormalTicket;
import com.brameria.mall.neighborhoodshops.bean.ticket.SSQNormalTicket;
import com.brameria.mall.neighborhoodshops.bean.ticket.SanDZu6Ticket;
import com.brameria.mall.neighborhoodshops.bean.ticket.Ticket;

import org.junit.Test;

/**
 * 机选: as many balls as picked, at least one bet; the bet list's 机选一注 is one single bet.
 */
public class RandomTicketTest {

	/**
	 * Counts only cells equal to 1, so any other value in a state array is not taken as picked.
	 */
	private static int count(int[] state) {
		int n = 0;
		for (int s : state) {
			n += s == 1 ? 1 : 0;
		}
		return n;
	}

	/**
	 * Marks the first n cells; only the count matters to what the draw is expected to keep, not
	 * which balls.
	 */
	private static int[] picked(int size, int n) {
		int[] a = new int[size];
		for (int i = 0; i < n; i++) {
			a[i] = 1;
		}
		return a;
	}

	@Test
	public void aShakeDrawsAtLeastOneBetAndKeepsTheCountsPicked() {
		Ticket ssq = new SSQNormalTicket();
		ssq.playMethod = 42;
		// Nothing is picked, yet the draw must hold six reds and one blue, the least that makes a
		// bet.
		ssq.ballSelectMap.put("redBallNormal1", picked(33, 0));
		ssq.ballSelectMap.put("BLUE_BALL_NORMAL", picked(16, 0));
		Ticket drawn = LotteryAlgorithm.getRandomTicket(ssq);
		assertEquals(6, count(drawn.ballSelectMap.get("redBallNormal1")));
		assertEquals(1, count(drawn.ballSelectMap.get("BLUE_BALL_NORMAL")));

		Ticket dlt = new DLTNormalTicket();
		dlt.playMethod = 4;
		dlt.ballSelectMap.put("redBallNormal1", picked(35, 8));
		dlt.ballSelectMap.put("BLUE_BALL_NORMAL", picked(12, 3));
		drawn = LotteryAlgorithm.getRandomTicket(dlt);
		assertEquals(8, count(drawn.ballSelectMap.get("redBallNormal1")));
		assertEquals(3, count(drawn.ballSelectMap.get("BLUE_BALL_NORMAL")));
		assertEquals(35, drawn.ballSelectMap.get("redBallNormal1").length);

		Ticket zu6 = new SanDZu6Ticket();
		zu6.playMethod = 52;
		zu6.ballSelectMap.put("redBallNormal1", new int[10]);
		assertEquals(3, count(LotteryAlgorithm.getRandomTicket(zu6).ballSelectMap.get("redBallNormal1")));

		Ticket zu3 = new PL3Zu3DanShiTicket();
		zu3.playMethod = 31;
		// The draw is random, so it is repeated 20 times to catch a repeat digit equal to the
		// single digit.
		for (int i = 0; i < 20; i++) {
			drawn = LotteryAlgorithm.getRandomTicket(zu3);
			int[] repeat = drawn.ballSelectMap.get("RED_BALL_REPEAT");
			int[] single = drawn.ballSelectMap.get("RED_BALL_SINGLE");
			assertEquals(1, count(repeat));
			assertEquals(1, count(single));
			for (int d = 0; d < 10; d++) {
				// A digit set in both rows would sum to 2.
				assertNotEquals("重号与单号不同", 2, repeat[d] + single[d]);
			}
		}
	}

	@Test
	public void theBetListAddsOneSingleBetOfTheSameGame() {
		// Each row holds the seed ticket, the play method it is given, then the lottery name and
		// play method the single bet must carry.
		Object[][] games = { { new SSQNormalTicket(), 43, "SSQ", 42 }, { new DLTNormalTicket(), 12, "DLT", 11 },
				{ new SanDZu6Ticket(), 8, "D3", 44 }, { new PL3Zu3DanShiTicket(), 31, "PL3", 13 },
				{ new QXCNormalTicket(), 18, "QXC", 17 } };
		for (Object[] g : games) {
			Ticket seed = (Ticket) g[0];
			seed.playMethod = (Integer) g[1];
			Ticket one = LotteryAlgorithm.getBetConfirmRandomTicket(seed);
			assertEquals(g[2], one.lotterynum);
			assertEquals(g[3], one.playMethod);
			assertEquals(1, one.ticketCount);
			assertEquals(2, one.getBetMoney());
		}
	}
}

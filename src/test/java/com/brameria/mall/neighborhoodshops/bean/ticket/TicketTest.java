/*
 * Checks how each ticket type turns the picks in its ballSelectMap into the bet-number string and
 * the money it reports. Each test builds a ticket through ticket(), fills pick arrays under the
 * row keys that type reads, and compares getBetNumber() and getBetMoney(). Ball games expect
 * two-digit 1-based numbers, while digit games expect the 0-based digit itself. Separators differ
 * by game, even where two tickets share the same pick arrays.
 */
package com.brameria.mall.neighborhoodshops.bean.ticket;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The bet-number strings the pay requests send (1-based ball numbers, digits as they are) and
 * each ticket's money.
 */
public class TicketTest {

	/** A ball state array of the given size with these 0-based indexes picked. */
	private static int[] picked(int size, int... indexes) {
		// Cells default to 0, so an empty index list gives a row with nothing picked. A repeated
		// index just sets 1 again, and an index at or past size throws
		// ArrayIndexOutOfBoundsException.
		int[] a = new int[size];
		for (int i : indexes) {
			a[i] = 1;
		}
		return a;
	}

	/**
	 * Sets the fields directly and returns the same object typed as its subclass, so the bet count
	 * and price come from the test, not from the picks.
	 */
	private static <T extends Ticket> T ticket(T t, int playMethod, int count, int price) {
		t.playMethod = playMethod;
		t.ticketCount = count;
		t.singlePrice = price;
		return t;
	}

	@Test
	public void ballGamesSendOneBasedNumbers() {
		Ticket ssq = ticket(new SSQNormalTicket(), 43, 7, 2);
		// Index 0 is ball 01 and index 32 is ball 33, which is why the expected string starts with
		// 01 and ends with 33.
		ssq.ballSelectMap.put("redBallNormal1", picked(33, 0, 4, 9, 15, 22, 31, 32));
		ssq.ballSelectMap.put("BLUE_BALL_NORMAL", picked(16, 15));
		assertEquals("01,05,10,16,23,32,33:16", ssq.getBetNumber());
		// Wherever money is asserted here, it equals ticketCount times singlePrice: 7 × 2 = 14.
		assertEquals(14, ssq.getBetMoney());

		Ticket dlt = ticket(new DLTNormalTicket(), 12, 6, 3);
		dlt.ballSelectMap.put("redBallNormal1", picked(35, 0, 1, 2, 3, 4, 34));
		dlt.ballSelectMap.put("BLUE_BALL_NORMAL", picked(12, 0, 11));
		assertEquals("[01,02,03,04,05,35]/[01,12]", dlt.getBetNumber());
		assertEquals(18, dlt.getBetMoney());

		Ticket qlc = ticket(new QLCNormalTicket(), 41, 8, 2);
		qlc.ballSelectMap.put("redBallNormal1", picked(30, 0, 1, 2, 3, 4, 5, 6, 29));
		assertEquals("01,02,03,04,05,06,07,30", qlc.getBetNumber());
		assertEquals(16, qlc.getBetMoney());
	}

	@Test
	public void digitGamesSendTheDigits() {
		Ticket pl3 = ticket(new PL3ZhiXuanTicket(), 14, 2, 2);
		pl3.ballSelectMap.put("RED_BALL_HUNDRED", picked(10, 1));
		pl3.ballSelectMap.put("RED_BALL_TEN", picked(10, 0));
		pl3.ballSelectMap.put("RED_BALL_A", picked(10, 3, 9));
		assertEquals("[1]/[0]/[3,9]", pl3.getBetNumber());
		assertEquals(4, pl3.getBetMoney());

		Ticket d3 = ticket(new SanDZhiXuanTicket(), 6, 2, 2);
		// putAll copies the map entries, so both tickets read the same pick arrays. Only the
		// format differs: colons between rows instead of bracketed groups.
		d3.ballSelectMap.putAll(pl3.ballSelectMap);
		assertEquals("1:0:3,9", d3.getBetNumber());

		Ticket pl5 = ticket(new PL5NormalTicket(), 15, 1, 2);
		String[] rows = { "RED_BALL_MILLION", "RED_BALL_THOUSAND", "RED_BALL_HUNDRED", "RED_BALL_TEN", "RED_BALL_A" };
		for (int i = 0; i < rows.length; i++) {
			pl5.ballSelectMap.put(rows[i], picked(10, i));
		}
		assertEquals("[0]/[1]/[2]/[3]/[4]", pl5.getBetNumber());

		Ticket qxc = ticket(new QXCNormalTicket(), 17, 1, 2);
		String[] qrows = { "redBallOne", "RED_BALL_TWO", "RED_BALL_THREE", "RED_BALL_FOUR", "RED_BALL_FIVE", "RED_BALL_SIX", "RED_BALL_SEVEN" };
		for (int i = 0; i < qrows.length; i++) {
			// Row i picks digit 9 − i, so the rows read 9 down to 3 in key order.
			qxc.ballSelectMap.put(qrows[i], picked(10, 9 - i));
		}
		assertEquals("[9]/[8]/[7]/[6]/[5]/[4]/[3]", qxc.getBetNumber());
		assertEquals(2, qxc.getBetMoney());
	}

	@Test
	public void groupPlaysOrderTheDigits() {
		Ticket pl3 = ticket(new PL3Zu3DanShiTicket(), 31, 1, 2);
		pl3.ballSelectMap.put("RED_BALL_REPEAT", picked(10, 7));
		pl3.ballSelectMap.put("RED_BALL_SINGLE", picked(10, 2));
		// The repeat digit 7 appears twice, and the digits come out ascending, 2 before 7, not in
		// row order.
		assertEquals("[2,7,7]", pl3.getBetNumber());
		Ticket d3 = ticket(new SanDZu3DanShiTicket(), 51, 1, 2);
		d3.ballSelectMap.put("RED_BALL_REPEAT", picked(10, 3));
		d3.ballSelectMap.put("RED_BALL_SINGLE", picked(10, 5));
		assertEquals("3:3:5", d3.getBetNumber());

		Ticket zu3 = ticket(new SanDZu3FuShiTicket(), 7, 6, 2);
		zu3.ballSelectMap.put("redBallNormal1", picked(10, 1, 4, 8));
		assertEquals("1,4,8", zu3.getBetNumber());
		assertEquals(12, zu3.getBetMoney());

		// 组六: 一注用冒号, 多注用逗号
		Ticket one = ticket(new SanDZu6Ticket(), 52, 1, 2);
		one.ballSelectMap.put("redBallNormal1", picked(10, 1, 4, 7));
		// With one bet the three digits are joined by colons; with four picks and four bets,
		// below, they are joined by commas.
		assertEquals("1:4:7", one.getBetNumber());
		Ticket four = ticket(new SanDZu6Ticket(), 8, 4, 2);
		four.ballSelectMap.put("redBallNormal1", picked(10, 1, 4, 7, 9));
		assertEquals("1,4,7,9", four.getBetNumber());
		Ticket pl3zu6 = ticket(new PL3Zu6Ticket(), 60, 4, 2);
		pl3zu6.ballSelectMap.putAll(four.ballSelectMap);
		assertEquals("[1,4,7,9]", pl3zu6.getBetNumber());
		assertEquals(8, pl3zu6.getBetMoney());
	}
}

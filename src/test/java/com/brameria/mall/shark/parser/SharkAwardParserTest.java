/*
 * Feeds SharkAwardParser and ShakeNumParser hand-written answers: a shop prize, a coin prize, a
 * refusal, a non-JSON body, and shake counts with and without residue.
 */
package com.brameria.mall.shark.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brameria.mall.shark.bean.ShakeNumResponse;
import com.brameria.mall.shark.bean.SharkAwardResponse;

import org.junit.Test;

/**
 * The shake's answers as the shake tab reads them: the award with or without its shop, a refusal,
 * a broken answer; the shakes left.
 */
public class SharkAwardParserTest {

	private static SharkAwardResponse award(String json) {
		return new SharkAwardParser().parse(json);
	}

	@Test
	public void awardPaths() {
		SharkAwardResponse shop = award("{\"returncode\":\"0000\",\"success\":true,\"data\":{\"prizeflag\":\"1\","
				+ "\"prizetype\":\"2\",\"prodid\":\"P1\",\"prodname\":\"牛奶\",\"prodvalue\":49.9,\"sellprice\":\"29.9\","
				+ "\"unit\":\"箱\",\"residue\":2,\"businessuser\":{\"businessno\":\"1001\",\"shopname\":\"望京便利店\","
				+ "\"shopaddress\":\"望京西路1号\",\"appdownurl\":\"http://x/app\"}}}");
		assertTrue(shop.success);
		assertEquals("2", shop.sharkAward.prizetype);
		// sellprice arrives as the string "29.9" and is read as the number 29.9. The businessuser
		// object becomes store.
		assertEquals(29.9, shop.sharkAward.sellprice, 0);
		assertEquals(2, shop.sharkAward.residue);
		assertEquals("望京便利店", shop.sharkAward.store.shopname);
		assertEquals("http://x/app", shop.sharkAward.store.appdownurl);

		SharkAwardResponse coins = award("{\"success\":true,\"data\":{\"prizeflag\":\"1\",\"prizetype\":\"1\","
				+ "\"prizemoney\":50}}");
		assertEquals(50, coins.sharkAward.prizemoney);
		// Without residue and businessuser, residue defaults to 0 and store stays null.
		assertEquals(0, coins.sharkAward.residue);
		assertNull(coins.sharkAward.store);

		SharkAwardResponse refused = award("{\"returncode\":\"9999\",\"returnmessage\":\"今天的摇奖次数已用完\",\"success\":false}");
		assertFalse(refused.success);
		assertEquals("今天的摇奖次数已用完", refused.returnmessage);
		assertNull(refused.sharkAward);

		// A non-JSON body gives a failed response instead of an exception, which would fail the
		// test.
		SharkAwardResponse broken = award("<html>502</html>");
		assertFalse(broken.success);
		assertNull(broken.sharkAward);
	}

	@Test
	public void shakesLeft() {
		ShakeNumParser parser = new ShakeNumParser();
		assertEquals(3, parser.parse("{\"success\":true,\"residue\":3}").residue);
		// A success with no residue field reads as 0 shakes left.
		ShakeNumResponse none = parser.parse("{\"success\":true}");
		assertTrue(none.success);
		assertEquals(0, none.residue);
	}
}

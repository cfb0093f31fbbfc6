/*
 * Parses one accepted and one refused confirm-order reply and checks the ConfirmOrderResponse
 * fields each fills.
 */
package com.brameria.mall.neighborhoodshops.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brameria.mall.neighborhoodshops.bean.ConfirmOrderResponse;

import org.junit.Test;

/**
 * The confirm-order answer (1052): the amount due, the merged order number and the shop orders;
 * a refusal carries only its message.
 */
public class ConfirmOrderParserTest {

	@Test
	public void aConfirmedOrderKeepsItsShopOrders() {
		ConfirmOrderResponse r = new ConfirmOrderParser().parse("{\"returncode\":\"0000\",\"returnmessage\":\"下单成功\","
				+ "\"success\":true,\"payflag\":\"1\",\"sellprice\":25.7,\"baseordersn\":\"T1\","
				+ "\"detaillist\":[{\"ordersn\":\"S1\"},{\"ordersn\":\"S2\"}]}");
		assertTrue(r.success);
		// The price arrives as a JSON number, so it is compared as a double within 0.001.
		assertEquals(25.7, r.sellprice, 0.001);
		assertEquals("T1", r.baseordersn);
		assertEquals(2, r.detaillist.size());
		assertEquals("S2", r.detaillist.get(1).ordersn);
	}

	@Test
	public void aRefusalHasItsMessageAndNoOrders() {
		ConfirmOrderResponse r = new ConfirmOrderParser().parse(
				"{\"returncode\":\"9999\",\"returnmessage\":\"请选择收货地址\",\"success\":false}");
		assertFalse(r.success);
		assertEquals("请选择收货地址", r.returnmessage);
		// With sellprice and detaillist absent, the price stays 0 and the list is null rather than
		// empty, so callers must check for null before size().
		assertEquals(0, r.sellprice, 0.001);
		assertNull(r.detaillist);
	}
}

/*
 * Builds ShopOrderDetailActivity directly with an order-number extra, then drives its
 * ShopOrderDetailAdapter with a parsed answer whose shop entry has no deliverfee field, and reads
 * that shop's subtotal row. The mall server starts before the test and stops after it.
 */
package com.brameria.mall.addpackage.shoporder;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brameria.mall.MallTestSupport;
import com.brameria.mall.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.MallServer;

/**
 * The order detail's shop subtotal when the answer leaves out a shop's delivery fee.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopOrderDetailAdapterTest {

	@Before
	public void setUp() {
		MallTestSupport.startServer();
	}

	@After
	public void tearDown() {
		MallServer.stop();
	}

	@Test
	public void aShopWithoutADeliveryFeeShowsItsSubtotalWithoutTheFeeRow() {
		ShopOrderDetailActivity detail = Robolectric.buildActivity(ShopOrderDetailActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ShopOrderDetailActivity.class).putExtra("ordersn", "T1"))
				.setup().get();
		// Only the top level carries deliverfee; the shop entry in orderlist has none, which is
		// the case under test.
		ShopOrderDetailResponse answer = new ShopOrderDetailParser().parse("{\"returncode\":\"0000\",\"success\":true,"
				+ "\"ordersn\":\"T1\",\"state\":\"2\",\"sellprice\":12.9,\"totalprice\":12.9,\"deliverfee\":0,"
				+ "\"orderlist\":[{\"ordersn\":\"S1\",\"shopname\":\"邻家便利店(望京店)\",\"buyprice\":12.9,"
				+ "\"detaillist\":[{\"prodnum\":\"P100105\",\"prodname\":\"清风抽纸3包装\",\"unitprice\":\"12.90\","
				+ "\"quantity\":1,\"totalprice\":12.9}]}]}");
		ShopOrderDetailAdapter adapter = new ShopOrderDetailAdapter(detail);
		// The adapter is fed the parsed answer directly, without any request to the server.
		adapter.setShopOrderDetailResponse(answer);

		// The last child of group 1 is the shop's subtotal row, built with no recycled view and a
		// throwaway parent.
		View subtotal = adapter.getChildView(1, adapter.getChildrenCount(1) - 1, true, null, new FrameLayout(detail));
		assertEquals("￥12.90", ((TextView) subtotal.findViewById(R.id.tv_totalprice)).getText().toString());
		// The subtotal shows the shop's buy price as ￥12.90 and hides the delivery-fee row rather
		// than showing a zero fee.
		assertEquals(View.GONE, subtotal.findViewById(R.id.ll_peisongfei).getVisibility());
	}
}

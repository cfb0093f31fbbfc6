/*
 * Holds a server reply for an order payment (order number, price, fee and key) on top of the base
 * status fields; toString lists these four fields.
 */
package com.brameria.mall.addpackage;

import com.brameria.mall.framework.bean.BaseResponse;

public class PayTransitResponse extends BaseResponse {

	private static final long serialVersionUID = -4140654175466195889L;
	public String tordersn;
	public double sellprice;
	public double poundage;
	public String privatekey;

	@Override
	public String toString() {
		return "AlipayTransitResponse [tordersn=" + tordersn + ", sellprice="
				+ sellprice + ", poundage=" + poundage + ", privatekey="
				+ privatekey + "]";
	}

}

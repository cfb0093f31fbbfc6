/*
 * Response bean for a new shop order. It combines pay and send flags, default pay and send types,
 * amounts, receive address, split orders, service order, delivery fee and voucher.
 */
package com.brameria.mall.neighborhoodshops.bean;

import com.brameria.mall.addpackage.chooseaddress.Address;
import com.brameria.mall.addpackage.voucher.Voucher;
import com.brameria.mall.framework.bean.BaseResponse;

import java.util.List;

public class NewShopOrderResponse extends BaseResponse {

	private static final long serialVersionUID = -3603477155410810553L;
	public String payflag;
	public String sendflag;
	public String defaultpaytype;
	public String defaultsendtype;
	/**
	 * These amount fields are strings, while deliverfee below is a boxed Double that may be null.
	 */
	public String jyamount;
	public String deductamt;
	public String firstamt;
	public Address receiveaddress;
	public List<OrderList> orderLists; // 拆单之后的订单的list
	public String tordersn;
	public String serviceorder;
	public Double deliverfee;
	/**
	 * Primitive int count that defaults to zero when never assigned.
	 */
	public int sprcialcount;
	public Voucher voucher;
}

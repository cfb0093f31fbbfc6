/*
 * Serializable per-store order with its own pay and send flags, default types, amounts, order
 * number, delivery fee, line items and the store it belongs to.
 */
package com.brameria.mall.neighborhoodshops.bean;

import com.brameria.mall.login.bean.Store;

import java.io.Serializable;
import java.util.List;

public class OrderList implements Serializable {
	private static final long serialVersionUID = -1325118553833183806L;
	public String payflag;
	public String sendflag;
	public String defaultsendtype;
	public String defaultpaytype;
	public String deductamt;
	public String firstamt;
	public String ordersn;
	public Double deliverfee;
	public List<DetailList> detailLists;
	public Store store;

}

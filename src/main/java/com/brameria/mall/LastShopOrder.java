/*
 * Serializable bean for one recent mall order: summary fields plus an optional list of delivery
 * progress steps. LastShopOrderActivity fills in defaults for sellprice, state, isreview and each
 * step's time and description before the adapter shows them.
 */
package com.brameria.mall;

import java.io.Serializable;
import java.util.List;

/**
 * 最近的商城订单, 带配送进度
 */
public class LastShopOrder implements Serializable {
	private static final long serialVersionUID = -2861571502871180473L;
	public String ordersn;
	public String ordertime;
	/** "0" 未评价, "1" 已评价 */
	public String isreview;
	public Integer prodcount;
	public String prodimage;
	public Double sellprice;
	/** "1" 待付款 ... "8" 已完成 */
	public String state;
	public String verifycode;
	public String payflag;
	public String spordersnlist;
	public Boolean serviceorder;
	public String couriercontact;
	public Double deliverfee;
	public String prodname;
	public String specname;
	/** 配送进度, 没有时为 null */
	public List<SubLastShopOrder> subLastShopOrderList;
}

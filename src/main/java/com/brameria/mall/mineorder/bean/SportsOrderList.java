/*
 * A serializable record for one sports lottery order. It holds the order number, the lottery name,
 * the issue, the multiple, the time, the amount, a state code from 0 to 5, and the order's bet
 * lines. SportsLotteryAdapter reads all of these except the order number and the line list.
 */
package com.brameria.mall.mineorder.bean;

import java.io.Serializable;
import java.util.List;

public class SportsOrderList implements Serializable {
	private static final long serialVersionUID = 4940650089702495216L;

	/**
	 * 订单号
	 */
	public String ordersn;
	
	/**
	 * 彩种名称
	 */
	public String lotteryname;
	
	
	/**
	 * 期号
	 */
	public String issule;
	/**
	 * 倍数
	 */
	public Integer multiple;
	/**
	 * 下单时间
	 */
	public String ordertime;
	/**
	 * 下单金额
	 */
	public Double buyprice;
	
	/**
	 * 订单状态
	 * 0:提交，1:机器已下单 2：出票中 3：出票成功 4：局部出票成功 5：出票失败
	 */
	public String state;
	
	/**
	 * The order's bet lines. toString prints them inline, so logging an order also logs each of
	 * its lines.
	 */
	public List<SportsOrderDetail> sportsOrderDetailList;

	@Override
	public String toString() {
		return "SportsOrderList [ordersn=" + ordersn + ", sportname=" + lotteryname + ", issule=" + issule + ", multiple=" + multiple + ", ordertime=" + ordertime + ", buyprice=" + buyprice + ", state="
				+ state + ", sportsOrderDetailList=" + sportsOrderDetailList + "]";
	}
	
	
}

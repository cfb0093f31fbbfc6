/*
 * A paged response of game-card top-up orders. It adds page counters and the orders on the current
 * page to BaseResponse.
 */
package com.brameria.mall.mineorder.bean;

import com.brameria.mall.framework.bean.BaseResponse;

import java.util.List;

public class QQRechargeOrderListResponse extends BaseResponse {

	private static final long serialVersionUID = -3699052366034204158L;

	/**
	 * Primitive ints, so an unset counter reads as 0.
	 */
	public int totalcount;

	public int totalpage;

	public int currentpage;

	public int pagecount;

	public List<QQRechargeOrderList> qqRechargeOrderList;

	@Override
	public String toString() {
		return "QQRechargeOrderListResponse [totalcount=" + totalcount + ", totalpage=" + totalpage + ", currentpage=" + currentpage + ", pagecount=" + pagecount
				+ ", qqRechargeOrderList=" + qqRechargeOrderList + "]";
	}
}

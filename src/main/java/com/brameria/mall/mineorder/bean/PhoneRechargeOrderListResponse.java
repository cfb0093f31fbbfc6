/*
 * A paged response of phone top-up orders. It adds page counters and the list of orders on the
 * current page to BaseResponse.
 */
package com.brameria.mall.mineorder.bean;

import com.brameria.mall.framework.bean.BaseResponse;

import java.util.List;

public class PhoneRechargeOrderListResponse extends BaseResponse {

	private static final long serialVersionUID = -3699052366034204158L;

	/**
	 * The counters are primitive ints, so an unset counter reads as 0, never null.
	 */
	public int totalcount;

	public int totalpage;

	public int currentpage;

	public int pagecount;

	public List<PhoneRechargeOrderList> phoneRechargeOrderList;

	@Override
	public String toString() {
		return "PhoneRechargeOrderResponse [totalcount=" + totalcount + ", totalpage=" + totalpage + ", currentpage=" + currentpage + ", pagecount=" + pagecount
				+ ", phoneRechargeOrderList=" + phoneRechargeOrderList + "]";
	}
}

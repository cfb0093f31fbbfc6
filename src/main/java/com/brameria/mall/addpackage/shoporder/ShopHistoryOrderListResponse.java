/*
 * Holds one page of purchased-goods history orders from the server, with paging counters beside
 * the order list, on top of the shared response fields.
 */
package com.brameria.mall.addpackage.shoporder;

import com.brameria.mall.framework.bean.BaseResponse;

import java.util.List;

/**
 * 代购品订单列表
 * 
 */
public class ShopHistoryOrderListResponse extends BaseResponse {

	public Integer totalcount;
	public Integer totalpage;
	public Integer currentpage;
	public Integer pagecount;
	private static final long serialVersionUID = -6998324249491288257L;
	/**
	 * One entry per order on the current page; toString prints it through each entry's own
	 * toString.
	 */
	public List<ShopHistoryOrderList> orderList;

	@Override
	public String toString() {
		return "StoreOrderListResponse [totalcount=" + totalcount + ", totalpage="
				+ totalpage + ", currentpage=" + currentpage + ", pagecount=" + pagecount
				+ ", orderList=" + orderList + "]";
	}

}

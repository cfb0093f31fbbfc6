/*
 * A paged response of shop orders. It adds boxed page counters and the orders on the current page
 * to BaseResponse.
 */
package com.brameria.mall.mineorder.bean;

import com.brameria.mall.framework.bean.BaseResponse;

import java.util.List;

public class StoreOrderListResponse extends BaseResponse{
	private static final long serialVersionUID = -6998324249491288257L;
	
	/**
	 * A boxed Integer, so it stays null until it is set.
	 */
	public Integer totalcount;
	
	public Integer totalpage;
	
	public Integer currentpage;
	
	public Integer pagecount;
	
	public List<StoreOrderList> orderList;

	@Override
	public String toString() {
		return "StoreOrderListResponse [totalcount=" + totalcount + ", totalpage=" + totalpage + ", currentpage=" + currentpage + ", pagecount=" + pagecount + ", orderList=" + orderList + "]";
	}

}

/*
 * A paged response of sports lottery orders. It adds boxed page counters and the orders on the
 * current page to BaseResponse.
 */
package com.brameria.mall.mineorder.bean;

import com.brameria.mall.framework.bean.BaseResponse;

import java.util.List;

public class SportsOrderListResponse extends BaseResponse{
	private static final long serialVersionUID = -6998324249491288257L;
	
	/**
	 * A boxed Integer, so it stays null until it is set.
	 */
	public Integer totalcount;
	
	public Integer totalpage;
	
	public Integer currentpage;
	
	public Integer pagecount;
	
	public List<SportsOrderList> orderList;

	@Override
	public String toString() {
		return "SportsOrderListResponse [totalcount=" + totalcount + ", totalpage=" + totalpage + ", currentpage=" + currentpage + ", pagecount=" + pagecount + ", orderList=" + orderList
				+ "]";
	}
	
	

}

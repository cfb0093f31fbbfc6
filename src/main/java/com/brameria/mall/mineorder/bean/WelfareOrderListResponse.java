/*
 * A paged response of welfare lottery orders. It adds boxed page counters and the orders on the
 * current page to BaseResponse.
 */
package com.brameria.mall.mineorder.bean;

import com.brameria.mall.framework.bean.BaseResponse;

import java.util.List;

/**
 * 福利彩票订单列表响应数据实体类
 */
public class WelfareOrderListResponse extends BaseResponse{
	private static final long serialVersionUID = -6998324249491288257L;
	
	/**
	 * A boxed Integer, so it stays null until it is set.
	 */
	public Integer totalcount;
	
	public Integer totalpage;
	
	public Integer currentpage;
	
	public Integer pagecount;
	
	public List<WelfareOrderList> orderList;

	@Override
	public String toString() {
		return "WelfareOrderListResponse [totalcount=" + totalcount + ", totalpage=" + totalpage + ", currentpage=" + currentpage + ", pagecount=" + pagecount + ", orderList=" + orderList
				+ "]";
	}
	
	

}

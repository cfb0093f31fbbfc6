/*
 * Response bean for order confirmation that holds the pay flag, sell price, base order number and
 * detail orders. Its toString prints only a fixed label and no field values.
 */
package com.brameria.mall.neighborhoodshops.bean;

import com.brameria.mall.framework.bean.BaseResponse;

import java.util.List;

public class ConfirmOrderResponse extends BaseResponse {

	private static final long serialVersionUID = 1L;
	public String payflag;
	public Double sellprice;
	public String baseordersn;
	public List<OrderList> detaillist;

	@Override
	public String toString() {
		return "ConfirmOrderResponse ";
	}

}

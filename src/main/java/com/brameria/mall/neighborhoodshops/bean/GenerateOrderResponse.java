/*
 * Response bean that holds the list of split orders. Its toString prints a fixed empty-bracket
 * label and shows nothing of the list.
 */
package com.brameria.mall.neighborhoodshops.bean;

import com.brameria.mall.framework.bean.BaseResponse;

import java.util.List;

public class GenerateOrderResponse extends BaseResponse {
	private static final long serialVersionUID = 5869195073355519429L;
	public List<OrderList> orderLists; // 拆单之后的订单的list

	@Override
	public String toString() {
		return "GenerateOrderResponse []";
	}

}

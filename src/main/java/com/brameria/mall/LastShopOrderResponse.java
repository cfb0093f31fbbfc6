/*
 * Carries the parsed order list alongside the base response fields.
 */
package com.brameria.mall;

import com.brameria.mall.framework.bean.BaseResponse;

import java.util.List;

public class LastShopOrderResponse extends BaseResponse {

	private static final long serialVersionUID = -365707130112575875L;

	public List<LastShopOrder> lastShopOrderList;

}

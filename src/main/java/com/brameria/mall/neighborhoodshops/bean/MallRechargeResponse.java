/*
 * Response bean for a mall recharge that wraps a list of MallResponse results. Its toString
 * delegates to the list, which prints each element's toString.
 */
package com.brameria.mall.neighborhoodshops.bean;

import com.brameria.mall.framework.bean.BaseResponse;

import java.util.List;

/**
 * 商场充值返回信息
 * 
 */
public class MallRechargeResponse extends BaseResponse {
	private static final long serialVersionUID = -76608377605459583L;
	public List<MallResponse> mallResponses;

	@Override
	public String toString() {
		return "MallRechargeResponse [mallResponses=" + mallResponses + "]";
	}

}

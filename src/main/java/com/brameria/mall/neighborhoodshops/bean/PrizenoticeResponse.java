/*
 * Response bean that wraps a list of Prizenotice entries. Its toString delegates to the list and
 * so to each notice's toString.
 */
package com.brameria.mall.neighborhoodshops.bean;

import com.brameria.mall.framework.bean.BaseResponse;

import java.util.List;

/**
 * 开奖信息返回
 */
public class PrizenoticeResponse extends BaseResponse {

	private static final long serialVersionUID = 4767346829888066141L;
	public List<Prizenotice> prizenoticelist;

	@Override
	public String toString() {
		return "PrizenoticeResponse [prizenoticelist=" + prizenoticelist + "]";
	}

}

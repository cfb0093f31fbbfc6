/*
 * A paged response of e-wallet orders. It adds the total count, the total pages, the current page,
 * the page size and that page's orders to BaseResponse.
 */
package com.brameria.mall.mineorder.bean;

import com.brameria.mall.framework.bean.BaseResponse;

import java.util.List;

public class EWalletResponse extends BaseResponse{

	private static final long serialVersionUID = -4636166365182749665L;
	
	
	/**
	 * The counters are boxed Integers, so each one stays null until it is set.
	 */
	public Integer totalcount;

	public Integer totalpage;

	public Integer currentpage;

	public Integer pagecount;

	public List<EWallet> orderList;

	@Override
	public String toString() {
		return "EWalletResponse [totalcount=" + totalcount + ", totalpage=" + totalpage + ", currentpage=" + currentpage + ", pagecount=" + pagecount + ", orderlist="
				+ orderList + "]";
	}

}

/*
 * One page of statement entries together with paging counters, all held as boxed Integer values
 * that stay null when absent.
 */
package com.brameria.mall.personalcenter.bean;

import com.brameria.mall.framework.bean.BaseResponse;

import java.util.List;

public class BillResponse extends BaseResponse {
	
	private static final long serialVersionUID = 7751539098274495988L;

	public Integer totalcount;
	public Integer totalpage;
	public Integer currentpage;
	public Integer pagecount;
    /**
     * Holds Bill entries of the kind BalanceAdapter displays.
     */
    public List<Bill> billList;

	@Override
	public String toString() {
		return "BillResponse [totalcount=" + totalcount + ", totalpage="
				+ totalpage + ", currentpage=" + currentpage + ", pagecount="
				+ pagecount + ", billList=" + billList + "]";
	}
    
	


}

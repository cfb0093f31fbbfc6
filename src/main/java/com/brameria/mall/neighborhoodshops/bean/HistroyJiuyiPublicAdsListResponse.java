/*
 * Paged response bean for a history list of PublicAds notices. It carries the total count, total
 * pages, current page and page size alongside the items of the page.
 */
package com.brameria.mall.neighborhoodshops.bean;

import com.brameria.mall.framework.bean.BaseResponse;

import java.util.List;

public class HistroyJiuyiPublicAdsListResponse extends BaseResponse {
	private static final long serialVersionUID = -8623879796774890100L;
	/**
	 * These paging fields are primitive ints, so any that are never assigned stay at zero.
	 */
	public int totalcount;
	public int totalpage;
	public int currentpage;
	public int pagecount;
	public List<PublicAds> publicAdsList;

	@Override
	public String toString() {
		return "HistroyJiuyiPublicAdsListResponse [totalcount=" + totalcount + ", totalpage=" + totalpage
				+ ", currentpage=" + currentpage + ", pagecount=" + pagecount + ", publicAdsList=" + publicAdsList
				+ "]";
	}

}

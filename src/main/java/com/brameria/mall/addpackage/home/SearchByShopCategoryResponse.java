/*
 * Response bean that adds paging counters and the shop and hot lists to BaseResponse; toString
 * prints them under the label HomeListResponse.
 */
package com.brameria.mall.addpackage.home;

import com.brameria.mall.framework.bean.BaseResponse;

import java.util.List;

public class SearchByShopCategoryResponse extends BaseResponse {

	private static final long serialVersionUID = -7265835780398994945L;

	public int totalcount;
	public int totalpage;
	public int currentpage;
	public int pagecount;
	public List<ShopData> shopDataList;
	public List<HotData> hotDataList;

	@Override
	public String toString() {
		return "HomeListResponse [totalcount=" + totalcount + ", totalpage="
				+ totalpage + ", currentpage=" + currentpage + ", pagecount="
				+ pagecount + ", shopDataList=" + shopDataList
				+ ", hotDataList=" + hotDataList + "]";
	}
	
}

/*
 * Holds one page of a home list reply: paging counters, push tags, and shop and hot-item lists, on
 * top of the base reply fields.
 */
package com.brameria.mall.addpackage.home;

import com.brameria.mall.framework.bean.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class HomeListResponse extends BaseResponse {
	private static final long serialVersionUID = -7265835780398994945L;
	public int totalcount;
	public int totalpage;
	public int currentpage;
	public int pagecount;
	public List<String> pushtaglist = new ArrayList<String>();
	public List<ShopData> shopDataList;
	public List<HotData> hotDataList;

	@Override
	public String toString() {
		// The text form leaves out pushtaglist, so push tags never appear in it.
		return "HomeListResponse [totalcount=" + totalcount + ", totalpage="
				+ totalpage + ", currentpage=" + currentpage + ", pagecount="
				+ pagecount + ", shopDataList=" + shopDataList
				+ ", hotDataList=" + hotDataList + "]";
	}
}

/*
 * Paged result of the nearby-business query. It carries the BaseResponse status fields, the paging
 * counts and the parsed entries, which the list parser fills from the reply's "data" object.
 */
package com.brameria.mall.nearby.bean;

import com.brameria.mall.framework.bean.BaseResponse;

import java.util.List;

/**
 * 附近商家response类
 */
public class NearbyBusinessListResponse extends BaseResponse {
	private static final long serialVersionUID = 5775169849210563432L;
	public int totalcount;
	public int totalpage;
	public int currentpage;
	public int pagecount;
	/**
	 * Stays null when the reply has no "data" object or no "detaillist" array; an empty array
	 * gives an empty list.
	 */
	public List<NearbyBusiness> nearbyBusinesses;

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return "NearbyBusinessListResponse [totalcount=" + totalcount
				+ ", totalpage=" + totalpage + ", currentpage=" + currentpage
				+ ", pagecount=" + pagecount + ", nearbyBusinesses="
				+ nearbyBusinesses + "]";
	}
	
}

/*
 * Response bean that keeps label strings in a private list, reached through a getter and a setter.
 */
package com.brameria.mall.neighborhoodshops.bean;

import com.brameria.mall.framework.bean.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索热门标签
 */
public class SearchLabelResponse extends BaseResponse {
	private static final long serialVersionUID = 1L;
	/**
	 * Starts as an empty list, so getDetaillist returns a non-null value unless the setter is
	 * called with null.
	 */
	private List<String> detaillist = new ArrayList<String>();

	public List<String> getDetaillist() {
		return detaillist;
	}

	public void setDetaillist(List<String> detaillist) {
		this.detaillist = detaillist;
	}

}

/*
 * Reply of the history-label call. detaillist starts as an empty list, so a reply without labels
 * reads as empty, although setDetaillist can still store null.
 */
package com.brameria.mall.addpackage.home;

import com.brameria.mall.framework.bean.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class HomeSearchLabelResponse extends BaseResponse{

	private static final long serialVersionUID = 1L;
	
	private List<String> detaillist = new ArrayList<String>();

	public List<String> getDetaillist() {
		return detaillist;
	}

	public void setDetaillist(List<String> detaillist) {
		this.detaillist = detaillist;
	}

}

/*
 * One page of RewardNotice entries along with the paging counters.
 */
package com.brameria.mall.personalcenter.bean;

import com.brameria.mall.framework.bean.BaseResponse;

import java.util.List;

/**
 * @Description:返回消息公告
 */
public class RewardNoticeResponse extends BaseResponse {

	private static final long serialVersionUID = 2585892444032961476L;

	/**
	 * The paging counters are primitive ints, so any counter missing from the response reads as 0.
	 */
	public int totalcount;

	public int totalpage;

	public int currentpage;

	public int pagecount;

	public List<RewardNotice> rewardNoticeList;

	@Override
	public String toString() {
		return "RewardNoticeResponse [totalcount=" + totalcount + ", totalpage="
				+ totalpage + ", currentpage=" + currentpage + ", pagecount="
				+ pagecount + ", rewardNoticeList=" + rewardNoticeList + "]";
	}
	
	

}

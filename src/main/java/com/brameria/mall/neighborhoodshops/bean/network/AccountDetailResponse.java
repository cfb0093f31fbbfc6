package com.brameria.mall.neighborhoodshops.bean.network;

import com.brameria.mall.framework.bean.BaseResponse;

import java.util.List;

/**
 * 账户交易明细（充值）（返回值）
 */
public class AccountDetailResponse extends BaseResponse {
	/**
	 * 服务器时间
	 */
	public String serverTime;
	/**
	 * 消息总数
	 */
	public String msgCountAll;
	/**
	 * 用户未读消息数
	 */
	public String msgCount;
	/**
	 * 充值记录集合
	 */
	public List<DtDetailChargeInfo> dtDetailChargeInfoList;
	/**
	 * 充值汇总信息
	 */
	public DtSumChargeInfo dtSumChargeInfo;
}

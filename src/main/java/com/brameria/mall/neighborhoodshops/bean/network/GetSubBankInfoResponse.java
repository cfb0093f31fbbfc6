/*
 * Reply listing bank branches as SubBankInfo entries, for adding a bank account, together with the
 * server time.
 */
package com.brameria.mall.neighborhoodshops.bean.network;

import com.brameria.mall.framework.bean.BaseResponse;

import java.util.List;

/**
 * 添加银行账号——根据银行ID、地区码获取分行列表
 */
public class GetSubBankInfoResponse extends BaseResponse {
	/**
	 * 服务器时间
	 */
	public String serverTime;
	/**
	 * 分行信息集合
	 */
	public List<SubBankInfo> subBankInfoList;

	@Override
	public String toString() {
		return "GetSubBankInfoResponse [serverTime=" + serverTime + ", subBankInfoList=" + subBankInfoList + "]";
	}

}

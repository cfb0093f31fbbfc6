/*
 * Holds the server's reply to a withdrawal-record query: besides what BaseResponse supplies, it
 * carries the server time, total and unread message counts as strings, and two lists, one of
 * single withdrawal details and one of withdrawal summaries.
 */
package com.brameria.mall.neighborhoodshops.bean.network;

import com.brameria.mall.framework.bean.BaseResponse;

import java.util.List;

/***
 * 获取提现记录 返回值
 * 
 */
public class GetWithdrawalsRecordResponse extends BaseResponse{

	/**
	 * 当前时间
	 */
	public String serverTime;
	
	/**
	 * 用户所有信息条数
	 */
	public String msgCountAll;
	
	/**
	 * 未阅读信息条数
	 */
	public String msgCount;
	
	/**
	 * 取款明细信息
	 */
	public List<DtDetailDistillInfo> dtDetailDistillInfoList;
	
	/**
	 * 所有提款信息
	 */
	public List<DtSumDistillInfo> dtSumDistillInfoList;

	@Override
	public String toString() {
		// Prints only the five fields declared here, since super.toString is not called; each list
		// prints through its elements' own toString.
		return "GetWithdrawalsRecordResponse [serverTime=" + serverTime
				+ ", msgCountAll=" + msgCountAll + ", msgCount=" + msgCount
				+ ", dtDetailDistillInfoList=" + dtDetailDistillInfoList
				+ ", dtSumDistillInfoList=" + dtSumDistillInfoList + "]";
	}
	
	
}

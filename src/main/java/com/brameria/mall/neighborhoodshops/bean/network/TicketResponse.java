/*
 * Reply with the server time and lottery issues in two lists, the current ones and
 * earlier-numbered ones.
 */
package com.brameria.mall.neighborhoodshops.bean.network;

import com.brameria.mall.framework.bean.BaseResponse;

import java.util.ArrayList;

/** 
 * 
 * 获取彩种信息返回实体类
 */
public class TicketResponse extends BaseResponse{

	public String serverTime;
	public ArrayList<IsusesInfo> isusesInfoList;
	public ArrayList<IsusesInfo> preIsusesInfoList;//双色球、大乐透（期号靠前的）
	@Override
	public String toString() {
		// preIsusesInfoList is left out, so the earlier issues do not show in the printed text.
		return "TicketResponse [serverTime=" + serverTime + ", isusesInfoList="
				+ isusesInfoList + "]";
	}
	
	
	
}

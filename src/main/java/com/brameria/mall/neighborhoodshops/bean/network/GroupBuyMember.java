/*
 * Serializable record of one group-buy deal: shares subscribed and bought out of a total, a title,
 * a secrecy level and the initiator's commission.
 */
package com.brameria.mall.neighborhoodshops.bean.network;

import java.io.Serializable;

/**
 * 
 * 店主群购成交表
 * 
 */
public class GroupBuyMember implements Serializable{

	private static final long serialVersionUID = -944791587550963433L;
	public int assureShare;/* 认购份数*/
	public int buyShare;/* 购买份数*/
	/**
	 * Starts as an empty string rather than null.
	 */
	public String title = "";/* 标题已解码*/
	public int secrecyLevel;/* 保密级别：0，完全公开；1，截止前对外保密；2，发起人可见；3，完全保密*/
	/**
	 * Starts at 1, that is 1%, until assigned.
	 */
	public int schemeBonusScale = 1;/* 发起人提成比例（按%算）*/
	public int share;/* 总份数*/
	
}

/*
 * One joint-purchase scheme as the server sends it: identifiers, initiator, title, level,
 * progress, share counts and amounts, end time, bonus ratio, visibility, draw and cancellation
 * flags, bet numbers and win amount. Every value is a String, so numeric fields must be parsed by
 * whoever uses them.
 */
package com.brameria.mall.neighborhoodshops.bean.network;

import java.io.Serializable;

/**
 * 合买方案（返回值）
 */
public class BuyTogetherScheme implements Serializable {

	private static final long serialVersionUID = 6610691508021346655L;
	/**
	 * Scheme id, kept as a String like every other field here.
	 */
	public String Id;
	/**
	 * 方案编号
	 */
	public String SerialNumber;
	/**
	 * 方案总记录数
	 */
	public String RecordCount;
	/**
	 * 方案发起人ID
	 */
	public String initiateUserID;
	/**
	 * 发起人名称
	 */
	public String initiateName;
	/**
	 * 方案标题
	 */
	public String title;
	/**
	 * 方案等级
	 */
	public String level;
	/**
	 * 方案进度
	 */
	public String schedule;
	/**
	 * 单份金额
	 */
	public String money;
	/**
	 * 总金额
	 */
	public String shareMoney;
	/**
	 * 总份数
	 */
	public String share;
	/**
	 * 认购份数
	 */
	public String assureShare;
	/**
	 * 剩余份数
	 */
	public String surplusShare;
	/**
	 * 保底份数
	 */
	public String assureMoney;
	/**
	 * 方案停止时间
	 */
	public String systemEndTime;
	/**
	 * 返奖比例
	 */
	public String schemeBonusScale;
	/**
	 * 方案公开等级
	 */
	public String secrecyLevel;
	/**
	 * 是否开奖中的方案
	 */
	public String schemeIsOpened;
	/**
	 * 方案是否有撤单记录
	 */
	public String quashStatus;
	/**
	 * 投注号码
	 */
	public String lotteryNumber;
	/**
	 * 方案中奖金额(不包括返点等)
	 */
	public String winMoneyNoWithTax;

}

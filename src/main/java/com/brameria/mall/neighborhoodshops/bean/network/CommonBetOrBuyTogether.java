package com.brameria.mall.neighborhoodshops.bean.network;

import java.io.Serializable;

/**
 * 普通投注或者合买的投注方案（返回值）
 */
public class CommonBetOrBuyTogether implements Serializable {

	/**
	 * Keep unchanged so stored instances stay readable. Every count, amount and flag here is a
	 * String, so callers must parse money, share or multiple before calculating.
	 */
	private static final long serialVersionUID = -6125799283884673018L;
	/**
	 * 方案SID
	 */
	public String id;
	/**
	 * 方案编号
	 */
	public String serialNumber;
	/**
	 * 方案总记录数
	 */
	public String recordCount;
	/**
	 * 彩种ID
	 */
	public String lotteryID;
	/**
	 * 彩种名称
	 */
	public String lotteryName;
	/**
	 * 期ID
	 */
	public String isuseID;
	/**
	 * 期名称
	 */
	public String isuseName;
	/**
	 * 玩法ID
	 */
	public String playTypeID;
	/**
	 * 方案发起人ID
	 */
	public String initiateUserID;
	/**
	 * 投注金额
	 */
	public String money;
	/**
	 * 倍数
	 */
	public String multiple;
	/**
	 * 投注时间
	 */
	public String datetime;
	/**
	 * 是否代购方案
	 */
	public String isPurchasing;
	/**
	 * 购买数量
	 */
	public String buyed;
	/**
	 * 投注号码
	 */
	public String lotteryNumber;
	/**
	 * 玩法名称
	 */
	public String playTypeName;
	/**
	 * 中奖号码
	 */
	public String winNumber;
	/**
	 * 方案等级
	 */
	public String level;
	/**
	 * 方案进度
	 */
	public String schedule;
	/**
	 * 方案发起人名称
	 */
	public String initiateName;
	/**
	 * 方案标题
	 */
	public String title;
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
	 * 方案中奖金额(不包括返点等)
	 */
	public String winMoneyNoWithTax;
}

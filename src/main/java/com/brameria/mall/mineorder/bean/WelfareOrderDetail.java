/*
 * A serializable record for one welfare lottery bet line. WelfareDetailAdapter reads it to show
 * the bet content and count, the play name, the amount, the award text and the ticket status.
 */
package com.brameria.mall.mineorder.bean;

import java.io.Serializable;

public class WelfareOrderDetail implements Serializable{
	/**
	 * Shared with SportsOrderDetail and StoreOrderDetail. Changing it stops earlier serialized
	 * instances from deserializing.
	 */
	private static final long serialVersionUID = -1244905624460990637L;
	/**
	 * 投注单号
	 */
	public String spordersn;
	/**
	 * 	玩法编码
	 */
	public int playcode;
	/**
	 * 注数
	 */
	public String playcount;
	/**
	 * 投注内容
	 */
	public String ball;
	/**
	 * 下单金额
	 */
	public Double buyprice;
	/**
	 * 出票状态
	 * 0：提交中，1：出票中 2：出票成功 3：出票失败
	 */
	public String spstate;
	/**
	 * 中奖状态
	 * 0：未开奖，1：未中奖 2：中奖 
	 */
	public String awardstate;
	/**
	 * 奖金
	 */
	public Double awardmoney;
	@Override
	public String toString() {
		return "WelfareOrderDetail [spordersn=" + spordersn + ", playcode=" + playcode + ", playcount=" + playcount + ", ball=" + ball + ", buyprice=" + buyprice + ", spstate=" + spstate
				+ ", awardstate=" + awardstate + ", awardmoney=" + awardmoney + "]";
	}
	

}

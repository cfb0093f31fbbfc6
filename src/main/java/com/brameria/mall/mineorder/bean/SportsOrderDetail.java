/*
 * A serializable record for one bet line inside a sports lottery order. It holds the bet number,
 * the play code as an int, the bet count as text, the bet content, the amount, the ticket state,
 * the award state, the award money, and a flag for whether the line is expanded.
 */
package com.brameria.mall.mineorder.bean;

import java.io.Serializable;

public class SportsOrderDetail implements Serializable{
	/**
	 * The same value as in WelfareOrderDetail and StoreOrderDetail. Changing it stops earlier
	 * serialized instances from deserializing.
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
	
	/**
	 * 是否展开
	 */
	public String addflag;
	/**
	 * Prints every field, including addflag.
	 */
	@Override
	public String toString() {
		return "SportsOrderDetail [spordersn=" + spordersn + ", playcode=" + playcode + ", playcount=" + playcount + ", ball=" + ball + ", buyprice=" + buyprice + ", spstate=" + spstate
				+ ", awardstate=" + awardstate + ", awardmoney=" + awardmoney + ", addflag=" + addflag + "]";
	}
	

}

/*
 * One top-up record in an account's transaction detail: id, amount, fee, memo and time, all as
 * strings; AccountDetailResponse carries a list of these.
 */
package com.brameria.mall.neighborhoodshops.bean.network;

import java.io.Serializable;

/**
 * 账户充值明细的充值记录（返回值bean）
 */
public class DtDetailChargeInfo implements Serializable{
	private static final long serialVersionUID = -5030348530946205853L;
	public  String id;
	/**
	 * 充值金额
	 */
	public  String money;
	/**
	 * 手续费
	 */
	public  String formalitiesFees;
	/**
	 * 备注
	 */
	public  String memo;
	/**
	 * 充值时间
	 */
	public  String dateTime;
	@Override
	public String toString() {
		return "DtDetailChargeInfo [id=" + id + ", money=" + money + ", formalitiesFees=" + formalitiesFees + ", memo=" + memo + ", dateTime=" + dateTime + "]";
	}
	
	
}

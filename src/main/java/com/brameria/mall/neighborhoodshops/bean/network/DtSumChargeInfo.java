/*
 * Summary of an account's top-ups: total record count and total amount, both as strings;
 * AccountDetailResponse carries one.
 */
package com.brameria.mall.neighborhoodshops.bean.network;

import java.io.Serializable;

/**
 * 账户充值信息(返回值bean)
 */
public class DtSumChargeInfo implements Serializable{
	private static final long serialVersionUID = -8310929721692195129L;
	/**
	 * 总记录数
	 */
	public String total;
	/**
	 * 充值总金额
	 */
	public String sumMoney;
	
	@Override
	public String toString() {
		return "DtSumChargeInfo [total=" + total + ", sumMoney=" + sumMoney + "]";
	}
	
}

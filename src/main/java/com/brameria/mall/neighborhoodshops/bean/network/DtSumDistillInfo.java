/*
 * Summary of an account's withdrawals: total record count and total withdrawn amount, both kept as
 * strings.
 */
package com.brameria.mall.neighborhoodshops.bean.network;

import java.io.Serializable;

/**
 * 提现汇总记录(返回布bean)
 */
public class DtSumDistillInfo implements Serializable {

	private static final long serialVersionUID = 3479347291701605937L;
	/**
	 * 总记录数
	 */
	public String total;
	/**
	 * 提现总金额
	 */
	public String sumMoney;
	@Override
	public String toString() {
		return "DtSumDistillInfo [total=" + total + ", sumMoney=" + sumMoney + "]";
	}
	
}

/*
 * One statement entry with amounts, balances, order number and a billtype code that BalanceAdapter
 * reads as the strings "0" to "5" to choose the label and sign.
 */
package com.brameria.mall.personalcenter.bean;

import java.io.Serializable;

/**
 * 
 * @Description:详细账单
 */
public class Bill implements Serializable{
	private static final long serialVersionUID = -3172954219359885831L;
	
	public String ordertime;	//交易时间
	/**
	 * The amount fields are boxed, so an absent value is null and prints as "null" when
	 * concatenated.
	 */
	public Double money;		//交易金额
	public Double balance;		//账户余额
	public Double otherbalance;	//赠送余额
	public Integer jyAmountBalance;	//生活币余额
	public String ordersn;		//订单编号
	public String billtype;		//服务类型
	public String operateflag;	//操作标志
	public String remark;		//备注信息
	
	@Override
	public String toString() {
		return "Bill [ordertime=" + ordertime + ", money=" + money
				+ ", balance=" + balance + ", otherbalance=" + otherbalance
				+ ", jyAmountBalance=" + jyAmountBalance + ", ordersn="
				+ ordersn + ", billtype=" + billtype + ", operateflag="
				+ operateflag + ", remark=" + remark + "]";
	}

	
}

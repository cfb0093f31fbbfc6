/*
 * Member account summary: user and store identifiers plus account, bonus and 生活币 balances.
 */
package com.brameria.mall.personalcenter.bean;

import java.io.Serializable;

/**
 * @Description:会员详细信息
 */
public class PersonalInfo implements Serializable{

	private static final long serialVersionUID = 5334615999118462202L;

	public String userid; // 用户编号

	/**
	 * Primitive double, so an absent value reads as 0.0 rather than null, unlike Bill's boxed
	 * amounts.
	 */
	public double amount; // 账户余额

	public double otheramount; // 赠送余额
	
	public String shopnum; // 门店编号
	
	public String shopname; // 门店名称
	
	public int jymoney;//生活币余额

	@Override
	public String toString() {
		return "PersonalInfo [userid=" + userid + ", amount=" + amount
				+ ", otheramount=" + otheramount + ", shopnum=" + shopnum
				+ ", shopname=" + shopname + ", jymoney=" + jymoney + "]";
	}

}

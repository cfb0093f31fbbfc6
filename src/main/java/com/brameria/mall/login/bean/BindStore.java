/*
 * Serializable record of the store a user is bound to, holding two rebate balances and
 * string-coded flags for push, delivery and bind type.
 */
package com.brameria.mall.login.bean;

import java.io.Serializable;

/**
 * 绑定门店信息
 *
 */
public class BindStore implements Serializable{

	/**
	 * Fixed version ID; changing it stops earlier serialized copies from loading.
	 */
	private static final long serialVersionUID = -6154666692346045375L;

	/**绑定的商户号*/
	public String businessno ;
	/**店铺名称*/
	public String shopname ;
	/**商户名称*/
	public String businessname ;
	/**金悠返利（用于积分显示）*/
	public Double amount;
	/**金悠券（与积分无关）*/
	public Double otheramount;
	/**消息接收标识（1需要，2不需要）*/
	public String pushtag ;
	/**配送标志（1提供配送，2不提供配送）*/
	public String sendflag ;
	/**商家绑定方式，1是自动绑定，2是手动绑定*/
	public String bindtype ;
	/**商家座机*/
	public String shopfixed;
	/**商家手机*/
	public String shopmobile;
	@Override
	public String toString() {
		// String concatenation prints boxed null fields, such as an absent amount, as the text
		// null instead of throwing.
		return "BindStore [businessno=" + businessno + ", shopname="
				+ shopname + ", businessname=" + businessname + ", amount="
				+ amount + ", otheramount=" + otheramount + ", pushtag="
				+ pushtag + ", sendflag=" + sendflag + "]";
	}

}

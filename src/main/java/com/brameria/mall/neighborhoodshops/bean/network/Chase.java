package com.brameria.mall.neighborhoodshops.bean.network;

/**
 * 追号内容
 */
public class Chase {
	/**
	 * 期数ID
	 */
	public String isuseId;
	/**
	 * 倍数
	 */
	public int multiple;
	/**
	 * 金额
	 */
	public int money;
}

/*
 * One user's account figures, name, balance, score and frozen funds, as strings; several responses
 * carry these singly or in lists.
 */
package com.brameria.mall.neighborhoodshops.bean.network;

/**
 * 用户账户信息（返回值bean）
 */
public class DtUserInfo {
	/**
	 * 账户名
	 */
	public String name;
	/**
	 * 余额
	 */
	public String balance;
	/**
	 * 积分
	 */
	public String score;
	/**
	 * 冻结资金
	 */
	public String freeze;
	@Override
	public String toString() {
		return "DtUserInfo [name=" + name + ", balance=" + balance + ", score=" + score + ", freeze=" + freeze + "]";
	}
	
}

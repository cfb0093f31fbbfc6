/*
 * Reply to a check of whether the user has bound a bank account: isBinded holds the flag as a
 * string, and the other fields give the holder, card number, province, city, bank and branch.
 */
package com.brameria.mall.neighborhoodshops.bean.network;

import com.brameria.mall.framework.bean.BaseResponse;

import java.io.Serializable;

/**
 * 检测用户否绑定银行信息返回值bean
 */
public class CheckBankInfoBoundResponse extends BaseResponse implements Serializable {

	private static final long serialVersionUID = 263041462204255256L;
	/**
	 * 服务器时间
	 */
	public String serverTime;
	/**
	 * 是否绑定
	 */
	public String isBinded;
	/**
	 * 开户名
	 */
	public String bankUserName;
	/**
	 * 银行卡账号
	 */
	public String bankCardNumber;
	/**
	 * 开户行所在省
	 */
	public String provinceName;
	/**
	 * 开户行所在市
	 */
	public String cityName;
	/**
	 * 开户行
	 */
	public String bankTypeName;
	/**
	 * 支行
	 */
	public String branchBankName;

	@Override
	public String toString() {
		// Prints the full bank card number along with the other fields.
		return "CheckBankInfoBoundResponse [serverTime=" + serverTime + ", isBinded=" + isBinded + ", bankUserName=" + bankUserName + ", bankCardNumber="
				+ bankCardNumber + ", provinceName=" + provinceName + ", cityName=" + cityName + ", bankTypeName=" + bankTypeName + ", branchBankName="
				+ branchBankName + "]";
	}

}

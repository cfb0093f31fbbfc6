/*
 * One withdrawal record in an account's transaction detail: amount, fee, processing result, memo,
 * request time and handling time, all as strings.
 */
package com.brameria.mall.neighborhoodshops.bean.network;

import java.io.Serializable;

/**
 * 账户交易明细提现的记录（返回值bean）
 */
public class DtDetailDistillInfo implements Serializable {
	private static final long serialVersionUID = -6892501821929628128L;
	public String id;
	/**
	 * 提现金额
	 */
	public String money;
	/**
	 * 手续费
	 */
	public String formalitiesFees;
	/**
	 * 处理结果
	 */
	public String result;
	/**
	 * 备注
	 */
	public String memo;
	/**
	 * 提现时间
	 */
	public String dateTime;
	/**
	 * 操作时间
	 */
	public String handleDateTime;
	/**
	 * Serial number and record count, kept with capitalised names; both appear in toString.
	 */
	public String SerialNumber;
	public String RecordCount;
	@Override
	public String toString() {
		return "DtDetailDistillInfo [id=" + id + ", money=" + money + ", formalitiesFees=" + formalitiesFees + ", result=" + result + ", memo=" + memo + ", dateTime=" + dateTime
				+ ", handleDateTime=" + handleDateTime + ", SerialNumber=" + SerialNumber + ", RecordCount=" + RecordCount + "]";
	}
	
}

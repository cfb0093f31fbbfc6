/*
 * Serializable id and name pair for a second-level bank.
 */
package com.brameria.mall.neighborhoodshops.bean.network;

import java.io.Serializable;

/**
 * 二级银行数据实体类
 * 
 */
public class SubBankInfo implements Serializable{

	private static final long serialVersionUID = -4480434880498125189L;
	
	public String id;
	public String bankName;
	@Override
	public String toString() {
		// With id 1 and name X this gives SubBankInfo [id=1, bankName=X].
		return "SubBankInfo [id=" + id + ", bankName=" + bankName + "]";
	}
	
}

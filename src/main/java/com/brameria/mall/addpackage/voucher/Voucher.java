/*
 * Voucher record filled field by field by VoucherParser. It is Serializable so a chosen voucher
 * can travel in an Intent extra back to the order screen.
 */
package com.brameria.mall.addpackage.voucher;

import java.io.Serializable;

/**
 * 代金券
 */
public class Voucher implements Serializable {

	private static final long serialVersionUID = 1805904555289814001L;
	
	public String ticketid;
	public String ticketname;
	/**
	 * Boxed, so a value missing from the JSON leaves it null.
	 */
	public Double value;
	public String datebegin;
	public String dateend;
	public String describ;
	public String state;//状态1可用 2已使用 3过期 4使用中
	
	@Override
	public String toString() {
		return "Voucher [ticketid=" + ticketid + ", ticketname=" + ticketname + ", value=" + value + ", datebegin="
				+ datebegin + ", dateend=" + dateend + ", describ=" + describ + ", state=" + state + "]";
	}
	
}

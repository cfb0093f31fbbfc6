/*
 * Serializable holder for one recharge offer; generateOrders parses both price strings as numbers
 * when an order is placed.
 */
package com.brameria.mall.addpackage.phonerecharge;

import java.io.Serializable;

public class PhoneRechargeData implements Serializable {
	private static final long serialVersionUID = 8824690919438984099L;
	public String prodname;
	public String valueprice;
	public String sellprice;
}

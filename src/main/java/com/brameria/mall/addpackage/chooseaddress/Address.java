/*
 * Serializable delivery address record, filled by AddressParser and passed between screens, e.g.
 * back to the shopping cart as "receiveinfo".
 */
package com.brameria.mall.addpackage.chooseaddress;

import java.io.Serializable;

public class Address implements Serializable{
	private static final long serialVersionUID = -4987561062484602063L;
	/* 收货人Id */
	public String receiveid;
	/* 收货人 */
	public String receivename;
	/* 收货人手机号码 */
	public String receivephone;
	/* 收货人地址所在区域Id */
	public String receiveareaid;
	/* 收货人地址所在区域 */
	public String areaname;
	/* 收货人收货地址 */
	public String receiveaddress;
}

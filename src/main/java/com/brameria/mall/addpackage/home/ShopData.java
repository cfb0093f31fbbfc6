/*
 * Holds one detaillist entry: distance, frozen flag and the Store details parsed from
 * businessuser.
 */
package com.brameria.mall.addpackage.home;

import com.brameria.mall.login.bean.Store;

import java.io.Serializable;

public class ShopData implements Serializable {

	private static final long serialVersionUID = 4675067623172506171L;

	public Double distance;
	public String isfrozen;
	public Store businessuser;
}

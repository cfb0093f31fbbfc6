/*
 * Holds one nearby business: its id, store details, follow and frozen flags, and distance. @Id
 * marks id as the xUtils database key, and Serializable lets the object be put into an Intent or
 * Bundle.
 */
package com.brameria.mall.nearby.bean;

import com.brameria.mall.login.bean.Store;
import com.lidroid.xutils.db.annotation.Id;

import java.io.Serializable;

/**
 * 附近商家实体类
 */
public class NearbyBusiness implements Serializable {
	private static final long serialVersionUID = 5899440654526083440L;
	
	@Id
	public String id;
	public Store store;
	public boolean isAttented;
	public String isfrozen;
	/**
	 * The list adapter appends this value to the address with a 米 suffix.
	 */
	public double distance;

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return "NearbyBusiness [id=" + id + ", store=" + store
				+ ", isAttented=" + isAttented + ", isfrozen=" + isfrozen
				+ ", distance=" + distance + "]";
	}
	

}

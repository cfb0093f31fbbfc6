/*
 * Serializable record of one hot-list entry, filled by SearchByShopCategoryParser from the hotlist
 * JSON array.
 */
package com.brameria.mall.addpackage.home;

import java.io.Serializable;

/**
 * 热点
 */
public class HotData implements Serializable {

	private static final long serialVersionUID = -1695021033245588606L;
	
	public String id;
	public String imgurl;
	public String hrefurl;
	public String shopid;
	public String title;
	
}

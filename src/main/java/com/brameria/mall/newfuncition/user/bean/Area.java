/*
 * Holds one district's ID and name inside a City's area list.
 */
package com.brameria.mall.newfuncition.user.bean;

public class Area {
	/** 区ID */
	public String areaid;
	/** 区名称 */
	public String areaname;
}

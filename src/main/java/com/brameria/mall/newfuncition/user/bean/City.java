/*
 * Holds one city's ID and name plus its districts; arealist starts as an empty list rather than
 * null.
 */
package com.brameria.mall.newfuncition.user.bean;

import java.util.ArrayList;
import java.util.List;

public class City {
	/** 城区ID */
	public String cityid;
	/** 城区名称 */
	public String cityname;
	/** 区列表 */
	public List<Area> arealist = new ArrayList<Area>();
}

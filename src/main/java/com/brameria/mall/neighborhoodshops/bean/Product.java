/*
 * Serializable product record: number, name, activity, sell and value prices, text and image
 * fields, activity window, purchase limits, two flags and a spec list.
 */
package com.brameria.mall.neighborhoodshops.bean;

import com.brameria.mall.addpackage.Spec;

import java.io.Serializable;
import java.util.List;

public class Product implements Serializable {
	private static final long serialVersionUID = -8967808034851814242L;

	public String prodnum;
	public String prodname;
	/**
	 * Prices are boxed Doubles and may be null, unlike the primitive flags and limitquantity
	 * below, which default to false and zero.
	 */
	public Double activityprice;
	public Double sellprice;
	public Double valueprice;
	public String unit;
	public String prodad;
	public String title;
	public String content;
	public String imagepath;
	public String proddesc;
	public String activitybegin;
	public String activityend;
	public String isservice;
	public String buytype;
	/**
	 * limitcount is a string, while limitquantity below is an int, and the two are kept side by
	 * side.
	 */
	public String limitcount;
	public boolean isactivity;	// 是否开启抢购
	public boolean isburst;		// 是否爆款
	public int limitquantity;
	public List<Spec> speclist;
}

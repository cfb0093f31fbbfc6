/*
 * Serializable banner record filled by BannerParser3 and shown by BannerPagerAdapter3; toString
 * prints all four fields.
 */
package com.brameria.mall.addpackage.home;

import java.io.Serializable;

public class Banner3 implements Serializable{
	
	private static final long serialVersionUID = 430621953061033501L;

	public String id;
	
	public String imgurl;
	
	public String hrefurl;
	
	public String title;

	@Override
	public String toString() {
		return "Banner3 [id=" + id + ", imgurl=" + imgurl + ", hrefurl="
				+ hrefurl + ", title=" + title + "]";
	}
	
	

}

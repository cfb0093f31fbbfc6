/*
 * One banner entry: its ID, image URL, link URL and title, all kept as strings.
 */
package com.brameria.mall.opendoor;

import java.io.Serializable;

public class OpenDoorBanner implements Serializable {
	private static final long serialVersionUID = 361386936362729901L;
	public String id;
	public String imgurl;
	public String hrefurl;
	public String title;
}

/*
 * Serializable record of one banner entry: title, content, image path and notice time, all plain
 * strings.
 */
package com.brameria.mall.neighborhoodshops.bean;

import java.io.Serializable;

public class Banner implements Serializable {
	private static final long serialVersionUID = 430621953061033501L;
	public String title;
	public String content;
	public String imagepath;
	public String noticetime;

	@Override
	public String toString() {
		// Builds a debug string of all four fields, and null fields print as "null".
		return "Banner [title=" + title + ", content=" + content + ", imagepath=" + imagepath + ", noticetime="
				+ noticetime + "]";
	}
}

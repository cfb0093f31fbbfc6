/*
 * Serializable notice with title, content and send time strings, and toString prints all three.
 */
package com.brameria.mall.neighborhoodshops.bean;

import java.io.Serializable;

public class PublicAds implements Serializable {
	private static final long serialVersionUID = -7834177119603344774L;
	public String title;
	public String content;
	public String sendtime;

	@Override
	public String toString() {
		return "PublicAds [title=" + title + ", content=" + content + ", sendtime=" + sendtime + "]";
	}
}

/*
 * Unread count for one notice type.
 */
package com.brameria.mall.personalcenter.bean;

import java.io.Serializable;

public class UnReadInfo implements Serializable {

	private static final long serialVersionUID = -1495438948962552603L;

	public String noticetype; // 公告类型

	/**
	 * Held as a String, so it must be parsed before any arithmetic or comparison.
	 */
	public String unreadcount; // 未读数

	@Override
	public String toString() {
		return "UnReadInfo [noticetype=" + noticetype + ", unreadcount="
				+ unreadcount + "]";
	}
}

/*
 * A single store or platform notice, with the same three string fields as RewardNotice: title,
 * content and send time.
 */
package com.brameria.mall.personalcenter.bean;

import java.io.Serializable;

/**
 * @Description:店铺销售公告或者平台的公告拉取信息
 */
public class StoreNotice implements Serializable {

	private static final long serialVersionUID = 3403592024748545718L;

	public String title; // 标题

	public String content; // 内容

	public String sendtime; // 发布时间
	
	
	@Override
	public String toString() {
		return "RewardNotice [title=" + title + ", content=" + content
				+ ", sendtime=" + sendtime + "]";
	}
}

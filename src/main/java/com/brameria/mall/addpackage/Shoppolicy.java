/*
 * Serializable holder for one store policy: a type code and its display text.
 */
package com.brameria.mall.addpackage;

import java.io.Serializable;

/**
 * 商家的活动政策*/
public class Shoppolicy implements Serializable {
	private static final long serialVersionUID = -5943243111170377213L;
	/** 活动政策类型 */
	public String policytype;
	/** 活动政策内容 */
	public String policycontent;
}

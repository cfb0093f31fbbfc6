/*
 * Real-name verification details: the person's name, ID number and ID type, all kept as strings.
 */
package com.brameria.mall.personalcenter.bean;

import java.io.Serializable;

/**
 * @Description:实名认证详细信息
 */
public class RealNameInfo implements Serializable {

	private static final long serialVersionUID = -3461526042045783991L;
	public String truename; // 用真实姓名
	public String cardno; // 证件号码
	public String cardtype; // 证件类型
}

/*
 * Serializable data holder for one registration record, filled by RegistParser from the reply's
 * data object.
 */
package com.brameria.mall.regist.bean;

import java.io.Serializable;

public class Regist implements  Serializable {

	private static final long serialVersionUID = 4983276756838883295L;
	public String userid;//个人id
	public String telephone;// 电话号码 
	public String pushname; // 推荐人姓名 
	public String verifyflag;//验证码输入框所填验证码
	public Double amount;// 推荐人金钱 
	public Double otheramount; // 被推荐人所多的生活币 
}

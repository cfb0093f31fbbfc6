/*
 * Holds the fields needed for a WeChat payment request, plus the amount and the fee, as filled in
 * by WeiXinPayParser.
 */
package com.brameria.mall.wxapi;

import com.brameria.mall.framework.bean.BaseResponse;

/**
 * 微信支付参数
 */
public class WeiXinPayResponse extends BaseResponse {
	private static final long serialVersionUID = 3120478806563922731L;
	public String appid;
	public String partnerid;
	public String prepayid;
	/** 微信的 package 字段 */
	public String packagestr;
	public String noncestr;
	public String timestamp;
	public String sign;
	/** 金额, 单位分 */
	public int sellprice;
	/** 手续费, 单位分 */
	public int poundage;
}

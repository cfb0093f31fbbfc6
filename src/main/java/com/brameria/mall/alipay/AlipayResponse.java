/*
 * Holds the payment parameters that AlipayParser fills. The parser also sets the returncode,
 * returnmessage and success fields that this class takes from BaseResponse.
 */
package com.brameria.mall.alipay;

import com.brameria.mall.framework.bean.BaseResponse;

/**
 * 支付宝支付参数
 */
public class AlipayResponse  extends BaseResponse{
	private static final long serialVersionUID = -4961481075778998757L;
	public String charset;
	public String itbpay;
	public String notifyurl;
	/**
	 * A boxed Double, so a missing sellprice stays null rather than becoming 0.
	 */
	public Double sellprice;
	public String orderservice;
	public String ordersn;
	public String partnerid;
	public String paymenttype;
	public Double poundage;
	public String privatekey;
	public String productdescription;
	public String productname;
	public String publickey;
	public String seller;
	public String showurl;
}

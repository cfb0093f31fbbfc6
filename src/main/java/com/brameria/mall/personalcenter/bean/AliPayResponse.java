/*
 * Response carrying the data for a payment order: order number, price and fee, product text, and
 * partner and key strings, all as public fields.
 */
package com.brameria.mall.personalcenter.bean;

import com.brameria.mall.framework.bean.BaseResponse;

public class AliPayResponse extends BaseResponse {

    private static final long serialVersionUID = -4961481075778998757L;
    public String ordersn;
    public String orderservice;
    public String paymenttype;
    public String charset;
    public String notifyurl;
    public String showurl;
    /**
     * Boxed Double, so a value absent from the response stays null rather than 0.
     */
    public Double sellprice;
    public Double poundage;
    public String seller;
    public String productname;
    public String productdescription;
    public String itbpay;
    public String partnerid;
    public String privatekey;
    public String publickey;
}

package com.brameria.mall.addpackage.shoporder;

import java.io.Serializable;
import java.util.List;

/**
 * 代购品订单列表细表
 * 
 */
public class SubShopOrder implements Serializable {

	private static final long serialVersionUID = 8824690919438984099L;
	/** 子订单号*/
	public String ordersn;
	/** 下单时间*/
	public String ordertime;
	/** 总实付运费*/
	public Double totalprice;
	/** 存货状态 Y：已存货*/
	public String receivestate;
	/*** 商品总价*/
	public Double buyprice;
	/** 出货状态 Y：已出货 F：未出货*/
	public String sendstate;
	/** 子店编号*/
	public String businessno;
	/** 子店名称*/
	public String shopname;
	/** 配送费用*/
	public Double deliverfee;
    /** 验证使用了的增值或满减额*/
    public String deductamt;
    /** 验证初始时的增值或满减额*/
    public String firstamt;
    /*** 子店下商品*/
	public List<SubShopOrderDetail> suborderdetailList;
	
}

/*
 * Serializable store record used both as a network payload and as an xUtils database row keyed by
 * businessno, the field marked @Id. StoreDao saves and queries it, and StoreIntrosActivity
 * displays it. Most offer and status flags are strings coded "1" for yes and "2" for no, so
 * compare them with "1".equals(...) rather than treating them as booleans.
 */
package com.brameria.mall.login.bean;

import com.brameria.mall.addpackage.Shoppolicy;
import com.lidroid.xutils.db.annotation.Id;

import java.io.Serializable;
import java.util.List;

/**
 * 门店信息
 * 
 */
public class Store implements Serializable {
	/**
	 * Keeps serialized Store objects readable across builds; change it only when breaking
	 * compatibility with stored copies is intended.
	 */
	private static final long serialVersionUID = 7400740492175149922L;
	/**
	 * 商户号
	 */
	@Id
	public String businessno;
	/**
	 * 商户名称
	 */
	public String businessname;
	/**
	 * 商家图片
	 */
	public String shopimage;
	/**
	 * 店铺名称
	 */
	public String shopname;
	/**
	 * 商家地址
	 */
	public String shopaddress;
	/**
	 * 商家座机
	 */
	public String shopfixed;
	/**
	 * 商家手机
	 */
	public String shopmobile;

	/**
	 * 微信号(非立即)
	 */
	public String wxnum;
	/**
	 * App二维码(非立即)
	 */
	public String appdownurl;
	/**
	 * 微信二维码(非立即)
	 */
	public String codeurl;
	/**
	 * 商家类型（允许为空）
	 */
	public String shoptype;
	/**
	 * 首单专享（1是2否）
	 */
	public String firstdiscount;
	/**
	 * 门槛优惠（1是2否）
	 */
	public String deductrules;
	/**
	 * 金额满返优惠（1是2否）
	 */
	public String paylimit;
	/**
	 * 新人专享（1是2否）
	 */
	public String initprice;
	/**
	 * 领券中心（1是2否）
	 */
	public String feetype;
	/**
	 * 满减优惠（1是2否）
	 */
	public String feecontent;
	/**
	 * 关注有礼(1是2否)
	 */
	public String attentionflag;
	
	/** (是否冻结) 1正常 2冻结 */
	public String isfrozen;

	/**（是否配送）1提供配送，2不提供配送*/
	public String sendflag;
	
	/**商家优惠政策*/
	public List<Shoppolicy> shoppolicylist;
	/**营业开始时间*/
	public String begintime;
	/**营业结束时间*/
	public String endtime;
	
}

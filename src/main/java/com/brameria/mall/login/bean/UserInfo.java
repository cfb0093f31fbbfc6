/*
 * Serializable profile of the logged-in user, combining account, receiving address, balances and
 * bound-store details. It is stored as an xUtils row keyed by id, which is a separate field from
 * userid. Push tags exist both as a single string and as a list, and bindingflag holds coded
 * states 1 to 4.
 */
package com.brameria.mall.login.bean;

import com.lidroid.xutils.db.annotation.Id;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserInfo implements Serializable {

	/**
	 * Fixed version ID; changing it stops earlier serialized profiles from loading.
	 */
	private static final long serialVersionUID = -3819004522118695378L;
	/**
	 * 消息接收标识（多个表示）
	 */
	public List<String> pushtaglist = new ArrayList<String>();
	/**
	 * 消息接收标识
	 */
	public String pushtag;
	/**
	 * 推送别名
	 */
	public String pushname;
	/**
	 * 用户id
	 */
	@Id
	public String id;
	/**
	 * 用户id
	 */
	public String userid;
	/**
	 * 手机号
	 */
	public String telephone;
	/**
	 * 服务电话
	 */
	public String servicephone;
	/**
	 * 商户号
	 */
	public String businessno;
	/**
	 * 门店名称
	 */
	public String businessname;
	/**
	 * 收货人姓名
	 */
	public String receivename;
	/**
	 * 详细地址
	 */
	public String receiveaddress;
	/**
	 * 收货人手机号
	 */
	public String receivephone;
	/**
	 * 返利金额
	 */
	public Double amount;
	/**
	 * 金悠券(非返利)
	 */
	public Double otheramount;
	/**
	 * 金悠币
	 */
	public int jymoney;
	/**
	 * 购物车数量
	 */
	public int cartcounts;
	/**
	 * 领用区域id
	 */
	public String receiveareaid;
	/**
	 * 领用省份
	 */
	public String receiveprovince;
	/**
	 * 领用城市
	 */
	public String receivecity;
	/**
	 * 所属城市编码
	 */
	public String cityid;
	/**
	 * 领用小区
	 */
	public String receivecommunity;
	/**
	 * (认证标志，1已认证，2待认证)
	 */
	public String verifyflag;
	/**
	 * 店铺名称
	 */
	public String shopname;
	/**
	 * 店铺地址
	 */
	public String shopaddress;
	/**
	 * 店铺电话（固话）
	 */
	public String shopfixed;
	/**
	 * 店铺电话（手机）
	 */
	public String shopmobile;
	/**
	 * 二维码
	 */
	public String codeurl;
	/**（是否配送）1提供配送，2不提供配送*/
	public String sendflag;
	/** 绑定的状态（1绑定 或 已绑定，2未绑定，3绑定申请中，4绑定取消中） */
	public String bindingflag;
	/**经纬度**/
	public double shoplatitude;
	/**
	 * Primitive doubles default to 0.0, so an absent coordinate cannot be told apart from a real
	 * latitude or longitude of zero.
	 */
	public double shoplongitude;
	public String shoparea;
	public String shopcity;
	/**微信号**/
	public String wxnum;
	
	/**
	 * The field is also public, so this getter and the setter below reach the same value as direct
	 * access does.
	 */
	public String getBindingflag() {
		return bindingflag;
	}

	public void setBindingflag(String bindingflag) {
		this.bindingflag = bindingflag;
	}
}

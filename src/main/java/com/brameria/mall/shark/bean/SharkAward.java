/*
 * Serializable holder for one shake result, filled from the response's data object, including the
 * merchant Store when one is present.
 */
package com.brameria.mall.shark.bean;

import com.brameria.mall.login.bean.Store;

import java.io.Serializable;

public class SharkAward implements Serializable {
	private static final long serialVersionUID = -4291373116386152537L;
	public String prizeflag;// 奖品情况
	public String prizetype;// 奖品类型
	public int prizemoney;// 奖品金额
	public String prodid;// 奖品id
	public String prodname;// 商品名称
	public double prodvalue;// 商品原价
	public double sellprice;// 销售价
	public String unit;// 单位
	public String prodad;// 商品广告简称
	public String proddesc;// 奖品描述
	public String imagepath;// 商品图片
	public int residue;// 剩余数量
	/**
	 * Null when the response carries no businessuser object.
	 */
	public Store store;

	@Override
	public String toString() {
		// store is left out of this text.
		return "SharkAward [prizeflag=" + prizeflag + ", prizetype=" + prizetype + ", prizemoney=" + prizemoney + ", prodid=" + prodid + ", prodname=" + prodname + ", prodvalue=" + prodvalue + ", sellprice=" + sellprice + ", unit=" + unit + ", prodad="
				+ prodad + ", proddesc=" + proddesc + ", imagepath=" + imagepath + ", residue=" + residue + "]";
	}

}

/*
 * Response bean for phone recharge that pairs one PhoneRecharge (telecom and area) with a list of
 * PhoneRechargeData entries.
 */
package com.brameria.mall.neighborhoodshops.bean;

import com.brameria.mall.addpackage.phonerecharge.PhoneRechargeData;
import com.brameria.mall.framework.bean.BaseResponse;

import java.util.List;

/**
 * 生成话费充值订单返回的信息
 * 
 */
public class PhoneRechargeResponse extends BaseResponse {
	private static final long serialVersionUID = -6825748777996928474L;
	public PhoneRecharge phoneRecharge;
	public List<PhoneRechargeData> dataList;

}

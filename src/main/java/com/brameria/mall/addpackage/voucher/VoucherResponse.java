/*
 * Reply to the voucher-list request. VoucherParser fills voucherList with usable vouchers followed
 * by disabled ones, and it is non-null whenever parsing succeeds.
 */
package com.brameria.mall.addpackage.voucher;

import com.brameria.mall.framework.bean.BaseResponse;

import java.util.List;

/**
 * 获取代金券的响应
 */
public class VoucherResponse extends BaseResponse {

	private static final long serialVersionUID = 6334097339019622707L;

	public List<Voucher> voucherList;

	@Override
	public String toString() {
		return "VoucherResponse [voucherList=" + voucherList + "]";
	}

}

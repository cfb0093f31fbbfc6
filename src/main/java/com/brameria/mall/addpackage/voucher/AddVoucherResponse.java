/*
 * Result of adding a voucher; it carries only the fields inherited from BaseResponse.
 */
package com.brameria.mall.addpackage.voucher;

import com.brameria.mall.framework.bean.BaseResponse;

/**
 * 增加代金券的响应
 */
public class AddVoucherResponse extends BaseResponse {

	private static final long serialVersionUID = 8626331378258189175L;

}

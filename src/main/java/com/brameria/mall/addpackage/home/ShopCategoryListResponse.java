/*
 * Carries the parsed shop list next to the status fields inherited from BaseResponse; dataList is
 * null when the reply has no detaillist.
 */
package com.brameria.mall.addpackage.home;

import com.brameria.mall.framework.bean.BaseResponse;

import java.util.List;

public class ShopCategoryListResponse extends BaseResponse {

	private static final long serialVersionUID = -7265835780398994945L;

	public List<ShopData> dataList;
}

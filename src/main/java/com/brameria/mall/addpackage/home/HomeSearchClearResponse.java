/*
 * Reply of the clear-history call, with no fields beyond BaseResponse.
 */
package com.brameria.mall.addpackage.home;

import com.brameria.mall.framework.bean.BaseResponse;

public class HomeSearchClearResponse extends BaseResponse{

	private static final long serialVersionUID = 2286512519441805845L;

}

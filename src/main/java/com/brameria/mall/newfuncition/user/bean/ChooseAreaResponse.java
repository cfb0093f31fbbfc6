package com.brameria.mall.newfuncition.user.bean;

import com.brameria.mall.framework.bean.BaseResponse;

/**
 * 选择地区绑定小区接口的返回结果
 */
public class ChooseAreaResponse extends BaseResponse {

	/** 是否首次绑定 */
	public boolean isnewbind;
}

/*
 * Result of the city-info request: the base status fields plus the cities, whose list starts empty
 * rather than null.
 */
package com.brameria.mall.newfuncition.user.bean;

import com.brameria.mall.framework.bean.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取地区和城区接口的返回结果
 */
public class FetchCityInfoResponse extends BaseResponse {

	private static final long serialVersionUID = 1L;
	/** 城区列表 */
	public List<City> cityList = new ArrayList<City>();
}

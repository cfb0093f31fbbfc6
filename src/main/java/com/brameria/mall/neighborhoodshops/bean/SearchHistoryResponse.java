/*
 * Declares no fields beyond what BaseResponse already provides.
 */
package com.brameria.mall.neighborhoodshops.bean;

import com.brameria.mall.framework.bean.BaseResponse;

/**
 * 搜索历史记录或热门标签
 */
public class SearchHistoryResponse extends BaseResponse {
	private static final long serialVersionUID = 1L;

}

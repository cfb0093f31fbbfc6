/*
 * Response bean that wraps a list of Banner entries. Its toString relies on the list's toString,
 * which calls each Banner's toString.
 */
package com.brameria.mall.neighborhoodshops.bean;

import com.brameria.mall.framework.bean.BaseResponse;

import java.util.List;

/**
 * 活动信息返回
 */
public class BannerResponse extends BaseResponse {

	private static final long serialVersionUID = -4447866885056180794L;
	public List<Banner> bannerList;

	@Override
	public String toString() {
		return "BannerResponse [bannerList=" + bannerList + "]";
	}

}

/*
 * Response bean that wraps a list of PublicAds notices. Its toString delegates to the list, so
 * each notice prints its three fields.
 */
package com.brameria.mall.neighborhoodshops.bean;

import com.brameria.mall.framework.bean.BaseResponse;

import java.util.List;

/**
 * 公告信息返回
 */
public class PublicAdsResponse extends BaseResponse {

	private static final long serialVersionUID = 7894648710167059566L;
	public List<PublicAds> publicAdsList;

	@Override
	public String toString() {
		return "PublicAdsResponse [publicAdsList=" + publicAdsList + "]";
	}

}

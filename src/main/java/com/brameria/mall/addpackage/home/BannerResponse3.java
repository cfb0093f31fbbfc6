/*
 * Response with the status fields inherited from BaseResponse plus the banner list; toString
 * prints only the list.
 */
package com.brameria.mall.addpackage.home;

import com.brameria.mall.framework.bean.BaseResponse;

import java.util.List;

public class BannerResponse3 extends BaseResponse{

	private static final long serialVersionUID = 4022369445393553815L;

	public List<Banner3> bannerList;

	@Override
	public String toString() {
		return "BannerResponse [bannerList=" + bannerList + "]";
	}
	
}

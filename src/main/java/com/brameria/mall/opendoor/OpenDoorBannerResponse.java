/*
 * Banner reply: the status fields plus the banners, left null when the reply has no detaillist.
 */
package com.brameria.mall.opendoor;

import com.brameria.mall.framework.bean.BaseResponse;

import java.util.List;

public class OpenDoorBannerResponse extends BaseResponse {
	private static final long serialVersionUID = -6714914319310095379L;
	public List<OpenDoorBanner> bannerList;
}

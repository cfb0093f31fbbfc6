package com.brameria.mall.personalcenter.bean;

import com.brameria.mall.framework.bean.BaseResponse;

import java.util.List;

/**
 * Response that lists one UnReadInfo entry for each notice type reported.
 */
public class UnReadInfoResponse extends BaseResponse {

	private static final long serialVersionUID = -3238627261513955840L;

	public List<UnReadInfo> unReadInfos;
}

/*
 * Reply for one page of open-door notices: status from BaseResponse plus the paging counts, and
 * the parsed notices, or null when the reply had none.
 */
package com.brameria.mall.opendoor;

import com.brameria.mall.framework.bean.BaseResponse;

import java.util.List;

public class OpenDoorTipsResponse extends BaseResponse {
	public Integer totalcount;
	public Integer totalpage;
	public Integer currentpage;
	public Integer pagecount;
	public List<OpenDoorInfo> list;
	private static final long serialVersionUID = -4137648930386312067L;
}

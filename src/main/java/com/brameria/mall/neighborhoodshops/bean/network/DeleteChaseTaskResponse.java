package com.brameria.mall.neighborhoodshops.bean.network;

import com.brameria.mall.framework.bean.BaseResponse;

/**
 * 删除追号（返回值）
 */
public class DeleteChaseTaskResponse extends BaseResponse {
	/**
	 * 服务器时间
	 */
	public String serverTime;
}

package com.brameria.mall.neighborhoodshops.bean.network;

import com.brameria.mall.framework.bean.BaseResponse;

/**
 * 修改和删除信息返回结果
 * 
 */
public class ModifyOrDeleteMsgResponse extends BaseResponse {

	/**
	 * 服务器时间
	 */
	public String serverTime;
	
	/**
	 * 当前用户信息总条数
	 */
	public String msgCountAll;
	
	/**
	 * 当前用户未读信息条数
	 */
	public String msgCount;

}

/*
 * Reply carrying the server time and the list of chase-number tasks.
 */
package com.brameria.mall.neighborhoodshops.bean.network;

import com.brameria.mall.framework.bean.BaseResponse;

import java.util.List;

/** 
 * 
 *我的追号投注列表接口返回数据实体类 
 */
public class MyChaseNumberListResponse extends BaseResponse{

	/**服务器时间*/
	public String serverTime;
	public List<MyChaseNumberTask> taskList;
	
}

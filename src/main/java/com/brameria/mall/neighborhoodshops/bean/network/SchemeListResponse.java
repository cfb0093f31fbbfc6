/*
 * Reply carrying the server time and the list of group-buy schemes.
 */
package com.brameria.mall.neighborhoodshops.bean.network;

import com.brameria.mall.framework.bean.BaseResponse;

import java.util.List;

/** 
 * 
 * 获取合买方案列表接口返回数据实体类
 */
public class SchemeListResponse extends BaseResponse{

	/**服务器时间*/
	public String serverTime;
	
	public List<BuyTogetherScheme> schemeList;
	
}

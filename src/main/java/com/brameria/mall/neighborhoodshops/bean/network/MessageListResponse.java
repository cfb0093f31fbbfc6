package com.brameria.mall.neighborhoodshops.bean.network;

import com.brameria.mall.framework.bean.BaseResponse;

import java.util.List;

/**
 * 消息信息返回实体类
 * 
 */
public class MessageListResponse extends BaseResponse {

	/**
	 * 当前服务器时间
	 */
	public String serverTime;

	/**
	 * 消息信息
	 * 
	 */
	public List<Message> messageList;


}

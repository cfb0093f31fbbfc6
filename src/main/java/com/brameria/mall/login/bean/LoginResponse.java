/*
 * BaseResponse subclass whose payload is the UserInfo of the logged-in user, with a debug toString
 * around it.
 */
package com.brameria.mall.login.bean;

import com.brameria.mall.framework.bean.BaseResponse;

public class LoginResponse extends BaseResponse {
	
	private static final long serialVersionUID = -8718626297308653948L;
	/**
	 * 返回登陆的用户信息
	 */
	public UserInfo userInfo;
	
	@Override
	public String toString() {
		return "LoginResponse [userInfo=" + userInfo + "]";
	}


}

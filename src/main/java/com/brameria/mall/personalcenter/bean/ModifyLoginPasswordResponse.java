/*
 * Response to a login-password change, adding nothing to what BaseResponse already carries.
 */
package com.brameria.mall.personalcenter.bean;

import com.brameria.mall.framework.bean.BaseResponse;

/**
 * @Description:修改登录密码返回Bean
 */
public class ModifyLoginPasswordResponse extends BaseResponse {

	private static final long serialVersionUID = -3457601438083822357L;


}

/*
 * Concrete response with only the inherited success, code and message fields.
 */
package com.brameria.mall.framework.bean;

/**
 * 简单的response
 */
public class SimpleResponse extends BaseResponse {

	private static final long serialVersionUID = 4490024861704448333L;

}

/*
 * Abstract holder for the success flag, return code and message shared by every server response.
 */
package com.brameria.mall.framework.bean;

import java.io.Serializable;

/**
 * 基础的Response
 */
public abstract class BaseResponse implements Serializable {

	private static final long serialVersionUID = 5375804597574885028L;

	public boolean success;

	public String returncode;

	public String returnmessage;
}

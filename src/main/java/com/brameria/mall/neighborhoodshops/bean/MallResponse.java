/*
 * Serializable result of one mall recharge request: return code, return message and order number.
 */
package com.brameria.mall.neighborhoodshops.bean;

import java.io.Serializable;

/**
 * 商场充值请求后返回响应
 * 
 */
public class MallResponse implements Serializable {
	private static final long serialVersionUID = -8103708856685723359L;
	public String returncode;
	public String returnmessage;
	public String ordersn;

	@Override
	public String toString() {
		// Prints the order number first, then the code and message, which differs from the order
		// the fields are declared in.
		return "MallResponse [ordersn=" + ordersn + ", returncode=" + returncode + ", returnmessage=" + returnmessage
				+ "]";
	}

}

/*
 * Response that adds the cart item count and cart total to the base status fields.
 */
package com.brameria.mall.framework.bean;

/**
 * 小基础
 */
public class SubBaseResponse extends BaseResponse {

	private static final long serialVersionUID = 8212220861311671780L;
	public int cartquantity;
	public double carttotal;

	/**
	 * Returns fixed text, so logs show no field values.
	 */
	@Override
	public String toString() {
		return "SubBaseResponse []";
	}

}

/*
 * Serializable line item of an order: product name, spec, quantity, unit and sell prices, image
 * URL and product number.
 */
package com.brameria.mall.neighborhoodshops.bean;

import java.io.Serializable;

public class DetailList implements Serializable {
	private static final long serialVersionUID = 3625123302548085420L;
	public String prodname;
	public String specname;
	public int quantity;
	public double unitprice;
	public double sellprice;
	public String imageUrl;
	public String prodnum;

}

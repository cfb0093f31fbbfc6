/*
 * A category id and name pair.
 */
package com.brameria.mall.newfuncition.shop.bean;

public class ProductType
{
	public String typeid;
	public String typename;
	
	/**
	 * Joins id and name with no separator, so id 3 and name Fruit give 3Fruit.
	 */
	public String toString()
	{
		return typeid + typename;
	}
}

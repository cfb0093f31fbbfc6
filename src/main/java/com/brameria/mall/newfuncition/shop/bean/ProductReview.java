/*
 * One review with its star level, text, time, author and image strings.
 */
package com.brameria.mall.newfuncition.shop.bean;

import java.util.ArrayList;
import java.util.List;

public class ProductReview
{
	public Integer level;
	public String content;
	public String reviewtime;
	public String username;
	public List<String> imglist = new ArrayList<String>();
	
	
	/**
	 * Copies imglist into an array, returning null rather than an empty array when there are no
	 * images.
	 */
	public String[] getImglist()
	{
		String[] imgStr = null;
		if (imglist.size() > 0)
		{
			imgStr = new String[imglist.size()];
			for (int i = 0; i < imglist.size(); i++)
			{
				imgStr[i] = imglist.get(i);
			}
			return imgStr;
		}
		return imgStr;
	}
}

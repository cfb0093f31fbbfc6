/*
 * Parses one page of product reviews: the return fields come from the top level, while the paging
 * counts and the reviewlist come from a nested data object. Each review is built the same way as
 * in the product detail parser, with its image strings appended.
 */
package com.brameria.mall.newfuncition.shop.paser;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brameria.mall.framework.parser.BaseParser;
import com.brameria.mall.newfuncition.shop.bean.ProductReview;
import com.brameria.mall.newfuncition.shop.bean.ProductReviewResponse;

public class ProductReviewParser extends BaseParser<ProductReviewResponse>
{
	@Override
	public ProductReviewResponse parse(String paramString)
	{
		ProductReviewResponse bean = new ProductReviewResponse();
		JSONObject jsonObject = JSONObject.parseObject(paramString);

		bean.returncode = jsonObject.getString("returncode");
		bean.returnmessage = jsonObject.getString("returnmessage");
		bean.success = jsonObject.getBooleanValue("success");
		
		// Every read that follows goes through data; without it only the return fields are set.
		JSONObject data = jsonObject.getJSONObject("data");
		if (data == null)
		{
			return bean;
		}
		
		// getIntValue yields 0 for a missing count, so an incomplete data object gives zeros
		// rather than an exception.
		bean.totalcount = data.getIntValue("totalcount");
		bean.totalpage = data.getIntValue("totalpage");
		bean.currentpage = data.getIntValue("currentpage");
		bean.pagecount = data.getIntValue("pagecount");
		
		//评论
		JSONArray reviewJSONArray = data.getJSONArray("reviewlist");
		if (reviewJSONArray != null)
		{
			for (int i = 0; i < reviewJSONArray.size(); i++)
			{
				ProductReview comment = new ProductReview();
				JSONObject jsonObject2 = (JSONObject) reviewJSONArray.get(i);
				comment.level = jsonObject2.getInteger("level");
				comment.reviewtime = jsonObject2.getString("reviewtime");
				comment.content = jsonObject2.getString("content");
				comment.username = jsonObject2.getString("username");
				
				// Added before its images are filled; the list holds the same object, so later
				// additions are kept.
				bean.reviewlist.add(comment);
				
				JSONArray imgListJSONArray = jsonObject2.getJSONArray("imglist");
				if (imgListJSONArray != null)
				{
					for (int j = 0; j < imgListJSONArray.size(); j++)
					{
						comment.imglist.add(imgListJSONArray.getString(j));
					}
				}
			}
		}
		
		return bean;
	}

}

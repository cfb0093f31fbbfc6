/*
 * Builds a ProductDetailResponse from a product detail JSON reply in which the product's own
 * fields sit at the top level beside the return fields, not in a nested object. Specs become the
 * product's speclist, and each review becomes a ProductReview carrying its image strings. Nothing
 * is caught here, so a parse error or a non-object array element reaches the caller.
 */
package com.brameria.mall.newfuncition.shop.paser;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brameria.mall.addpackage.Spec;
import com.brameria.mall.framework.parser.BaseParser;
import com.brameria.mall.neighborhoodshops.bean.Product;
import com.brameria.mall.newfuncition.shop.bean.ProductDetailResponse;
import com.brameria.mall.newfuncition.shop.bean.ProductReview;

import java.util.ArrayList;
import java.util.List;

public class ProductDetailParser extends BaseParser<ProductDetailResponse>
{

	@Override
	public ProductDetailResponse parse(String paramString)
	{
		ProductDetailResponse bean = new ProductDetailResponse();
		JSONObject jsonObject = JSONObject.parseObject(paramString);

		bean.returncode = jsonObject.getString("returncode");
		bean.returnmessage = jsonObject.getString("returnmessage");
		bean.success = jsonObject.getBooleanValue("success");

		// A fresh Product is always created, so bean.product is non-null even when the reply
		// carries no product fields.
		bean.product = new Product();
		bean.product.imagepath = jsonObject.getString("imagepath");
		bean.product.prodad = jsonObject.getString("prodad");
		bean.product.proddesc = jsonObject.getString("proddesc");
		bean.product.prodname = jsonObject.getString("prodname");
		bean.product.prodnum = jsonObject.getString("prodnum");
		bean.product.sellprice = jsonObject.getDouble("sellprice");
		bean.product.unit = jsonObject.getString("unit");
		bean.product.valueprice = jsonObject.getDouble("valueprice");
		// The boolean and int value getters give false or 0 for missing keys, while the Double
		// getters return null instead.
		bean.product.isactivity = jsonObject.getBooleanValue("isactivity");
		bean.product.activityprice = jsonObject.getDouble("activityprice");
		bean.product.activitybegin = jsonObject.getString("activitybegin");
		bean.product.activityend = jsonObject.getString("activityend");
		bean.product.title = jsonObject.getString("title");
		bean.product.content = jsonObject.getString("content");
		bean.product.limitquantity = jsonObject.getIntValue("limitquantity");
		// isburst and limitcount are read only by this parser, not by the home page parser.
		bean.product.isburst = jsonObject.getBooleanValue("isburst");
		bean.product.isservice = jsonObject.getString("isservice");
		// goodlevel and reviewtotal belong to the response, not the product, and stay strings as
		// sent.
		bean.goodlevel = jsonObject.getString("goodlevel");
		bean.reviewtotal = jsonObject.getString("reviewtotal");
		bean.product.buytype = jsonObject.getString("buytype");
		bean.product.limitcount = jsonObject.getString("limitcount");

		// speclist
		JSONArray speclistJSONArray = jsonObject.getJSONArray("speclist");
		// Without a speclist array the product's speclist is left untouched.
		if (speclistJSONArray != null)
		{
			List<Spec> specList = new ArrayList<Spec>();
			for (int j = 0; j < speclistJSONArray.size(); j++)
			{
				Spec spec = new Spec();
				JSONObject jsonObject2 = (JSONObject) speclistJSONArray.get(j);
				spec.specid = jsonObject2.getString("specid");
				spec.specname = jsonObject2.getString("specname");
				spec.specprice = jsonObject2.getString("specprice");
				spec.valueprice = jsonObject2.getString("valueprice");
				specList.add(spec);
			}
			bean.product.speclist = specList;
		}
		
		//评论
		JSONArray reviewJSONArray = jsonObject.getJSONArray("reviewlist");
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
				
				// The review is added before its images are read; because the list holds the same
				// object, images appended afterwards still show up through the list.
				bean.reviewList.add(comment);
				
				JSONArray imgListJSONArray = jsonObject2.getJSONArray("imglist");
				// A review with no imglist keeps an empty list, which getImglist turns into null.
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

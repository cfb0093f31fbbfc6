/*
 * Parses a product detail reply into a ProductResponse, made of the status fields plus one Product
 * per object in the top-level "detaillist". It reads the same product keys as ProductMoreParser
 * except isburst, isservice, buytype and speclist. A JSONException prints its trace, and the
 * partly filled response is returned.
 */
package com.brameria.mall.neighborhoodshops.parser;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.mall.framework.parser.BaseParser;
import com.brameria.mall.neighborhoodshops.bean.Product;
import com.brameria.mall.neighborhoodshops.bean.ProductResponse;

import java.util.ArrayList;
import java.util.List;

public class ProductParser extends BaseParser<ProductResponse>{

	@Override
	public ProductResponse parse(String result) {
		ProductResponse productResponse =null;
		try {
			productResponse = new ProductResponse();
			JSONObject jsonObject = JSONObject.parseObject(result);
			//解析returncode
			productResponse.returncode = jsonObject.getString("returncode");
			//解析returnmessage
			productResponse.returnmessage = jsonObject.getString("returnmessage");
			//解析success
			productResponse.success = jsonObject.getBooleanValue("success");
			
			//解析商品详情列表
			JSONArray jsonArray = jsonObject.getJSONArray("detaillist");
			// productList is assigned only when "detaillist" is present, and its order follows the
			// array.
			if (jsonArray!=null) {
				List<Product> products = new ArrayList<Product>();
				for(int i=0;i<jsonArray.size();i++){
					Product product = new Product();
					JSONObject object = (JSONObject) jsonArray.get(i);
					product.imagepath = object.getString("imagepath");
					product.prodad = object.getString("prodad");
					product.proddesc = object.getString("proddesc");
					product.prodname = object.getString("prodname");
					product.prodnum = object.getString("prodnum");
					// Both prices come back as Double from getDouble, null when missing.
					product.sellprice = object.getDouble("sellprice");
					product.unit = object.getString("unit");
					product.valueprice = object.getDouble("valueprice");
					
					// isactivity defaults to false and limitquantity to 0 when absent, while
					// activityprice and the activity dates may be null.
					product.isactivity = object.getBooleanValue("isactivity");
					
					product.activityprice = object.getDouble("activityprice");
					product.activitybegin = object.getString("activitybegin");
					product.activityend = object.getString("activityend");
					product.title = object.getString("title");
					product.content = object.getString("content");
					
					product.limitquantity = object.getIntValue("limitquantity");
					
					products.add(product);
				}
				productResponse.productList = products;
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return productResponse;
	}

}

/*
 * Reads a product category reply into a ProductTypeResponse, made of the status fields plus a
 * typeid and typename pair for each object in "detaillist". Entries keep the array's order.
 */
package com.brameria.mall.neighborhoodshops.parser;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brameria.mall.framework.parser.BaseParser;
import com.brameria.mall.neighborhoodshops.bean.ProductType;
import com.brameria.mall.neighborhoodshops.bean.ProductTypeResponse;

import java.util.ArrayList;
import java.util.List;

public class ProductTypeParser extends BaseParser<ProductTypeResponse>{

	@Override
	public ProductTypeResponse parse(String result) {
		ProductTypeResponse typeResponse =null;
		try {
			typeResponse = new ProductTypeResponse();
			JSONObject jsonObject = JSONObject.parseObject(result);
			//解析returncode
			typeResponse.returncode = jsonObject.getString("returncode");
			//解析returnmessage
			typeResponse.returnmessage = jsonObject.getString("returnmessage");
			//解析success
			typeResponse.success = jsonObject.getBooleanValue("success");
			
			JSONArray jsonArray = jsonObject.getJSONArray("detaillist");
			// types is assigned only when "detaillist" exists; an empty array gives an empty list.
			if (jsonArray!=null) {
				List<ProductType> productTypes = new ArrayList<ProductType>();
				for(int i=0;i<jsonArray.size();i++){
					ProductType productType = new ProductType();
					JSONObject object = (JSONObject) jsonArray.get(i);
					productType.typeid = object.getString("typeid");
					productType.typename = object.getString("typename");
					productTypes.add(productType);
				}
				typeResponse.types = productTypes;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return typeResponse;
	}

}

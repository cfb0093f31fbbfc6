/*
 * Parses a paged product listing. It reads status fields at the top level, then paging counters
 * and the "prodlist" array from the "data" object, where each product may carry its own "speclist"
 * of Spec entries. The nesting runs data, then prodlist, then speclist, and each level is skipped
 * when its container is absent. A JSONException prints its trace, and the response filled so far
 * is returned.
 */
package com.brameria.mall.neighborhoodshops.parser;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.mall.addpackage.Spec;
import com.brameria.mall.framework.parser.BaseParser;
import com.brameria.mall.neighborhoodshops.bean.Product;
import com.brameria.mall.neighborhoodshops.bean.ProductMoreResponse;

import java.util.ArrayList;
import java.util.List;

public class ProductMoreParser extends BaseParser<ProductMoreResponse>{

	@Override
	public ProductMoreResponse parse(String result) {
		ProductMoreResponse moreResponse =null;
		try {
			moreResponse = new ProductMoreResponse();
			JSONObject jsonObject = JSONObject.parseObject(result);
			//解析returncode
			moreResponse.returncode = jsonObject.getString("returncode");
			//解析returnmessage
			moreResponse.returnmessage = jsonObject.getString("returnmessage");
			//解析success
			moreResponse.success = jsonObject.getBooleanValue("success");
			
			//解析data
			JSONObject object = jsonObject.getJSONObject("data");
			// Without "data", the paging counters, like the products list, are left unassigned.
			// Inside "data", getIntValue maps any missing counter to 0.
			if (object!=null) {
				moreResponse.currentpage = object.getIntValue("currentpage");
				moreResponse.pagecount = object.getIntValue("pagecount");
				moreResponse.totalcount = object.getIntValue("totalcount");
				moreResponse.totalpage = object.getIntValue("totalpage");
				
				JSONArray prodlist = object.getJSONArray("prodlist");
				if(prodlist != null){
					List<Product> products = new ArrayList<Product>();
					for(int i=0;i<prodlist.size();i++){
						Product prod = new Product();
						JSONObject tempPro = (JSONObject) prodlist.get(i);
						prod.imagepath = tempPro.getString("imagepath");
						prod.prodad = tempPro.getString("prodad");
						prod.proddesc = tempPro.getString("proddesc");
						prod.prodname = tempPro.getString("prodname");
						prod.prodnum = tempPro.getString("prodnum");
						// Prices use getDouble, which returns null when absent, while the boolean
						// flags use getBooleanValue and default to false.
						prod.sellprice = tempPro.getDouble("sellprice");
						prod.unit = tempPro.getString("unit");
						prod.valueprice = tempPro.getDouble("valueprice");
						prod.isactivity = tempPro.getBooleanValue("isactivity");
						prod.activityprice = tempPro.getDouble("activityprice");
						prod.activitybegin = tempPro.getString("activitybegin");
						prod.activityend = tempPro.getString("activityend");
						prod.title = tempPro.getString("title");
						prod.content = tempPro.getString("content");
						// limitquantity becomes 0 when the key is absent.
						prod.limitquantity = tempPro.getIntValue("limitquantity");
						prod.isburst = tempPro.getBooleanValue("isburst");
						// isservice and buytype are kept as raw strings, not converted to flags.
						prod.isservice = tempPro.getString("isservice");
						prod.buytype = tempPro.getString("buytype");
						
						JSONArray speclistJSONArray = tempPro.getJSONArray("speclist");
						// Spec prices stay strings as received. A product without "speclist"
						// leaves its speclist unassigned.
						if (speclistJSONArray!=null) {
							List<Spec> specs = new ArrayList<Spec>();
							for(int j=0;j<speclistJSONArray.size();j++){
								Spec spec = new Spec();
								JSONObject specJson = (JSONObject) speclistJSONArray.get(j);
								spec.specid = specJson.getString("specid");
								spec.specname = specJson.getString("specname");
								spec.specprice = specJson.getString("specprice");
								spec.valueprice = specJson.getString("valueprice");
								specs.add(spec);
							}
							
							prod.speclist = specs;
						}
						products.add(prod);
					}
					// products is assigned only when "prodlist" exists; an empty array gives an
					// empty list.
					moreResponse.products = products;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return moreResponse;
	}

	
}

/*
 * Builds a SearchProductResponse from a product search reply. It copies the common status fields,
 * then turns each detaillist entry into a Product, and each entry's nested speclist into Spec
 * objects. Every level is read key by key, so a missing key leaves a string or boxed field null,
 * while the activity flag and the quantity limit fall back to false and 0. Unlike the QQ recharge
 * and label parsers, a JSON parse error makes this method return null instead of a partly filled
 * response.
 */
package com.brameria.mall.neighborhoodshops.parser;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.mall.addpackage.Spec;
import com.brameria.mall.framework.parser.BaseParser;
import com.brameria.mall.neighborhoodshops.bean.Product;
import com.brameria.mall.neighborhoodshops.bean.SearchProductResponse;

import java.util.ArrayList;
import java.util.List;

public class SearchProductParser extends BaseParser<SearchProductResponse> {

	@Override
	public SearchProductResponse parse(String jsonString) {
		SearchProductResponse result = null;
		try {
			result = new SearchProductResponse();
			JSONObject jsonObject = JSONObject.parseObject(jsonString);
			result.returncode = jsonObject.getString("returncode");
			result.returnmessage = jsonObject.getString("returnmessage");
			result.success = jsonObject.getBooleanValue("success");
			JSONArray jsonArray = jsonObject.getJSONArray("detaillist");
			if (jsonArray != null) {
				List<Product> productList = new ArrayList<Product>();
				for (int i = 0; i < jsonArray.size(); i++) {
					Product product = new Product();
					// Entries are cast to JSONObject, so every detaillist element is expected to
					// be a JSON object.
					JSONObject tempPro = (JSONObject) jsonArray
							.get(i);
					product.imagepath = tempPro.getString("imagepath");
					product.prodad = tempPro.getString("prodad");
					product.proddesc = tempPro.getString("proddesc");
					product.prodname = tempPro.getString("prodname");
					product.prodnum = tempPro.getString("prodnum");
					product.sellprice = tempPro.getDouble("sellprice");
					product.unit = tempPro.getString("unit");

					product.valueprice = tempPro.getDouble("valueprice");
					product.isactivity = tempPro.getBooleanValue("isactivity");
					product.activityprice = tempPro.getDouble("activityprice");
					product.activitybegin = tempPro.getString("activitybegin");
					product.activityend = tempPro.getString("activityend");
					product.title = tempPro.getString("title");
					product.content = tempPro.getString("content");
					// getIntValue gives 0 when the reply has no limitquantity key.
					product.limitquantity = tempPro.getIntValue("limitquantity");
					JSONArray speclistJSONArray = tempPro.getJSONArray("speclist");
					// Without a speclist key, the product's speclist keeps the Product default.
					if (speclistJSONArray != null) {
						List<Spec> specList = new ArrayList<Spec>();
						for (int j = 0; j < speclistJSONArray.size(); j++) {
							Spec spec = new Spec();
							JSONObject specJson = (JSONObject) speclistJSONArray.get(j);
							spec.specid = specJson.getString("specid");
							spec.specname = specJson.getString("specname");
							// Spec prices are kept as strings, unlike the Product prices, which
							// are read as doubles.
							spec.specprice = specJson.getString("specprice");
							spec.valueprice = specJson.getString("valueprice");
							specList.add(spec);
						}
						product.speclist = specList;
					}
					productList.add(product);
				}

				// Set only when detaillist exists; otherwise the response's list stays as the bean
				// initialises it.
				result.detaillist = productList;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Discards the partly built response, so callers get null on a JSON error.
			result = null;
		}
		return result;

	}

}

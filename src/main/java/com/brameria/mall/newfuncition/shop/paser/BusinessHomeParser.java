/*
 * Turns the shop home JSON reply into a BusinessHomeResponse. The return fields and cart figures
 * come from the top level, each prodlist entry becomes a Product with its spec list, and each
 * typelist entry becomes a ProductType. A missing array leaves its list null. A JSONException
 * while reading is printed, and the bean filled so far is returned, so callers may get partial
 * data.
 */
package com.brameria.mall.newfuncition.shop.paser;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.mall.addpackage.Spec;
import com.brameria.mall.framework.parser.BaseParser;
import com.brameria.mall.neighborhoodshops.bean.Product;
import com.brameria.mall.newfuncition.shop.bean.BusinessHomeResponse;
import com.brameria.mall.newfuncition.shop.bean.ProductType;

import java.util.ArrayList;
import java.util.List;

public class BusinessHomeParser extends BaseParser<BusinessHomeResponse>
{
	public BusinessHomeResponse parse(String paramString)
    {
		BusinessHomeResponse bean = null;
        try
        {
        	// The bean exists before parsing starts, so a JSONException from parseObject yields an
        	// empty, non-null response rather than null.
        	bean = new BusinessHomeResponse();
        	JSONObject jsonObject = JSONObject.parseObject(paramString);
            bean.returncode = jsonObject.getString("returncode");
            bean.returnmessage = jsonObject.getString("returnmessage");
            bean.success = jsonObject.getBooleanValue("success");
            // getInteger gives null for a missing key, which is mapped to 0; the second lookup
            // then unboxes a value already known to be present.
            bean.cartquantity = (jsonObject.getInteger("cartquantity") == null) ? 0 : jsonObject.getInteger("cartquantity");
            // getDoubleValue already yields 0 for a missing key, so no null check is needed here.
            bean.carttotal = jsonObject.getDoubleValue("carttotal");
            
            //prodlist
            JSONArray prodListJSONArray = jsonObject.getJSONArray("prodlist");
            if (prodListJSONArray != null)
            {
            	List<Product> prodList = new ArrayList<Product>();
            	for (int i = 0; i < prodListJSONArray.size(); i++)
            	{
            		Product product = new Product();
            		// Each array element must be a JSON object for this cast to succeed.
            		JSONObject tempPro = (JSONObject)prodListJSONArray.get(i);
            		product.imagepath = tempPro.getString("imagepath");
            		product.prodad = tempPro.getString("prodad");
            		product.proddesc = tempPro.getString("proddesc");
            		product.prodname = tempPro.getString("prodname");
            		product.prodnum = tempPro.getString("prodnum");
            		// Product prices are read as Double, while the spec prices below stay strings
            		// exactly as sent.
            		product.sellprice = tempPro.getDouble("sellprice");
            		product.unit = tempPro.getString("unit");
            		product.valueprice = tempPro.getDouble("valueprice");
            		
            		product.activityprice = tempPro.getDouble("activityprice");
            		product.activitybegin = tempPro.getString("activitybegin");
            		product.activityend = tempPro.getString("activityend");
            		product.title  = tempPro.getString("title");
            		product.content  = tempPro.getString("content");
            		product.limitquantity = tempPro.getIntValue("limitquantity");
            		product.isactivity  = tempPro.getBooleanValue("isactivity");
            		product.isservice  = tempPro.getString("isservice");
            		product.buytype = tempPro.getString("buytype");
            		
            		//speclist
            		JSONArray speclistJSONArray = tempPro.getJSONArray("speclist");
                    // A product without a speclist array is left without a parsed spec list.
                    if (speclistJSONArray != null)
                    {
                    	List<Spec> specList = new ArrayList<Spec>();
                    	for (int j = 0; j < speclistJSONArray.size(); j++)
                    	{
                    		Spec spec = new Spec();
                    		JSONObject jsonObject2 = (JSONObject)speclistJSONArray.get(j);
                    		spec.specid = jsonObject2.getString("specid");
                    		spec.specname = jsonObject2.getString("specname");
                    		spec.specprice = jsonObject2.getString("specprice");
                    		spec.valueprice = jsonObject2.getString("valueprice");
                    		specList.add(spec);
                    	}
                    	product.speclist = specList;
                    }
                    
                    prodList.add(product);
            	}
            	bean.prodlist = prodList;
            }
            
            //typelist
            JSONArray typelistJSONArray = jsonObject.getJSONArray("typelist");
            if (typelistJSONArray != null)
            {
            	List<ProductType> typeList = new ArrayList<ProductType>();
            	for (int i = 0; i < typelistJSONArray.size(); i++)
            	{
            		ProductType type = new ProductType();
            		JSONObject jsonObject2 = (JSONObject)typelistJSONArray.get(i);
            		type.typeid = jsonObject2.getString("typeid");
            		type.typename = jsonObject2.getString("typename");
            		
                    typeList.add(type);
            	}
            	bean.typelist = typeList;
            	// Returning here and falling through to the final return give the same bean;
            	// without typelist, typelist stays null but prodlist and the cart fields are kept.
            	return bean;
            }
        }
        catch (JSONException e)
        {
            // Only JSONException is caught; the partly filled bean is still returned below.
            e.printStackTrace();
        }
        return bean;
    }
}

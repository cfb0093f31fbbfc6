/*
 * Turns a JSON string into a NewPayTransitResponse with fastjson, copying the return code,
 * message, success flag, order number, sell price, poundage and key.
 */
package com.brameria.mall.addpackage;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.mall.framework.parser.BaseParser;

public class NewPayTransitParser extends BaseParser<NewPayTransitResponse>
{
    @Override
    public NewPayTransitResponse parse(String paramString)
    {
        NewPayTransitResponse newPayTransitResponse = null;
        {
            try
            {
                // The response object is created before parsing, so a JSONException returns a
                // partly filled object rather than null.
                newPayTransitResponse = new NewPayTransitResponse();
                JSONObject jsonObject = JSONObject.parseObject(paramString);
                // Missing keys are not errors: strings come back null, the success flag false and
                // the two amounts 0.0.
                newPayTransitResponse.returncode = jsonObject.getString("returncode");
                newPayTransitResponse.returnmessage = jsonObject.getString("returnmessage");
                newPayTransitResponse.success = jsonObject.getBooleanValue("success");
                newPayTransitResponse.ordersn = jsonObject.getString("ordersn");
                newPayTransitResponse.sellprice = jsonObject.getDoubleValue("sellprice");
                newPayTransitResponse.poundage = jsonObject.getDoubleValue("poundage");
                newPayTransitResponse.privatekey = jsonObject.getString("privatekey"); 
            }
            catch (JSONException e)
            {
                // The exception is only printed, so callers have to check the fields to tell a
                // failed parse apart.
                e.printStackTrace();
            }
        }
        return newPayTransitResponse;
    }
}

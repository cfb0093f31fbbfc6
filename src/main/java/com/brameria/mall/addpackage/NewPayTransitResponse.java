/*
 * Adds an order number, sell price, poundage and key to the fields it inherits from BaseResponse.
 */
package com.brameria.mall.addpackage;

import com.brameria.mall.framework.bean.BaseResponse;

public class NewPayTransitResponse extends BaseResponse
{
    private static final long serialVersionUID = -2269312761508910665L;

    public String ordersn;

    public double sellprice;

    public double poundage;

    public String privatekey;

    @Override
    public String toString()
    {
        // Lists only the four fields declared here and none of the inherited ones.
        return "NewPayTransitResponse [ordersn=" + ordersn + ", sellprice=" + sellprice + ", poundage=" + poundage
                + ", privatekey=" + privatekey + "]";
    }
}

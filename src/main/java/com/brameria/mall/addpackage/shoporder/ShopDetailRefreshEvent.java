/*
 * Event object carrying one message string, set by the constructor and read back only through
 * getMsg.
 */
package com.brameria.mall.addpackage.shoporder;

public class ShopDetailRefreshEvent {

    private String mMsg;

    public ShopDetailRefreshEvent(String msg){
        mMsg = msg;
    }


    public String getMsg() {
        return mMsg;
    }

}

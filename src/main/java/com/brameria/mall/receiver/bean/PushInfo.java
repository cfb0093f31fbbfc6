/*
 * Serializable holder for a push message's content and forward strings, filled by PushInfoParser
 * from JSON fields of the same names.
 */
package com.brameria.mall.receiver.bean;

import java.io.Serializable;

public class PushInfo implements Serializable {

    private static final long serialVersionUID = -4545432434343541111L;

    /** 推送内容 */
    public String content;

    public String forward;

    @Override
    public String toString() {
        return "PushInfo [content=" + content + ", forward=" + forward + "]";
    }

}

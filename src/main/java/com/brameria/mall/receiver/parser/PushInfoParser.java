/*
 * Turns a push payload string into a PushInfo. Null or empty input gives null; otherwise the
 * content and forward fields are read from the parsed JSON object.
 */
package com.brameria.mall.receiver.parser;

import com.alibaba.fastjson.JSONObject;
import com.brameria.mall.receiver.bean.PushInfo;
import com.brameria.mall.util.StringUtil;

public class PushInfoParser {

    public PushInfo parse(String string) {
        PushInfo pushInfo = null;
        if (StringUtil.isNullOrEmpty(string)) {
            // 获取到空字符串
            pushInfo = null;
        }
        else {
            pushInfo = new PushInfo();
            JSONObject jsonObject = JSONObject.parseObject(string);
            // If parsing yields null, an empty PushInfo with null fields is still returned.
            if (jsonObject != null) {
                pushInfo.content = jsonObject.getString("content");
                pushInfo.forward = jsonObject.getString("forward");
            }
        }
        return pushInfo;
    }
}

/*
 * Parses the door notice reply: the status fields, then the content, title and notice time of each
 * detaillist object into an OpenDoorInfo, in reply order.
 */
package com.brameria.mall.opendoor;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brameria.mall.framework.parser.BaseParser;

import java.util.ArrayList;
import java.util.List;

public class OpenDoorListParser extends BaseParser<OpenDoorListResponse> {

    @Override
    public OpenDoorListResponse parse(String paramString) {
        OpenDoorListResponse response = null;
        // Exceptions are printed and swallowed, and the response is returned with whatever was set
        // before the failure.
        try {
            response = new OpenDoorListResponse();
            JSONObject jsonObject = JSONObject.parseObject(paramString);
            response.returncode = jsonObject.getString("returncode");// 失败码
            response.returnmessage = jsonObject.getString("returnmessage");// 失败信息
            response.success = jsonObject.getBooleanValue("success");
            // 是否成功
            JSONArray jsonArray = jsonObject.getJSONArray("detaillist");
            // An absent detaillist leaves list null; an empty one yields an empty list.
            if (jsonArray != null) {
                List<OpenDoorInfo> shopDataList = new ArrayList<OpenDoorInfo>();
                for (int i = 0; i < jsonArray.size(); i++) {
                    JSONObject object = (JSONObject) jsonArray.get(i);
                    OpenDoorInfo shopData = new OpenDoorInfo();
                    shopData.content = object.getString("content");
                    shopData.title = object.getString("title");
                    shopData.noticetime = object.getString("noticetime");
                    shopDataList.add(shopData);
                }
                response.list = shopDataList;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

}

/*
 * Parses the door-key reply: the status fields, the community name and ID at top level, then each
 * keylist object as an OpenDoorKey.
 */
package com.brameria.mall.opendoor;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brameria.mall.framework.parser.BaseParser;

import java.util.ArrayList;
import java.util.List;

public class OpenDoorKeyListParser extends BaseParser<OpenDoorKeyListResponse> {

    @Override
    public OpenDoorKeyListResponse parse(String paramString) {
        OpenDoorKeyListResponse response = null;
        // Any exception is printed and swallowed, and the response is returned with the fields set
        // up to that point, so a half-read reply still comes back non-null.
        try {
            response = new OpenDoorKeyListResponse();
            JSONObject jsonObject = JSONObject.parseObject(paramString);
            response.returncode = jsonObject.getString("returncode");// 失败码
            response.returnmessage = jsonObject.getString("returnmessage");// 失败信息
            response.success = jsonObject.getBooleanValue("success");// 是否成功
            response.community = jsonObject.getString("community");
            response.communityid = jsonObject.getString("communityid");
            JSONArray jsonArray = jsonObject.getJSONArray("keylist");
            // A missing keylist leaves list null, which OpenDoorSettingActivity checks before
            // saving; an empty array gives an empty list.
            if (jsonArray != null) {
                List<OpenDoorKey> shopDataList = new ArrayList<OpenDoorKey>();
                for (int i = 0; i < jsonArray.size(); i++) {
                    JSONObject object = (JSONObject) jsonArray.get(i);
                    OpenDoorKey shopData = new OpenDoorKey();
                    shopData.userid = object.getString("userid");
                    shopData.lockid = object.getString("lockid");
                    shopData.lockname = object.getString("lockname");
                    shopData.communityid = object.getString("communityid");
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

/*
 * Door notice reply: the status fields plus OpenDoorInfo entries, left null when detaillist is
 * absent.
 */
package com.brameria.mall.opendoor;

import com.brameria.mall.framework.bean.BaseResponse;

import java.util.List;

public class OpenDoorListResponse extends BaseResponse {
    private static final long serialVersionUID = 4091429929628424442L;
    public List<OpenDoorInfo> list;
}

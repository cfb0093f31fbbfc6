/*
 * Door-key reply: the status fields, the keys (null when keylist is absent) and the community name
 * and ID.
 */
package com.brameria.mall.opendoor;

import com.brameria.mall.framework.bean.BaseResponse;

import java.util.List;

public class OpenDoorKeyListResponse extends BaseResponse {
    private static final long serialVersionUID = 4091429929628424442L;
    public List<OpenDoorKey> list;
    public String communityid;
    public String community;
}

/*
 * Reply for the area list: inherited status fields plus the parsed areas, or null when the reply
 * had none.
 */
package com.brameria.mall.addpackage.modifyaddress;

import com.brameria.mall.framework.bean.BaseResponse;

import java.util.List;

public class CityAreaResponse extends BaseResponse{
	private static final long serialVersionUID = -7488026715930217962L;
	public List<CityArea> areaList;
	@Override
	public String toString() {
		return "CityAreaResponse [areaList=" + areaList + "]";
	}
}

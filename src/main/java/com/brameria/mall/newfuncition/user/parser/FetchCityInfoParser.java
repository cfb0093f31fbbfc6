/*
 * Builds a FetchCityInfoResponse from the city-list reply. The status fields are read first, then
 * each citylist object becomes a City and each of its arealist objects becomes an Area, both kept
 * in reply order.
 */
package com.brameria.mall.newfuncition.user.parser;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brameria.mall.framework.parser.BaseParser;
import com.brameria.mall.newfuncition.user.bean.Area;
import com.brameria.mall.newfuncition.user.bean.City;
import com.brameria.mall.newfuncition.user.bean.FetchCityInfoResponse;

/**
 * 解析获取地区和城区接口的返回结果
 */
public class FetchCityInfoParser extends BaseParser<FetchCityInfoResponse> {

	@Override
	public FetchCityInfoResponse parse(String paramString) {
		FetchCityInfoResponse fetchCityInfoResponse = new FetchCityInfoResponse();
		JSONObject jsonObject = JSONObject.parseObject(paramString);
		fetchCityInfoResponse.returncode = jsonObject.getString("returncode");// 失败码
		fetchCityInfoResponse.returnmessage = jsonObject
				.getString("returnmessage");// 失败信息
		fetchCityInfoResponse.success = jsonObject.getBooleanValue("success");// 是否成功

		JSONArray cityJSONArray = jsonObject.getJSONArray("citylist");

		// A missing or empty citylist returns at once with only the status fields and the
		// already-empty city list.
		if (null == cityJSONArray || cityJSONArray.size() <= 0)
			return fetchCityInfoResponse;

		for (int i = 0; i < cityJSONArray.size(); i++) {
			// 循环解析城区数据
			City city = new City();
			// 临时的城区，用来保存城区数据
			JSONObject cityObj = (JSONObject) cityJSONArray.get(i);// 拿到城区数据对象
			city.cityid = cityObj.getString("cityid");// 城区ID
			city.cityname = cityObj.getString("cityname");// 城区名称
			JSONArray areaJSONArray = cityObj.getJSONArray("arealist");
			// A city with no or empty arealist is still added, just with zero areas; e.g.
			// {"cityid":"1","cityname":"A"} yields one City whose arealist is empty.
			if (null != areaJSONArray && areaJSONArray.size() > 0) {
				for (int j = 0; j < areaJSONArray.size(); j++) {
					// 循环解析区数据
					Area area = new Area();
					// 临时的区，用来保存区数据
					JSONObject areaObj = (JSONObject) areaJSONArray.get(j);
					area.areaid = areaObj.getString("areaid");
					area.areaname = areaObj.getString("araename");
					city.arealist.add(area);
				}
			}

			fetchCityInfoResponse.cityList.add(city);
		}

		return fetchCityInfoResponse;
	}
}

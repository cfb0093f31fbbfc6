// Stand-in for the Baidu map SDK search (vendor download, not served by any registry): one page of
// places found by PoiSearch.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class PoiResult extends SearchResult {
	List<PoiInfo> pois;
	List<CityInfo> suggestCities;

	/** The page's places (null unless error is NO_ERROR). */
	public List<PoiInfo> getAllPoi() {
		return pois;
	}

	/** Cities holding the keyword (set with AMBIGUOUS_KEYWORD). */
	public List<CityInfo> getSuggestCityList() {
		return suggestCities;
	}
}

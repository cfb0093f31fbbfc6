// Stand-in for the Baidu map SDK search (vendor download, not served by any registry): answers of
// PoiSearch, called on the main thread.
package com.baidu.mapapi.search.poi;

public interface OnGetPoiSearchResultListener {
	void onGetPoiResult(PoiResult result);

	void onGetPoiDetailResult(PoiDetailResult result);

	void onGetPoiIndoorResult(PoiIndoorResult result);
}

// Stand-in for the Baidu map SDK search (vendor download, not served by any registry): indoor
// search answer (never produced here).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiIndoorResult extends SearchResult {
}

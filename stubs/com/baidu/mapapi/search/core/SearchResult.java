// Stand-in for the Baidu map SDK search (vendor download, not served by any registry): base of the
// search answers, with their error code.
package com.baidu.mapapi.search.core;

public class SearchResult {

	public enum ERRORNO {
		NO_ERROR,
		RESULT_NOT_FOUND,
		/** Nothing in the asked city; getSuggestCityList names the cities that have it. */
		AMBIGUOUS_KEYWORD,
		NETWORK_TIME_OUT,
		PERMISSION_UNFINISHED
	}

	public ERRORNO error = ERRORNO.NO_ERROR;
}

// Stand-in for the Baidu map SDK search (vendor download, not served by any registry): a city
// suggested for a keyword.
package com.baidu.mapapi.search.core;

public class CityInfo {
	public String city;
}

// Stand-in for the Baidu map SDK search (vendor download, not served by any registry): a city
// suggested for a keyword, with its number of places.
package com.baidu.mapapi.search.core;

public class CityInfo {
	public String city;
	public int num;
}

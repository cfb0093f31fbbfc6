// Stand-in for the Baidu map SDK's POI search (Baidu's POI server; vendor download, not served by
// any registry): a small working replacement that searches the place file pois.json beside this
// class (read from the class path) by city and keyword.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A place matches when its name, address or tags hold every word of the keyword. Places in the
 * asked city give NO_ERROR (one page of them); none there but some in other cities gives
 * AMBIGUOUS_KEYWORD with those cities; none at all gives RESULT_NOT_FOUND.
 * Answers reach the listener on the main thread.
 */
public class PoiSearch {
	private static final String TAG = "PoiSearch";
	private static List<City> cities;

	private final Handler main = new Handler(Looper.getMainLooper());
	private OnGetPoiSearchResultListener listener;
	private boolean destroyed;

	private PoiSearch() {
	}

	public static PoiSearch newInstance() {
		return new PoiSearch();
	}

	public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
		this.listener = listener;
	}

	/** False when destroyed or without an option; otherwise the answer follows. */
	public boolean searchInCity(PoiCitySearchOption option) {
		if (destroyed || option == null) {
			return false;
		}
		// The search runs at once on the calling thread, against the local file only; the Baidu
		// SDK instead sends the query to Baidu's server, and its answer arrives later.
		final PoiResult result = search(option);
		main.post(new Runnable() {
			@Override
			public void run() {
				if (!destroyed && listener != null) {
					listener.onGetPoiResult(result);
				}
			}
		});
		return true;
	}

	public void destroy() {
		destroyed = true;
		listener = null;
		main.removeCallbacksAndMessages(null);
	}

	private static PoiResult search(PoiCitySearchOption option) {
		PoiResult result = new PoiResult();
		String kw = option.keyword == null ? "" : option.keyword.trim().toLowerCase(Locale.US);
		String[] words = kw.split("\\s+");
		if (words.length == 0 || words[0].length() == 0) {
			result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
			return result;
		}
		String city = norm(option.city);
		List<PoiInfo> here = new ArrayList<PoiInfo>();
		List<CityInfo> elsewhere = new ArrayList<CityInfo>();
		for (City c : data()) {
			List<PoiInfo> found = new ArrayList<PoiInfo>();
			for (Place p : c.places) {
				if (p.matches(words)) {
					found.add(p.info(c.name));
				}
			}
			if (found.isEmpty()) {
				continue;
			}
			if (c.isNamed(city)) {
				here.addAll(found);
			} else {
				CityInfo ci = new CityInfo();
				ci.city = c.name;
				elsewhere.add(ci);
			}
		}
		if (!here.isEmpty()) {
			int size = option.pageCapacity > 0 ? option.pageCapacity : 10;
			int from = Math.max(0, option.pageNum) * size;
			if (from >= here.size()) {
				result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
				return result;
			}
			result.pois = new ArrayList<PoiInfo>(here.subList(from, Math.min(here.size(), from + size)));
			result.error = SearchResult.ERRORNO.NO_ERROR;
		} else if (!elsewhere.isEmpty()) {
			result.suggestCities = elsewhere;
			result.error = SearchResult.ERRORNO.AMBIGUOUS_KEYWORD;
		} else {
			result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
		}
		return result;
	}

	/** Lower case, trimmed, without a trailing 市. */
	private static String norm(String s) {
		if (s == null) {
			return "";
		}
		String n = s.trim().toLowerCase(Locale.US);
		if (n.length() > 1 && n.endsWith("市")) {
			n = n.substring(0, n.length() - 1);
		}
		return n;
	}

	private static synchronized List<City> data() {
		if (cities != null) {
			return cities;
		}
		List<City> list = new ArrayList<City>();
		InputStream in = PoiSearch.class.getResourceAsStream("pois.json");
		if (in == null) {
			Log.w(TAG, "pois.json not on the class path");
			cities = list;
			return cities;
		}
		try {
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			int n;
			while ((n = in.read(b)) > 0) {
				buf.write(b, 0, n);
			}
			JSONArray arr = JSON.parseObject(new String(buf.toByteArray(), "UTF-8")).getJSONArray("cities");
			for (int i = 0; arr != null && i < arr.size(); i++) {
				list.add(new City(arr.getJSONObject(i)));
			}
		} catch (Exception e) {
			Log.w(TAG, "cannot read pois.json", e);
		} finally {
			try {
				in.close();
			} catch (Exception ignored) {
			}
		}
		cities = list;
		return cities;
	}

	private static class City {
		final String name;
		final List<String> names = new ArrayList<String>();
		final List<Place> places = new ArrayList<Place>();

		City(JSONObject o) {
			name = o.getString("city");
			names.add(norm(name));
			JSONArray n = o.getJSONArray("names");
			for (int i = 0; n != null && i < n.size(); i++) {
				names.add(norm(n.getString(i)));
			}
			JSONArray p = o.getJSONArray("pois");
			for (int i = 0; p != null && i < p.size(); i++) {
				places.add(new Place(p.getJSONObject(i)));
			}
		}

		boolean isNamed(String normCity) {
			return normCity.length() > 0 && names.contains(normCity);
		}
	}

	private static class Place {
		final String name;
		final String address;
		final double lat;
		final double lng;
		final String text;

		Place(JSONObject o) {
			name = o.getString("name");
			address = o.getString("address");
			lat = o.getDoubleValue("lat");
			lng = o.getDoubleValue("lng");
			String tags = o.getString("tags");
			text = (name + " " + address + " " + (tags == null ? "" : tags)).toLowerCase(Locale.US);
		}

		boolean matches(String[] words) {
			for (String w : words) {
				if (!text.contains(w)) {
					return false;
				}
			}
			return true;
		}

		PoiInfo info(String city) {
			PoiInfo p = new PoiInfo();
			p.name = name;
			p.address = address;
			p.city = city;
			p.location = new LatLng(lat, lng);
			return p;
		}
	}
}

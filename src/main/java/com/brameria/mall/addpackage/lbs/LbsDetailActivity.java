/*
 * Runs a Baidu POI search for the keyword that LbsActivity passes in. The search is limited to the
 * city stored in SharedPrefHelper and asks for the first page of at most 15 results. Results
 * arrive asynchronously in onGetPoiResult, which fills the list or shows an error toast. Tapping a
 * result stores its coordinates, city and name through SoftApplication and saves it to the history
 * table. The name is then returned with RESULT_OK.
 */
package com.brameria.mall.addpackage.lbs;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.brameria.mall.R;
import com.brameria.mall.application.SoftApplication;
import com.brameria.mall.framework.activity.BaseActivity;
import com.brameria.mall.framework.spfs.SharedPrefHelper;

import java.util.ArrayList;
import java.util.List;

public class LbsDetailActivity extends BaseActivity implements OnGetPoiSearchResultListener, AdapterView.OnItemClickListener{

	private ListView listView = null;
	private LbsDetailListAdapter adapter;
	private PoiSearch mPoiSearch = null;
	private String currentCity = "北京";
	private String currentName = "";
	private int load_Index = 0;
	/**
	 * Set only when a search succeeds; onItemClick indexes it directly by list position.
	 */
	private List<PoiInfo> list;
	private String keyword = "";
	private TextView tv_keyword;
	private TextView tv_back;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_lbs_detail);
		// The search object is registered with this activity as its listener and released in
		// onDestroy.
		mPoiSearch = PoiSearch.newInstance();
		mPoiSearch.setOnGetPoiSearchResultListener(this);
	}

	@Override
	public void dealLogicBeforeInitView() {
		this.keyword = this.getIntent().getStringExtra("keyword");
	}

	@Override
	public void initView() {
		listView = (ListView) findViewById(R.id.listView);
		tv_keyword = (TextView) findViewById(R.id.tv_keyword);
		tv_back = (TextView) findViewById(R.id.tv_back);
	}

	@Override
	public void dealLogicAfterInitView() {
		tv_keyword.setText(keyword);
		listView.setOnItemClickListener(this);
		currentCity = SharedPrefHelper.getInstance().getCity();
		// Page 0 with capacity 15 fetches only the first 15 matches; load_Index is not advanced
		// anywhere, so no further pages are requested.
		mPoiSearch.searchInCity((new PoiCitySearchOption()).city(currentCity).keyword(keyword).pageCapacity(15).pageNum(load_Index));
		tv_back.setOnClickListener(this);
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		
		case R.id.tv_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onGetPoiResult(PoiResult result) {
		// A null result or no match shows a toast and leaves any earlier list on screen.
		if (result == null || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
			Toast.makeText(LbsDetailActivity.this, "未找到结果", Toast.LENGTH_LONG).show();
			return;
		}
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			list = new ArrayList<PoiInfo>();
			list = result.getAllPoi();
			adapter = new LbsDetailListAdapter();
			adapter.setPoiList(list);
			listView.setAdapter(adapter);
		} else if (result.error == SearchResult.ERRORNO.AMBIGUOUS_KEYWORD) {
			String strInfo = "在";
			for (CityInfo cityInfo : result.getSuggestCityList()) {
				strInfo += cityInfo.city;
				strInfo += ",";
			}
			strInfo += "找到结果";
			Toast.makeText(LbsDetailActivity.this, strInfo, Toast.LENGTH_LONG)
					.show();
		}
		// These checks are separate ifs, but result.error holds one value, so at most one of these
		// toasts shows.
		if(result.error == SearchResult.ERRORNO.NETWORK_TIME_OUT){
			Toast.makeText(LbsDetailActivity.this, "网络超时错误", Toast.LENGTH_LONG)
			.show();
		}
		if(result.error == SearchResult.ERRORNO.PERMISSION_UNFINISHED){
			Toast.makeText(LbsDetailActivity.this, "鉴权未成功,请重新启动程序", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onGetPoiDetailResult(PoiDetailResult result) {
		if (result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(LbsDetailActivity.this, "抱歉，未找到结果",
					Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(LbsDetailActivity.this,
					result.getName() + ": " + result.getAddress(),
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The list has no header or footer, so position indexes the POI list directly.
		LatLng latLng = list.get(position).location;
		SoftApplication.softApplication.setLonAndLatAndCityToSharedPref
		(String.valueOf(latLng.latitude), 
				String.valueOf(latLng.longitude), 
				String.valueOf(list.get(position).city),
				String.valueOf(list.get(position).name));
		currentName = list.get(position).name;
		Intent intent = new Intent(this,LbsActivity.class);
		intent.putExtra("name", currentName);
		setResult(Activity.RESULT_OK,intent);
		// The pick is saved to the history table that LbsActivity lists. This helper takes
		// longitude before latitude.
		appDataBaseHelper.saveLocationKeyWord(db, list.get(position).name, list.get(position).city,latLng.longitude,latLng.latitude);
		finish();
	}

	@Override
	protected void onDestroy() {
		// The search object is destroyed before super.onDestroy so no callback reaches a finished
		// activity.
		mPoiSearch.destroy();
		super.onDestroy();
	}

	@Override
	public void onGetPoiIndoorResult(PoiIndoorResult arg0) {
		
	}
}

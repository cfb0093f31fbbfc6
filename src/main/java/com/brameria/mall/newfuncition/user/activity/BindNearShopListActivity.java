/*
 * Shows a paged list of businesses near the user's current location, and opens a store's intro
 * screen when a row is tapped. Location comes from BaiduMapUtil, which is started at setup and
 * again by the refresh button. Each "BaiduLocation" broadcast makes the receiver reread latitude,
 * longitude and city from SharedPrefHelper and load page one. Pull-to-refresh reloads page one,
 * and load-more asks for the next page and appends it. All three loaders share page, businesseList
 * and adapter. The receiver registered during setup is unregistered in onDestroy, along with
 * stopping the map client.
 */
package com.brameria.mall.newfuncition.user.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.AdapterView;

import com.brameria.mall.R;
import com.brameria.mall.application.SoftApplication;
import com.brameria.mall.framework.activity.BaseActivity;
import com.brameria.mall.framework.network.HttpRequestAsyncTask;
import com.brameria.mall.framework.network.Request;
import com.brameria.mall.framework.network.RequestMaker;
import com.brameria.mall.framework.spfs.SharedPrefHelper;
import com.brameria.mall.login.activity.StoreIntroActivity;
import com.brameria.mall.nearby.adapter.NearbyBusinessListAdapter;
import com.brameria.mall.nearby.bean.NearbyBusiness;
import com.brameria.mall.nearby.bean.NearbyBusinessListResponse;
import com.brameria.mall.newfuncition.util.BaiduMapUtil;
import com.brameria.mall.util.NetUtil;
import com.brameria.mall.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class BindNearShopListActivity extends BaseActivity {

	/**
	 * Coordinates start at 0.0 and city at "北京" until the first location broadcast replaces them.
	 */
	private double latitude;
	private double longitude;

	private String userid;
	private String telephone;
	private String password;
	/**
	 * One-based page number shared by all loaders; load-more advances it before the request and
	 * steps it back if the request fails.
	 */
	int page = 1;
	private String city = "北京";
	private NearbyBusinessListAdapter adapter;
	private XListView listView;
	private List<NearbyBusiness> businesseList;
	@Override
	public void setContentLayout() {
		setContentView(R.layout.new_bind_shoplist);
	}

	@Override
	public void dealLogicBeforeInitView() {
		businesseList=new ArrayList<NearbyBusiness>();
		userid = SoftApplication.softApplication.getUserInfo().userid;
		telephone = SoftApplication.softApplication.getUserInfo().telephone;
		password = SharedPrefHelper.getInstance().getLoginPassword();
	}

	@Override
	public void initView() {
		adapter=new NearbyBusinessListAdapter(this);
		// Rows on this screen are drawn without the telephone field.
		adapter.setHideTele(true);
		findViewById(R.id.ll_back).setOnClickListener(this);
		findViewById(R.id.tv_refresh).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
					BaiduMapUtil.start(BindNearShopListActivity.this);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		listView = (XListView) findViewById(R.id.bind_near_shop_list);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				List<NearbyBusiness> currentList = adapter.getBusinesseList();
				if (currentList != null) {
					// The click position is shifted down by one before indexing, so position 1
					// opens the first business in the adapter's list.
					NearbyBusiness business = currentList.get(position - 1);
					Intent intent = new Intent(BindNearShopListActivity.this, StoreIntroActivity.class);
					intent.putExtra("Store", business.store);
					startActivity(intent);
				}
			}
		});

		// 设置事件监听
		listView.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				if (!NetUtil.isNetDeviceAvailable(BindNearShopListActivity.this)) {
					listView.stopRefresh();
				} else {
					// Resetting to page 1 makes the refresh reply replace the list rather than
					// extend it.
					page = 1;
					getOnRefreshNearbyBusinessList();
				}
			}

			@Override
			public void onLoadMore() {
				if (!NetUtil.isNetDeviceAvailable(BindNearShopListActivity.this)) {
					listView.stopLoadMore();
				} else {
					page++;
					getOnMoreNearbyBusinessList();
				}
			}
		});

		try {
			// Registration errors are only logged, so the screen still opens even if location
			// setup fails.
			BaiduMapUtil.registerBaiduMap(this);
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		reciver = new MyLocationReciver();
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("BaiduLocation");
		// From here on, each location broadcast triggers a full first-page reload through
		// MyLocationReciver.
		registerReceiver(reciver, myIntentFilter);
		
	}

	@Override
	public void dealLogicAfterInitView() {
		
			try {
				BaiduMapUtil.start(this);
			} catch (Exception e) {
				e.printStackTrace();
			}
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * 获得最新的当前经纬度并赋值给变量
	 */
	private void setLatitudeAndLongitude2SP() {
		// Parses the last stored coordinate strings into the doubles that every list request
		// sends, and takes the stored city as well.
		String latitudeString = SharedPrefHelper.getInstance().getLatitude();
		latitude = Double.parseDouble(latitudeString);

		String longitudeString = SharedPrefHelper.getInstance().getLongitude();
		longitude = Double.parseDouble(longitudeString);

		city = SharedPrefHelper.getInstance().getCity();
	}
private  MyLocationReciver reciver;
	
	/**
	 * First-page load run after each location update; unlike refresh, it shows a progress dialog
	 * and resets page itself.
	 */
	private void getNearbyBusinessList() {
		if (!NetUtil.isNetDeviceAvailable(SoftApplication.softApplication)) {
			showToast(R.string.network_is_not_available);
		} else {
		    page = 1;
			showProgressDialog();
			Request request = RequestMaker.getInstance().getNearbyBusinessListRequest(userid, telephone, password, latitude, longitude, city, page);
			getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<NearbyBusinessListResponse>() {
				@Override
				public void onComplete(NearbyBusinessListResponse result, String resultString) {
					dismissProgressDialog();
					if (result != null) {
						if (result.success) {
							if (result.nearbyBusinesses != null) {
								// The list object is replaced by the server's list, so later
								// load-more replies append into that same object.
								businesseList = result.nearbyBusinesses;
								adapter.setBusinesseList(businesseList);

								listView.setAdapter(adapter);
								adapter.notifyDataSetChanged();

								// 返回数量少于pagecount时不再加载更多
								if (result.nearbyBusinesses.size() < result.pagecount) {
									listView.setPullLoadEnable(false);
								} else {
									listView.setPullLoadEnable(true);
								}
							}
						} else {
							showToast(result.returnmessage);
						}
					}
				}
			});

		}
	}

	/**
	 * Same request as the first load, but it relies on onRefresh having already set page to 1 and
	 * shows no progress dialog.
	 */
	private void getOnRefreshNearbyBusinessList() {
		if (!NetUtil.isNetDeviceAvailable(SoftApplication.softApplication)) {
			showToast(R.string.network_is_not_available);
		} else {
			Request request = RequestMaker.getInstance().getNearbyBusinessListRequest(userid, telephone, password, latitude, longitude, city, page);
			getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<NearbyBusinessListResponse>() {
				@Override
				public void onComplete(NearbyBusinessListResponse result, String resultString) {

					// The refresh indicator is stopped before the result is checked, so it also
					// ends on a null or failed reply.
					listView.stopRefresh();
					
					if (result != null) {
						if (result.success) {
							if (result.nearbyBusinesses != null) {
								businesseList = result.nearbyBusinesses;
								adapter.setBusinesseList(businesseList);
								
								listView.setAdapter(adapter);
								adapter.notifyDataSetChanged();
								// 返回数量少于pagecount时不再加载更多
								if (result.nearbyBusinesses.size() < result.pagecount) {
									listView.setPullLoadEnable(false);
								} else {
									listView.setPullLoadEnable(true);
								}
							}
						} else {
							showToast(result.returnmessage);
						}
					}
				}
			});
		}
	}

	private void getOnMoreNearbyBusinessList() {
		if (!NetUtil.isNetDeviceAvailable(SoftApplication.softApplication)) {
			showToast(R.string.network_is_not_available);
		} else {
			Request request = RequestMaker.getInstance().getNearbyBusinessListRequest(userid, telephone, password, latitude, longitude, city, page);
			getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<NearbyBusinessListResponse>() {
				@Override
				public void onComplete(NearbyBusinessListResponse result, String resultString) {
					listView.stopLoadMore();
					// Failure rolls the page back, e.g. page 2 fails and page returns to 1, so the
					// next pull asks for page 2 again.
					if (result == null || !result.success) {
						page--;
					}
					if (result != null) {
						if (result.success) {
							if (result.nearbyBusinesses != null) {
								// Rows are appended and the adapter is only notified, with no new
								// setAdapter call as in the full reloads.
								businesseList.addAll(result.nearbyBusinesses);
								adapter.setBusinesseList(businesseList);
								adapter.notifyDataSetChanged();
								// 返回数量少于pagecount时不再加载更多
								if (result.nearbyBusinesses.size() < result.pagecount) {
									listView.setPullLoadEnable(false);
								} else {
									listView.setPullLoadEnable(true);
								}
							}
						} else {
							showToast(result.returnmessage);
						}
					}
				}
			});
		}
	}
	@Override
	protected void onDestroy() {
		// Both calls share one try block, so an exception from stop skips the unregister;
		// super.onDestroy runs either way.
		try {
			BaiduMapUtil.stop();
			unregisterReceiver(reciver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}
	
	/**
	 * Each broadcast with the registered action rereads the saved location and then reloads the
	 * list from page one.
	 */
	class MyLocationReciver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			setLatitudeAndLongitude2SP();
			getNearbyBusinessList();
		}
	}
}

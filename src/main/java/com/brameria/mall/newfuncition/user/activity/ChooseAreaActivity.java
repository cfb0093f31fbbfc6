/*
 * Lets the user pick a city and then an area (社区) and sends that area to the server as the user's
 * binding. The "frompage" launch extra chooses the flow. "myCenter" shows the stored shop city and
 * area, fetches the city list at once and auto-clicks the stored city. Any other value starts
 * Baidu location first; the location listener then fetches the city list and, for "regist" or
 * "login", opens the area dialog for the located city. Picking a city fills areaList, the
 * single-choice dialog sets chooseArea, and the confirm button sends it; a new binding goes to
 * login, otherwise a dialog offers re-login.
 */
package com.brameria.mall.newfuncition.user.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.brameria.mall.R;
import com.brameria.mall.framework.activity.BaseActivity;
import com.brameria.mall.framework.network.HttpRequestAsyncTask;
import com.brameria.mall.framework.network.Request;
import com.brameria.mall.framework.network.RequestMaker;
import com.brameria.mall.framework.spfs.SharedPrefHelper;
import com.brameria.mall.login.activity.LoginActivity;
import com.brameria.mall.newfuncition.user.adapter.SelectCityAdapter;
import com.brameria.mall.newfuncition.user.bean.Area;
import com.brameria.mall.newfuncition.user.bean.ChooseAreaResponse;
import com.brameria.mall.newfuncition.user.bean.City;
import com.brameria.mall.newfuncition.user.bean.FetchCityInfoResponse;
import com.brameria.mall.util.NetUtil;
import com.brameria.mall.util.StringUtil;
import com.brameria.mall.widget.CustomDialog;
import com.brameria.mall.widget.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择社区
 * 
 */

public class ChooseAreaActivity extends BaseActivity {

	private XListView list_cityinfo;
	private SelectCityAdapter adapter;
	private TextView tv_city, tv_area, tv_sure, tv_title;
	private List<City> cityList;
	private List<Area> areaList;
	/**
	 * Set by a list click or by matching the located city; its arealist feeds the area dialog and
	 * its name is shown once an area is picked.
	 */
	private City chooseCity;
	/**
	 * Stays null until an area is tapped in the dialog; chooseArea() sends no request while it is
	 * null.
	 */
	private Area chooseArea;
	/**
	 * Launch extra that selects the flow; it is compared with "regist", "login" and "myCenter",
	 * and any other value, including null, takes the location path.
	 */
	private String frompage;
	private String userid;
	private String telephone;
	private CustomDialog dialog;
	private String password;
	private static boolean flag = true;
	// 定位
	private MyLocationListenner myListener = new MyLocationListenner();
	LocationClient mLocClient;
	private LocationClientOption.LocationMode mCurrentMode;
	/**
	 * City name from the latest location fix; while it is null or empty, the regist/login
	 * auto-selection only shows a toast.
	 */
	private String city = null;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.new_layout_select_area);
	}

	@Override
	public void dealLogicBeforeInitView() {
		adapter = new SelectCityAdapter(this);
		// User id, telephone and saved login password are read once here and reused as credentials
		// for every request this screen sends.
		userid = softApplication.getUserInfo().userid;
		telephone = softApplication.getUserInfo().telephone;
		password = SharedPrefHelper.getInstance().getLoginPassword();
		Intent it = getIntent();
		if (it != null) {
			frompage = getIntent().getStringExtra("frompage");
		}
	}

	@Override
	public void initView() {
		findViewById(R.id.ll_back).setOnClickListener(this);
		tv_sure = (TextView) findViewById(R.id.tv_sure);
		tv_sure.setOnClickListener(this);
		tv_city = (TextView) findViewById(R.id.tv_city);
		tv_area = (TextView) findViewById(R.id.tv_area);
		tv_title = (TextView) findViewById(R.id.tv_title);
		list_cityinfo = (XListView) findViewById(R.id.list_city);
		list_cityinfo.setPullLoadEnable(false);
		list_cityinfo.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				if (!NetUtil.isNetDeviceAvailable(softApplication)) {
					list_cityinfo.stopRefresh();
				} else {
					getCityInfo();
				}
			}

			@Override
			public void onLoadMore() {

			}
		});
		// For the personal-center flow the header shows the currently stored shop city and area
		// before any list is loaded.
		if ("myCenter".equals(frompage)) {
			tv_title.setText("我的社区");
			tv_city.setText(softApplication.getUserInfo().shopcity);
			tv_area.setText(softApplication.getUserInfo().shoparea);
			tv_sure.setText("更改社区");
		}
		list_cityinfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (adapter.getCityList() != null) {
					// Item positions are offset by one: position 0 is ignored and position p maps
					// to city p-1, so with 3 cities only positions 1 to 3 open the area dialog.
					if (adapter.getCityList().size() >= position && position > 0) {
						chooseCity = adapter.getCityList().get(position - 1);
						areaList = chooseCity.arealist;
						showChooseMoneyDialog();
					}
				}

			}
		});
	}

	@Override
	public void dealLogicAfterInitView() {
		// An empty list is attached first so the list view has an adapter before any data or
		// refresh arrives.
		adapter.setCityList(new ArrayList<City>());
		list_cityinfo.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		if ("regist".equals(frompage)) {
			// initLocation() must run before start(), because mLocClient is only created there;
			// the city list is then fetched from the location listener rather than here.
			initLocation();
			mLocClient.start();
		} else if ("myCenter".equals(frompage)) {
			getCityInfo();
		} else {
			initLocation();
			mLocClient.start();
		}
	}

	/**
	 * Returns whether GPS or network location is enabled. When both are off it empties the list,
	 * asks the user to turn location on and opens the system location settings with request code
	 * 111; when either is on it starts the same flow as dealLogicAfterInitView().
	 */
	private boolean checkLocationAndWifi() {
		boolean isLocationOpen = false;
		LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		if (!gps && !network) {
			isLocationOpen = false;
			list_cityinfo.stopRefresh();
			adapter.setCityList(new ArrayList<City>());
			list_cityinfo.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			Toast.makeText(this, "定位功能未开启,请开启定位", Toast.LENGTH_LONG).show();
			Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
			startActivityForResult(intent, 111);
		} else {
			isLocationOpen = true;
			if ("regist".equals(frompage)) {
				initLocation();
				mLocClient.start();
			} else if ("myCenter".equals(frompage)) {
				getCityInfo();
			} else {
				initLocation();
				mLocClient.start();
			}
		}
		return isLocationOpen;
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		case R.id.bt_ljdl:
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
			finish();
			break;
		// Button inside the dialog built in chooseArea(): it closes that dialog, calls
		// softApplication.quit() and sends the user to login.
		case R.id.tv_change_bind_login:
			if (dialog != null && dialog.isShowing())
				dialog.dismiss();
			softApplication.quit();
			startActivity(new Intent(this, LoginActivity.class));
			finish();
			break;
		case R.id.tv_sure:
			chooseArea();
			break;
		}
	}

	/**
	 * 获取城市列表
	 */
	private void getCityInfo() {
		Request request = RequestMaker.getInstance().getFetchCityInfoRequest(userid, telephone, password);
		showProgressDialog("正在获取城市列表...");
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<FetchCityInfoResponse>() {

			@Override
			public void onComplete(FetchCityInfoResponse result, String resultString) {
				// A null result is ignored once the progress dialog and refresh indicator are
				// stopped. A failed result still replaces the adapter data and shows the server
				// message. A successful but empty list leaves the current list unchanged.
				dismissProgressDialog();
				list_cityinfo.stopRefresh();
				if (result != null) {
					if (result.success) {
						if (result.cityList.size() > 0) {
							cityList = result.cityList;
							adapter.setCityList(result.cityList);
							list_cityinfo.setAdapter(adapter);
							adapter.notifyDataSetChanged();
							if ("regist".equals(frompage) || "login".equals(frompage)) {
								if (!StringUtil.isNullOrEmpty(city)) {
									int pos = 0;
									// The loop has no break, so the last city whose name equals
									// the located city wins; with no match pos stays 0 and the
									// first city is chosen. E.g. locating "B" in [A, B, C] gives
									// pos 1.
									for (int i = 0; i < cityList.size(); i++) {
										if (city.equals(cityList.get(i).cityname)) {
											pos = i;
										}
									}
									chooseCity = adapter.getCityList().get(pos);
									areaList = chooseCity.arealist;
									showChooseMoneyDialog();
								} else {
									showToast("定位未开启");
								}
							}
							if ("myCenter".equals(frompage)) {
								// Clicks the stored shop city through the list so the normal item
								// handler opens its area dialog; i + 1 matches the one-position
								// offset that handler expects.
								for (int i = 0; i < cityList.size(); i++) {
									if (softApplication.getUserInfo().shopcity.equals(cityList.get(i).cityname)) {
										list_cityinfo.performItemClick(getViewFromAdapterByPosition(i + 1, list_cityinfo), i + 1, 0);
									}
								}
							}
						}
					} else {
						adapter.setCityList(result.cityList);
						list_cityinfo.setAdapter(adapter);
						adapter.notifyDataSetChanged();
						showToast(result.returnmessage);
					}
				}
			}
		});
	}

	private View getViewFromAdapterByPosition(int position, XListView pListView) {
		// E.g. with positions 4 to 9 visible, position 6 is child 2, while position 12 is built
		// fresh by the adapter and is not attached to the list.
		int firstListItemPosition = pListView.getFirstVisiblePosition();
		int lastListItemPosition = pListView.getLastVisiblePosition();
		View view = null;
		if (position < firstListItemPosition || position > lastListItemPosition) {
			// The ListView Item is not in the displayable area, so use
			// Adapter's getView to create it
			view = pListView.getAdapter().getView(position, null, pListView);
		} else {
			// The ListView Item is in the displayable area, so get the View
			// directly through getChildAt, offset by the first visible position.
			view = pListView.getChildAt(position - firstListItemPosition);
		}
		return view;
	}

	/**
	 * 获取城市列表
	 */
	private void getCityInfoRefresh() {
		Request request = RequestMaker.getInstance().getFetchCityInfoRequest(userid, telephone, password);
		// Same handling as getCityInfo(), but without the progress dialog and without the myCenter
		// auto-click.
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<FetchCityInfoResponse>() {

			@Override
			public void onComplete(FetchCityInfoResponse result, String resultString) {
				list_cityinfo.stopRefresh();
				if (result != null) {
					if (result.success) {
						if (result.cityList.size() > 0) {
							cityList = result.cityList;
							adapter.setCityList(result.cityList);
							list_cityinfo.setAdapter(adapter);
							adapter.notifyDataSetChanged();
							if ("regist".equals(frompage) || "login".equals(frompage)) {
								if (!StringUtil.isNullOrEmpty(city)) {
									int pos = 0;
									for (int i = 0; i < cityList.size(); i++) {
										if (city.equals(cityList.get(i).cityname)) {
											pos = i;
										}
									}
									chooseCity = adapter.getCityList().get(pos);
									areaList = chooseCity.arealist;
									showChooseMoneyDialog();
								} else {
									showToast("定位未开启");
								}
							}
						}
					} else {
						adapter.setCityList(result.cityList);
						list_cityinfo.setAdapter(adapter);
						adapter.notifyDataSetChanged();
						showToast(result.returnmessage);
					}
				}
			}
		});

	}

	/**
	 * 选择地址
	 */
	private void chooseArea() {
		if (chooseArea == null) {
			showToast("请选择所处区域");
		} else {
			// Binds the chosen area by its areaid. isnewbind in the reply decides between going
			// straight to login and showing the new_changebind_ok dialog, whose button is handled
			// in onClickEvent().
			Request request = RequestMaker.getInstance().getChooseAreaRequest(userid, telephone, password, chooseArea.areaid);
			getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<ChooseAreaResponse>() {

				@Override
				public void onComplete(ChooseAreaResponse result, String resultString) {
					dismissProgressDialog();
					if (result != null) {
						if (result.success) {
							if (result.isnewbind) {
								Intent intent = new Intent(ChooseAreaActivity.this, LoginActivity.class);
								startActivity(intent);
								finish();
							} else {
								dialog = new CustomDialog(ChooseAreaActivity.this, R.layout.new_changebind_ok, R.style.Theme_dialog);
								dialog.setCanceledOnTouchOutside(false);
								dialog.findViewById(R.id.tv_change_bind_login).setOnClickListener(ChooseAreaActivity.this);
								dialog.show();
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
	 * 显示选择区域对话框
	 */
	private void showChooseMoneyDialog() {
		// An empty area list opens no dialog, so chooseArea keeps its previous value.
		if (areaList.size() == 0) {
		} else {
			final String[] items = new String[areaList.size()];
			for (int i = 0; i < areaList.size(); i++) {
				items[i] = areaList.get(i).areaname;
			}
			ContextThemeWrapper themedContext = new ContextThemeWrapper(this, R.style.dialog);
			AlertDialog.Builder builder = new AlertDialog.Builder(themedContext);
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.my_single_choice, items);
			View v = LayoutInflater.from(this).inflate(R.layout.layout_custom_title, null);
			TextView tv = (TextView) v.findViewById(R.id.tv_title);
			tv.setText("请选择区域");
			builder.setCustomTitle(v);
			int choicepos = 0;
			// Preselects the area whose name equals the stored shop area; the last match wins, and
			// with no match the first item is checked. Checking only marks the item: chooseArea is
			// set only when the user taps one.
			for (int i = 0; i < areaList.size(); i++) {
				if (items[i].equals(softApplication.getUserInfo().shoparea)) {
					choicepos = i;
				}
			}
			builder.setSingleChoiceItems(adapter, choicepos, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int item) {
					tv_city.setText(chooseCity.cityname);
					tv_area.setText(items[item]);
					// items and areaList share indexes, so item is valid for both.
					chooseArea = areaList.get(item);
					dialog.cancel();
				}
			}).show();
		}
	}

	public void initLocation() {
		mLocClient = new LocationClient(this); // 声明LocationClient类
		mLocClient.registerLocationListener(myListener); // 注册监听函数
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); // 设置定位模式
		option.setOpenGps(true); // 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		// Address data is requested so that BDLocation.getCity() can return a city name to match
		// against the server list.
		option.setIsNeedAddress(true);
		option.setNeedDeviceDirect(true);
		mLocClient.setLocOption(option);
	}

	/**
	 * 定位SDK监听函数
	 */
	private class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// Each non-null fix stores the city and starts a fresh city-list fetch, which for
			// regist/login may open the area dialog again.
			if (location != null) {
				city = location.getCity();
				getCityInfo();
			}
		}

	}

	@Override
	protected void onDestroy() {
		// mLocClient exists only when a location flow was started, so the myCenter flow has
		// nothing to stop.
		if (mLocClient != null)
			mLocClient.stop();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every request code, including 111 from the location settings screen, goes to the
		// superclass with no extra handling here.
		switch (requestCode) {
		default:
			super.onActivityResult(requestCode, resultCode, data);
			break;
		}
	}

}

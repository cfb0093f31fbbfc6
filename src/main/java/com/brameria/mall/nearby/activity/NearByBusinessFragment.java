/*
 * Shows a paged list of nearby businesses fetched from the server around the device's location,
 * with pull-to-refresh, pull-up loading, tap-to-detail and a call dialog. onCreateView builds the
 * list, registers a receiver for the "location" broadcast and, after a 500 ms delay, starts the
 * shared location client through the handler. When the broadcast arrives, the receiver reads
 * latitude, longitude and city from shared preferences, loads page 1 and stops the client. Refresh
 * and load-more reuse those stored coordinates and the shared page counter; load-more appends its
 * results and steps the page back on failure. The receiver stays registered until onDestroyView.
 */
package com.brameria.mall.nearby.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.brameria.mall.R;
import com.brameria.mall.application.SoftApplication;
import com.brameria.mall.framework.network.HttpRequestAsyncTask.OnCompleteListener;
import com.brameria.mall.framework.network.Request;
import com.brameria.mall.framework.network.RequestMaker;
import com.brameria.mall.framework.spfs.SharedPrefHelper;
import com.brameria.mall.main.MainActivity;
import com.brameria.mall.nearby.BaseFragment;
import com.brameria.mall.nearby.adapter.NearbyBusinessListAdapter;
import com.brameria.mall.nearby.adapter.NearbyBusinessListAdapter.OnTelephoneIconClickListener;
import com.brameria.mall.nearby.bean.NearbyBusiness;
import com.brameria.mall.nearby.bean.NearbyBusinessListResponse;
import com.brameria.mall.util.NetUtil;
import com.brameria.mall.widget.CustomDialog;
import com.brameria.mall.widget.XListView;
import com.brameria.mall.widget.XListView.IXListViewListener;

import java.util.ArrayList;
import java.util.List;

public class NearByBusinessFragment extends BaseFragment {
	/**
	 * 1-based page number sent with every list request: set to 1 by the initial load and by
	 * refresh, raised before a load-more and lowered again if that load fails.
	 */
	int page=1;
	private FragmentActivity activity;
	private NearbyBusinessListAdapter adapter;
	private double longitude;
	private double latitude;
	/**
	 * Fallback city until the location receiver replaces it with the one saved in shared
	 * preferences.
	 */
	private String city ="北京";
	private MyLocationReciver reciver;
	private String telephone;
	private String password;
	private String userid;
	/**
	 * Rows currently shown: a successful initial load or refresh replaces it, and load-more
	 * appends to it, so it must already hold the earlier pages.
	 */
	private List<NearbyBusiness> businesseList;
	private TextView pageInfo;
	/**加载中对话框*/
	private ProgressDialog progressDialog;
	private XListView listView;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.near_bussiness_fragment, null);
		activity=getActivity();
		reciver = new MyLocationReciver();
		businesseList=new ArrayList<NearbyBusiness>();
		adapter = new NearbyBusinessListAdapter(getActivity());
		adapter.setListener(new OnTelephoneIconClickListener() {
			@Override
			public void onTelephoneIconClick(int position) {
				// Reads the adapter's own list so the clicked position indexes the same rows the
				// adapter is drawing.
				List<NearbyBusiness> businesseList=adapter.getBusinesseList();
				if (businesseList != null && businesseList.size() > 0) {
					NearbyBusiness business=businesseList.get(position);
					if (business !=null) {
						//弹出拨号界面
						showCallMerchantDialog(business);
					}
				}
			}
		});
		//定位
		view.findViewById(R.id.tv_refresh).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
		
				// Restarting the location client does not reload the list by itself; the reload
				// happens only when the resulting "location" broadcast reaches the receiver.
				MainActivity.mLocationClient.start();
			}
		});
		//设置listview
		pageInfo = new TextView(getActivity());
		pageInfo.setWidth(getScreenWidth());
		pageInfo.setGravity(Gravity.LEFT);
		pageInfo.setPadding(30,8, 0, 8);
		// Shows zero until the first successful response replaces it with the server's total
		// count.
		pageInfo.setText("周边共"+0+"个商家");
		listView = (XListView) view.findViewById(R.id.listView);
		listView.addHeaderView(pageInfo);
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				List<NearbyBusiness> businesseList=adapter.getBusinesseList();
				// List positions count header rows ahead of the data, so position 2 is the first
				// business and lower positions are ignored; for example, position 5 opens
				// businesseList.get(3).
				if (businesseList !=null && position >= 2) {
					Fragment f=new BusinessDetailFragment();
					NearbyBusiness business=businesseList.get(position-2);
					SoftApplication.setNearbyBusiness(business);
					// The detail fragment is added over this one in nearLayout while this one is
					// only hidden, so the list keeps its rows and scroll state; the chosen
					// business is handed over through SoftApplication, not fragment arguments.
					FragmentTransaction ft=NearByBusinessFragment.this.getActivity().getSupportFragmentManager().beginTransaction();
					ft.hide(NearByBusinessFragment.this);
					ft.add(R.id.nearLayout,f).commit();
				}
			}
		});
		
		listView.setXListViewListener(new IXListViewListener() {
			@Override
			public void onRefresh() {
				// Without a network, the refresh indicator is stopped at once so the list doesn't
				// stay in its refreshing state; the page is left unchanged.
				if (!NetUtil.isNetDeviceAvailable(getActivity())) {
					listView.stopRefresh();
				} else {
					page=1;
					getOnRefreshNearbyBusinessList();
				}
			}
			@Override
			public void onLoadMore() {
				if (!NetUtil.isNetDeviceAvailable(getActivity())) {
					listView.stopLoadMore();
				} else {
					// The page is raised before the request is built, so the request asks for the
					// next page; the failure path in getOnMoreNearbyBusinessList lowers it again.
					page++;
					getOnMoreNearbyBusinessList();
				}
			}
		});
		
		// Credentials are read once, when the view is created, and sent with every list request.
		userid=SoftApplication.softApplication.getUserInfo().userid;
		telephone = SoftApplication.softApplication.getUserInfo().telephone;
		password =  SharedPrefHelper.getInstance().getLoginPassword();
		//注册广播接收者
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("location");
		// Registered on the activity, so it must be matched by the unregisterReceiver call in
		// onDestroyView.
		getActivity().registerReceiver(this.reciver, myIntentFilter);
		
		// Starts the location client after a 500 ms delay: the sleep runs on a background thread
		// and the start is posted back through the handler.
		new Thread(new MyThread()).start();
		return view;
	}

/**
 * Sleeps off the UI thread, then sends what = 1 to the handler; the handler ignores what and
 * starts the location client on whatever message it receives.
 */
class MyThread implements Runnable{
	public void run() {
		try {
			Thread.sleep(500);
			Message message = new Message();
			message.what = 1;
			handler.sendMessage(message);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
};
/**
 * Created when the fragment is constructed, so it is bound to the looper of the constructing
 * thread and handles messages there.
 */
Handler handler = new Handler(){
	@Override
	public void handleMessage(Message msg) {
		MainActivity.mLocationClient.start();
		super.handleMessage(msg);
	}
};

	 /**
     * 初始化经纬度
     */
    private void setLatitudeAndLongitude2SP() {
		// 获取默认经纬度
    	String lati =SharedPrefHelper.getInstance().getLatitude();
    	// parseDouble throws on a stored value that is not a number, and nothing here catches it.
    	latitude = Double.parseDouble(lati);
    	String longi = SharedPrefHelper.getInstance().getLongitude();
    	longitude = Double.parseDouble(longi);
    	city=SharedPrefHelper.getInstance().getCity();
	}
	/**
	 * 获取周边商家
	 */
	private void getNearbyBusinessList() {
		if (!NetUtil.isNetDeviceAvailable(SoftApplication.softApplication)) {
			showToast(R.string.network_is_not_available);
		}else {
			// The initial load always asks for page 1 and, unlike refresh, blocks the screen with
			// a progress dialog until the response arrives.
			page=1;
			showProgressDialog();
			Request request = RequestMaker.getInstance().getNearbyBusinessListRequest(userid,telephone, password, latitude,longitude,city,page);
			getNetWorkDate(request, new OnCompleteListener<NearbyBusinessListResponse>() {
						@Override
						public void onComplete(NearbyBusinessListResponse result,String resultString) {
							dismissProgressDialog();
							if (result != null) {
								if (result.success) {
									if (result.nearbyBusinesses != null) {
										businesseList = result.nearbyBusinesses;
										adapter.setBusinesseList(businesseList);
										listView.setAdapter(adapter);
										adapter.notifyDataSetChanged();
										//设置商家数目
										pageInfo.setText("周边共" + result.totalcount + "个商家");
										// Last-page test: with pagecount 10, a response of 7 items
										// disables pull-up, while a response of exactly 10 keeps
										// it enabled, so the next pull may come back with fewer
										// items or none.
										if (result.nearbyBusinesses.size() < result.pagecount) { 
											//当为最后一页数据时，禁止上拉 
											listView.setPullLoadEnable(false);
												} else {
													listView.setPullLoadEnable(true);
												}
									}
								}else {
									//提示服务器返回的错误信息
									showToast(result.returnmessage);
								}
							}
						}
					});
		}
	}
	class MyLocationReciver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
				// The coordinates must be read from preferences before the request that sends
				// them; stopping the client afterwards means each start produces one reload.
				setLatitudeAndLongitude2SP();
				getNearbyBusinessList();
				MainActivity.mLocationClient.stop();
		}
	}
	/**
	 * 下拉刷新周边商家
	 */
	private void getOnRefreshNearbyBusinessList() {
		if (!NetUtil.isNetDeviceAvailable(SoftApplication.softApplication)) {
			showToast(R.string.network_is_not_available);
		}else {
			Request request = RequestMaker.getInstance().getNearbyBusinessListRequest(userid,telephone, password, latitude,longitude,city,page);
			getNetWorkDate(request, new OnCompleteListener<NearbyBusinessListResponse>() {
						@Override
						public void onComplete(NearbyBusinessListResponse result,String resultString) {
							// The indicator is stopped before the result is checked, so it ends on
							// every outcome; a null result shows no message.
							listView.stopRefresh();
							if (result != null) {
								if (result.success) {
									if (result.nearbyBusinesses != null) {
										businesseList = result.nearbyBusinesses;
										adapter.setBusinesseList(businesseList);
										listView.setAdapter(adapter);
										adapter.notifyDataSetChanged();
										//设置商家数目
										pageInfo.setText("周边共" + result.totalcount + "个商家");
										if (result.nearbyBusinesses.size() < result.pagecount) { 
											//当为最后一页数据时，禁止上拉 
											listView.setPullLoadEnable(false);
												} else {
													listView.setPullLoadEnable(true);
												}
									}
								}else {
									//提示服务器返回的错误信息
									showToast(result.returnmessage);
								}
							}
						}
					});
		}
	}
	/**
	 * 上拉加载更多周边商家
	 */
	private void getOnMoreNearbyBusinessList() {
		if (!NetUtil.isNetDeviceAvailable(SoftApplication.softApplication)) {
			showToast(R.string.network_is_not_available);
		}else {
			Request request = RequestMaker.getInstance().getNearbyBusinessListRequest(userid,telephone, password, latitude,longitude,city,page);
			getNetWorkDate(request, new OnCompleteListener<NearbyBusinessListResponse>() {
						@Override
						public void onComplete(NearbyBusinessListResponse result,String resultString) {
							listView.stopLoadMore();
							// Rolls back the page raised in onLoadMore so the next pull asks for
							// the same page again; for example, a failed request for page 2 sets
							// page back to 1.
							if (result == null || !result.success) {
								page--;
							}
							if (result != null) {
								if (result.success) {
									if (result.nearbyBusinesses != null) {
										//添加数据
										businesseList.addAll(result.nearbyBusinesses);
										adapter.setBusinesseList(businesseList);
										adapter.notifyDataSetChanged();
										//设置商家数目
										pageInfo.setText("周边共" + result.totalcount + "个商家");
										if (result.nearbyBusinesses.size() < result.pagecount) {  
											//当为最后一页数据时，禁止上拉 
											listView.setPullLoadEnable(false);
												} else {//可以上拉加载
													listView.setPullLoadEnable(true);
												}
									}
								}else {
									//提示服务器返回的错误信息
									showToast(result.returnmessage);
								}
							}
						}
					});
		}
	}
	/**
	 * 弹出拨号界面
	 */
	private void showCallMerchantDialog(NearbyBusiness business) {
		final CustomDialog showNumberDialog= new CustomDialog(getActivity(), R.layout.call_merchant_dialog,R.style.Theme_dialog);
		final Button btn_call_confirm=(Button) showNumberDialog.findViewById(R.id.btn_call_confirm);
		final Button btn_call_cancel=(Button) showNumberDialog.findViewById(R.id.btn_call_cancel);
		final TextView tv_phone_number=(TextView) showNumberDialog.findViewById(R.id.tv_phone_number);
		// Shows the mobile number and falls back to the fixed line only when the mobile number is
		// null.
		if (business.store.shopmobile !=null) {
			tv_phone_number.setText(business.store.shopmobile);
		}else {
			tv_phone_number.setText(business.store.shopfixed);
		}
		
		btn_call_confirm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showNumberDialog.dismiss();
				// The number dialed is read back from the text view, so it is exactly the one the
				// user saw; ACTION_CALL places the call directly instead of opening the dialer.
				String strMobile = tv_phone_number.getText().toString();
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+ strMobile));
				startActivity(intent);
			}
		});
		btn_call_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showNumberDialog.dismiss();
			}
		});
		showNumberDialog.show();
	}
	@Override
	public void onDestroyView() {
		// Pairs with the registration in onCreateView, so a recreated view registers a fresh
		// receiver without leaving the old one attached.
		getActivity().unregisterReceiver(this.reciver);
		super.onDestroyView();
	}
	@Override
	public void showProgressDialog() {
		// Any dialog still showing is dismissed first, so repeated loads never stack several
		// dialogs.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		progressDialog = new ProgressDialog(activity);
		progressDialog.setMessage("加载中...");
		// An exception from show is caught and printed, so a dialog that cannot be shown does not
		// stop the request that follows.
		try {
			progressDialog.show();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}
	@Override
	public void dismissProgressDialog() {
		try {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return;
	}
}

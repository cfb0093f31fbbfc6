/*
 * Lists the user's phone recharge orders page by page in an XListView and opens a detail screen
 * for a tapped order. The first page is requested from dealLogicBeforeInitView behind a progress
 * dialog. Pull-to-refresh resets page to 1 and replaces the list, while load-more advances page
 * and appends. All three requests send the logged-in user's id, telephone and stored login
 * password with the current page. Each response updates the adapter and decides whether load-more
 * stays enabled.
 */
package com.brameria.mall.mineorder.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.brameria.mall.R;
import com.brameria.mall.framework.activity.BaseActivity;
import com.brameria.mall.framework.network.HttpRequestAsyncTask;
import com.brameria.mall.framework.network.Request;
import com.brameria.mall.framework.network.RequestMaker;
import com.brameria.mall.framework.spfs.SharedPrefHelper;
import com.brameria.mall.mineorder.adapter.PhoneOrderAdapter;
import com.brameria.mall.mineorder.bean.PhoneRechargeOrderList;
import com.brameria.mall.mineorder.bean.PhoneRechargeOrderListResponse;
import com.brameria.mall.util.NetUtil;
import com.brameria.mall.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class PhoneOrderActivity extends BaseActivity {

		private PhoneOrderAdapter adapter;
		private XListView xListView;
		/**
		 * Orders accumulated across loaded pages; a first-page load replaces it with the response
		 * list and load-more appends to it.
		 */
		private List<PhoneRechargeOrderList> phoneRechargeOrderList;
		/**
		 * One-based page number sent with each request; shared by refresh and load-more, and
		 * rolled back when a load-more fails.
		 */
		private int page=1;

		@Override
		public void setContentLayout() {
			setContentView(R.layout.phone_order);
		}

		@Override
		public void dealLogicBeforeInitView() {
			getPhoneRechargeOrderList();  
			adapter=new PhoneOrderAdapter(this);
			phoneRechargeOrderList = new ArrayList<PhoneRechargeOrderList>();
			
		}

		@Override
		public void initView() {
			findViewById(R.id.ll_back).setOnClickListener(this);
			xListView = (XListView) findViewById(R.id.xListView);
			//向上或向下,点击触发查看详情
			xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent,View view, int position, long id) {
					PhoneRechargeOrderList list= (PhoneRechargeOrderList) parent.getAdapter().getItem(position);
					Intent intent = new Intent();
					intent.setClass(PhoneOrderActivity.this, PhoneOrderDetailActivity.class);
					Bundle mBundle = new Bundle();
					// The order is passed whole as a Serializable under the key Phonedetail, which
					// PhoneOrderDetailActivity reads back with the same key.
					mBundle.putSerializable("Phonedetail",list);   
					intent.putExtras(mBundle);  
					startActivity(intent);
				}

				
			});
			//显示和加载更多
			xListView.setXListViewListener(new XListView.IXListViewListener() {
				@Override
				public void onRefresh() {
					// Without a network no refresh is sent, but the list's refresh indicator is
					// still stopped so it does not keep spinning.
					if (NetUtil.isNetDeviceAvailable(softApplication)) {
						page = 1;
						getOnfreshPhoneRechargeOrderList();
					} else {
						xListView.stopRefresh();
					}
				}

				@Override
				public void onLoadMore() {

					if (NetUtil.isNetDeviceAvailable(softApplication)) {
						// page is advanced before the request so it asks for the next page;
						// getOnMoreClickPhoneRechargeOrderList rolls it back if the response is
						// null or unsuccessful.
						page = page + 1;
						getOnMoreClickPhoneRechargeOrderList();
					} else {
						xListView.stopLoadMore();
					}
				}
			});
		}

		@Override
		public void dealLogicAfterInitView() {

		}

		@Override
		public void onClickEvent(View v) {
			switch (v.getId()) {
			case R.id.ll_back:
				finish();
				break;

			}
		}
		//手机直充订单请求
		private void getPhoneRechargeOrderList() {
			// Unlike refresh and load-more, the initial load checks the network itself and shows a
			// toast; with no logged-in user nothing is sent and no dialog appears.
			if (!NetUtil.isNetDeviceAvailable(softApplication)) {
				showToast(R.string.network_is_not_available);
				return;
			}
			if (softApplication.getUserInfo() != null) {
				String userid = softApplication.getUserInfo().userid;
				String telephone = softApplication.getUserInfo().telephone;
				String password = SharedPrefHelper.getInstance()
						.getLoginPassword();
				showProgressDialog("正在获取手机直充订单...");
				Request request = RequestMaker.getInstance()
						.getPhoneRechargeOrderListRequest(userid, telephone,
								password, page);
				getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<PhoneRechargeOrderListResponse>() {

					@Override
					public void onComplete(PhoneRechargeOrderListResponse result, String resultString) {
						dismissProgressDialog();
						if (result != null) {
							if (result.success) {
								if(result.phoneRechargeOrderList!=null){
									phoneRechargeOrderList = result.phoneRechargeOrderList;
									adapter.setPhoneRechargeOrderList(result.phoneRechargeOrderList);
									xListView.setAdapter(adapter);
									adapter.notifyDataSetChanged();
									// Load-more is enabled only when the page returned at least
									// pagecount orders; e.g. with pagecount 10, a page of 7
									// disables it and a page of 10 keeps it on.
									if (result.phoneRechargeOrderList.size() < result.pagecount) {
										xListView.setPullLoadEnable(false);
									} else {
										xListView.setPullLoadEnable(true);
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
		
		private void getOnfreshPhoneRechargeOrderList() {
			if (softApplication.getUserInfo() != null) {
				String userid = softApplication.getUserInfo().userid;
				String telephone = softApplication.getUserInfo().telephone;
				String password = SharedPrefHelper.getInstance()
						.getLoginPassword();
				Request request = RequestMaker.getInstance()
						.getPhoneRechargeOrderListRequest(userid, telephone,
								password, page);
				getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<PhoneRechargeOrderListResponse>() {
					@Override
					public void onComplete(PhoneRechargeOrderListResponse result, String resultString) {
						// The refresh indicator is stopped before the result is checked, so it
						// ends on success, failure and null results alike.
						xListView.stopRefresh();
						if (result != null) {
							if (result.success) {
								if(result.phoneRechargeOrderList!=null){
									// A refresh replaces the accumulated list with page 1 and
									// re-attaches the adapter, discarding pages loaded earlier.
									phoneRechargeOrderList = result.phoneRechargeOrderList;
									adapter.setPhoneRechargeOrderList(result.phoneRechargeOrderList);
									xListView.setAdapter(adapter);
									adapter.notifyDataSetChanged();
									if (result.phoneRechargeOrderList.size() < result.pagecount) {
										xListView.setPullLoadEnable(false);
									} else {
										xListView.setPullLoadEnable(true);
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
		
		private void getOnMoreClickPhoneRechargeOrderList() {
			if (softApplication.getUserInfo() != null) {
				String userid = softApplication.getUserInfo().userid;
				String telephone = softApplication.getUserInfo().telephone;
				String password = SharedPrefHelper.getInstance()
						.getLoginPassword();
				Request request = RequestMaker.getInstance()
						.getPhoneRechargeOrderListRequest(userid, telephone,
								password, page);
				getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<PhoneRechargeOrderListResponse>() {
					
					@Override
					public void onComplete(PhoneRechargeOrderListResponse result, String resultString) {
						xListView.stopLoadMore();
						// Rolls page back on a null or unsuccessful response so the next load-more
						// asks for the same page again; e.g. page 2 becomes 3 for the request and
						// returns to 2 on failure.
						if (result == null || !result.success) {
							page = page - 1;
						}
						if (result != null) {
							if (result.success) {
								if(result.phoneRechargeOrderList!=null){
									// Appends to the list kept from earlier loads; the adapter is
									// not re-attached here, only given the grown list and
									// notified.
									phoneRechargeOrderList.addAll(result.phoneRechargeOrderList);
									adapter.setPhoneRechargeOrderList(phoneRechargeOrderList);
									adapter.notifyDataSetChanged();
									if (result.phoneRechargeOrderList.size() < result.pagecount) {
										xListView.setPullLoadEnable(false);
									} else {
										xListView.setPullLoadEnable(true);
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


}

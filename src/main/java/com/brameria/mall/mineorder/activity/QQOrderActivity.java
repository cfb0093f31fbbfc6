/*
 * Lists the user's QQ recharge orders page by page and opens a detail screen for a tapped order.
 * The first page loads behind a progress dialog from dealLogicAfterInitView. onResume also resets
 * page to 1 and refreshes, so returning to this screen reloads the first page. Pull-to-refresh
 * replaces the list, and load-more appends the next page, rolling the page number back when a load
 * fails. Each request sends the user's id, telephone and stored login password with the page.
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
import com.brameria.mall.mineorder.adapter.QQOrderAdapter;
import com.brameria.mall.mineorder.bean.QQRechargeOrderList;
import com.brameria.mall.mineorder.bean.QQRechargeOrderListResponse;
import com.brameria.mall.util.NetUtil;
import com.brameria.mall.widget.XListView;

import java.util.List;

public class QQOrderActivity extends BaseActivity {

	/**
	 * Orders shown across loaded pages; it stays null until a first-page response arrives, and
	 * load-more appends to it.
	 */
	List<QQRechargeOrderList> qqRechargeOrderList;
	private int page = 1;
	/**
	 * Only getQQRechargeOrderList assigns this field; the refresh and load-more methods use a
	 * local variable of the same name, and the value is forwarded to the detail screen.
	 */
	private String telephone;
	private XListView xListView;
	private QQOrderAdapter adapter;
	
	@Override
	public void setContentLayout() {
		setContentView(R.layout.qq_order);
	}

	@Override
	public void dealLogicBeforeInitView() {
		adapter = new QQOrderAdapter(this);
	}

	@Override
	public void initView() {
		findViewById(R.id.ll_back).setOnClickListener(this);
		xListView = (XListView) findViewById(R.id.xListView);
		// 向上或向下,点击触发查看详情
		xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				QQRechargeOrderList qq = (QQRechargeOrderList) parent
						.getAdapter().getItem(position);
				System.out.println(qq.toString());
				Intent intent = new Intent();
				intent.setClass(QQOrderActivity.this,
						QQRechargeOrderListDetailActivity.class);
				Bundle mBundle = new Bundle();
				// The detail screen receives the order under qqdetail and this field's telephone
				// under phone_number; the telephone stays null if the initial load never ran with
				// a logged-in user.
				mBundle.putSerializable("qqdetail", qq);
				mBundle.putString("phone_number", telephone);
				intent.putExtras(mBundle);
				startActivity(intent);
			}

		});
		// 显示和加载更多
		xListView.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				// A refresh without network sends nothing and only stops the spinner.
				if (NetUtil.isNetDeviceAvailable(softApplication)) {
					page = 1;
					getOnfreshQQRechargeOrderList();
				} else {
					xListView.stopRefresh();
				}
			}

			@Override
			public void onLoadMore() {

				if (NetUtil.isNetDeviceAvailable(softApplication)) {
					// page is advanced before the request; the load-more callback subtracts one
					// again if the response is null or unsuccessful.
					page = page + 1;
					getOnMoreClickQQRechargeOrderList();
				} else {
					xListView.stopLoadMore();
				}
			}
		});

	}

	@Override
	public void dealLogicAfterInitView() {
		getQQRechargeOrderList();
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		}

	}

	// QQ直充订单请求
	private void getQQRechargeOrderList() {

		// Only the initial load shows a toast for a missing network; refresh and load-more started
		// from the list are checked in its listener instead.
		if (!NetUtil.isNetDeviceAvailable(softApplication)) {
			showToast(R.string.network_is_not_available);
			return;
		}
		if (softApplication.getUserInfo() != null) {
			String userid = softApplication.getUserInfo().userid;
			telephone = softApplication.getUserInfo().telephone;
			String password = SharedPrefHelper.getInstance().getLoginPassword();
			showProgressDialog("正在获取QQ直充订单...");
			Request request = RequestMaker.getInstance()
					.getQQRechargeOrderListRequest(userid, telephone, password, page);
			getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<QQRechargeOrderListResponse>() {

				@Override
				public void onComplete(QQRechargeOrderListResponse result, String resultString) {
					dismissProgressDialog();
					if (result != null) {
						if (result.success) {
							if (result.qqRechargeOrderList != null) {
								qqRechargeOrderList = result.qqRechargeOrderList;
								adapter.setQqRechargeOrderList(result.qqRechargeOrderList);
								xListView.setAdapter(adapter);
								adapter.notifyDataSetChanged();
								// Load-more stays enabled only when this page holds at least
								// pagecount orders; with pagecount 20, a page of 15 turns it off.
								if (result.qqRechargeOrderList.size() < result.pagecount)
									xListView.setPullLoadEnable(false);
								else
									xListView.setPullLoadEnable(true);
							}
						} else {
							showToast(result.returnmessage);
						}
					}							
				}
			
	
			});

		}

	}
	
	private void getOnfreshQQRechargeOrderList() {
		if (softApplication.getUserInfo() != null) {
			String userid = softApplication.getUserInfo().userid;
			String telephone = softApplication.getUserInfo().telephone;
			String password = SharedPrefHelper.getInstance()
					.getLoginPassword();
			Request request = RequestMaker.getInstance()
					.getQQRechargeOrderListRequest(userid, telephone,
							password, page);
			getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<QQRechargeOrderListResponse>() {
			
				
				@Override
				public void onComplete(QQRechargeOrderListResponse result,String resultString) { 
					xListView.stopRefresh();
					if (result != null) {
						if (result.success) {
							if(result.qqRechargeOrderList!=null){
								// Refresh replaces the whole list with the first page, dropping
								// appended pages.
								qqRechargeOrderList = result.qqRechargeOrderList;
								adapter.setQqRechargeOrderList(result.qqRechargeOrderList);
								xListView.setAdapter(adapter);
								adapter.notifyDataSetChanged();
								if (result.qqRechargeOrderList.size() < result.pagecount) {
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

private void getOnMoreClickQQRechargeOrderList() {
		
		if (softApplication.getUserInfo() != null) {
			String userid = softApplication.getUserInfo().userid;
			String telephone = softApplication.getUserInfo().telephone;
			String password = SharedPrefHelper.getInstance()
					.getLoginPassword();
			Request request = RequestMaker.getInstance()
					.getQQRechargeOrderListRequest(userid, telephone,
							password, page);
			getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<QQRechargeOrderListResponse>() {
				
				@Override
				public void onComplete(QQRechargeOrderListResponse result, String resultString) {
					xListView.stopLoadMore();
					// Example: after a load-more moved page from 1 to 2, a null or unsuccessful
					// response sets it back to 1, so the next load-more asks for page 2 again.
					if (result == null || !result.success)
						page = page - 1;
					if (result != null) {
						if (result.success) {
							if(result.qqRechargeOrderList!=null){
								// Appends the new page to the list from earlier loads and hands
								// the grown list back to the adapter.
								qqRechargeOrderList.addAll(result.qqRechargeOrderList);
								adapter.setQqRechargeOrderList(qqRechargeOrderList);
								adapter.notifyDataSetChanged();
								if (result.qqRechargeOrderList.size() < result.pagecount) {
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

	@Override
	protected void onResume() {
		// Each time the activity comes to the foreground, including on return from the detail
		// screen, the first page is fetched again without the progress dialog, and on success it
		// replaces any appended pages.
		page = 1;
		getOnfreshQQRechargeOrderList();
		super.onResume();
	}

	
	
}

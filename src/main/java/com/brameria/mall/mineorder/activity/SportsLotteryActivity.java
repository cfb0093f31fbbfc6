/*
 * Lists the user's lottery orders page by page and opens the detail screen for a tapped order. The
 * first page loads after the views exist, behind a progress dialog. Pull-to-refresh reloads page 1
 * and replaces the list, while load-more requests the next page and appends it. The three loaders
 * share the page counter, the orderList rows and the adapter, and each does nothing unless user
 * info is present. Load-more stays enabled only while a response returns at least pagecount
 * entries.
 */
package com.brameria.mall.mineorder.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brameria.mall.R;
import com.brameria.mall.framework.activity.BaseActivity;
import com.brameria.mall.framework.network.HttpRequestAsyncTask;
import com.brameria.mall.framework.network.Request;
import com.brameria.mall.framework.network.RequestMaker;
import com.brameria.mall.framework.spfs.SharedPrefHelper;
import com.brameria.mall.mineorder.adapter.SportsLotteryAdapter;
import com.brameria.mall.mineorder.bean.SportsOrderList;
import com.brameria.mall.mineorder.bean.SportsOrderListResponse;
import com.brameria.mall.util.NetUtil;
import com.brameria.mall.widget.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 体育彩票
 * 
 */
public class SportsLotteryActivity extends BaseActivity {

	private XListView xListView;
	/**
	 * 1-based page counter shared by all loaders. Refresh resets it, and load-more advances it
	 * first, then steps it back if that request fails.
	 */
	private int page = 1;
	private SportsLotteryAdapter adapter;
	/**
	 * Current rows, replaced by the first load or a refresh and extended by load-more. After a
	 * load it is the response's own list object, so appending changes that list.
	 */
	List<SportsOrderList> orderList;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.sports_lottery_order);
	}

	@Override
	public void dealLogicBeforeInitView() {
		orderList = new ArrayList<SportsOrderList>();
		adapter = new SportsLotteryAdapter(this);
	}

	@Override
	public void initView() {
		findViewById(R.id.ll_back).setOnClickListener(this);
		xListView = (XListView) findViewById(R.id.xListView);
		xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The item comes from the parent's adapter, which resolves the clicked position as
				// the list view counts it. It is passed on under the key the detail screen reads.
				SportsOrderList sportsOrderList = (SportsOrderList) parent
						.getAdapter().getItem(position);
				Intent intent = new Intent();
				intent.setClass(SportsLotteryActivity.this,
						SportOrderListDetailActivity.class);
				intent.putExtra("sportterry", sportsOrderList);
				startActivity(intent);
			}
		});
		xListView.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				// Without a network, the refresh indicator is stopped at once and page is left
				// unchanged.
				if (!NetUtil.isNetDeviceAvailable(softApplication)) {
					xListView.stopRefresh();
					return;
				}
				page = 1;
				getRefreshSportsLotteryOrderList();

			}

			@Override
			public void onLoadMore() {
				if (!NetUtil.isNetDeviceAvailable(softApplication)) {
					xListView.stopLoadMore();
					return;
				}
				// Advanced before the request so the request asks for the next page. The callback
				// undoes this on failure.
				page++;
				getOnMoreClickSportsLotteryOrderList();
			}
		});

	}

	@Override
	public void dealLogicAfterInitView() {
		getSportsLotteryOrderList();
	}

	@Override
	public void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.ll_back:
			finish();
			break;

		default:
			break;
		}
	}

	private void getSportsLotteryOrderList() {
		if (!NetUtil.isNetDeviceAvailable(softApplication)) {
			showToast(R.string.network_is_not_available);
			return;
		}
		// Without user info, nothing is requested and no message appears.
		if (softApplication.getUserInfo() != null) {
			showProgressDialog("正在加载体彩订单列表...");
			String userid = softApplication.getUserInfo().userid;
			String telephone = softApplication.getUserInfo().telephone;
			// Each request sends the stored login password together with the user's id and phone
			// number.
			String password = SharedPrefHelper.getInstance().getLoginPassword();
			Request request = RequestMaker.getInstance()
					.getSportsLotteryOrderListRequest(userid, telephone,
							password, page);
			getNetWorkDate(request,
					new HttpRequestAsyncTask.OnCompleteListener<SportsOrderListResponse>() {

						@Override
						public void onComplete(SportsOrderListResponse result,
								String resultString) {
							dismissProgressDialog();
							if (result != null) {
								if (result.success) {
									if (result.orderList != null) {
										orderList = result.orderList;
										adapter.setOrderList(result.orderList);
										// The adapter is attached here, once data arrives, rather
										// than in initView.
										xListView.setAdapter(adapter);
										adapter.notifyDataSetChanged();
										// For example, with pagecount 10, a page of 7 rows
										// disables load-more and a page of 10 keeps it enabled.
										if (result.orderList.size() < result.pagecount) {
											xListView.setPullLoadEnable(false);
										} else {
											xListView.setPullLoadEnable(true);
										}
									}
								} else {
									showToast(result.returnmessage);
								}
							} else {
								// A null result gets a generic server error toast. Refresh and
								// load-more stay silent in that case.
								showToast(R.string.server_error);
							}
						}
					});
		}
	}

	private void getRefreshSportsLotteryOrderList() {
		if (softApplication.getUserInfo() != null) {
			String userid = softApplication.getUserInfo().userid;
			String telephone = softApplication.getUserInfo().telephone;
			String password = SharedPrefHelper.getInstance().getLoginPassword();
			Request request = RequestMaker.getInstance()
					.getSportsLotteryOrderListRequest(userid, telephone,
							password, page);
			getNetWorkDate(request,
					new HttpRequestAsyncTask.OnCompleteListener<SportsOrderListResponse>() {

						@Override
						public void onComplete(SportsOrderListResponse result,
								String resultString) {
							// Stops the indicator before checking the result, so it ends whether
							// the request succeeds or fails.
							xListView.stopRefresh();
							if (result != null) {
								if (result.success) {
									if (result.orderList != null) {
										orderList = result.orderList;
										adapter.setOrderList(result.orderList);
										xListView.setAdapter(adapter);
										adapter.notifyDataSetChanged();
										if (result.orderList.size() < result.pagecount) {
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

	private void getOnMoreClickSportsLotteryOrderList() {
		if (softApplication.getUserInfo() != null) {
			String userid = softApplication.getUserInfo().userid;
			String telephone = softApplication.getUserInfo().telephone;
			String password = SharedPrefHelper.getInstance().getLoginPassword();
			Request request = RequestMaker.getInstance()
					.getSportsLotteryOrderListRequest(userid, telephone,
							password, page);
			getNetWorkDate(request,
					new HttpRequestAsyncTask.OnCompleteListener<SportsOrderListResponse>() {

						@Override
						public void onComplete(SportsOrderListResponse result,
								String resultString) {
							xListView.stopLoadMore();
							// Rolls back the earlier advance so the next load-more asks for the
							// same page again. A successful response without orderList keeps the
							// advanced page.
							if (result == null || !result.success) {
								page--;
							}
							if (result != null) {
								if (result.success) {
									if (result.orderList != null) {
										// Appends rather than replaces, then hands the grown list
										// back to the adapter.
										orderList.addAll(result.orderList);
										adapter.setOrderList(orderList);
										adapter.notifyDataSetChanged();
										if (result.orderList.size() < result.pagecount) {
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

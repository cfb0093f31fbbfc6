/*
 * Shows the current user's e-wallet orders in a paged XListView and opens a detail screen for a
 * tapped order. Three loaders send the same request and share one page counter: the first load
 * shows a progress dialog and an offline toast, pull-to-refresh resets to page 1 and replaces the
 * list, and load-more advances the page and appends. The tapped order reaches
 * EWalletDetailActivity through softApplication's current e-wallet, not through the Intent.
 */
package com.brameria.mall.mineorder.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.brameria.mall.R;
import com.brameria.mall.framework.activity.BaseActivity;
import com.brameria.mall.framework.network.HttpRequestAsyncTask;
import com.brameria.mall.framework.network.Request;
import com.brameria.mall.framework.network.RequestMaker;
import com.brameria.mall.framework.spfs.SharedPrefHelper;
import com.brameria.mall.mineorder.adapter.EWalletOrderAdapter;
import com.brameria.mall.mineorder.bean.EWallet;
import com.brameria.mall.mineorder.bean.EWalletResponse;
import com.brameria.mall.util.NetUtil;
import com.brameria.mall.widget.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * E钱包主界面
 * 
 */
public class EWalletActivity extends BaseActivity {

	private XListView xListView;
	private EWalletOrderAdapter adapter;
	/**
	 * Page number sent with every list request; a failed load-more steps it back, so if page 3
	 * fails it returns to 2 and the next scroll asks for 3 again.
	 */
	private int page = 1;
	/**
	 * Accumulated orders; the first load and refresh replace it with the returned list, load-more
	 * appends to it.
	 */
	List<EWallet> orderList;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.e_wallet);
	}

	@Override
	public void dealLogicBeforeInitView() {
		// Created here because the listeners and loaders set up afterwards use both.
		adapter = new EWalletOrderAdapter(this);
		orderList = new ArrayList<EWallet>();
	}

	@Override
	public void initView() {
		findViewById(R.id.ll_back).setOnClickListener(this);

		xListView = (XListView) findViewById(R.id.xListView);
		xListView.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				// Offline, only the refresh indicator is stopped so the list does not stay in its
				// refreshing state; no request is sent.
				if (!NetUtil.isNetDeviceAvailable(softApplication)) {
					xListView.stopRefresh();
				} else {
					page = 1;
					getOnRefreshEWalletOrderList();
				}
			}

			@Override
			public void onLoadMore() {
				if (!NetUtil.isNetDeviceAvailable(softApplication)) {
					xListView.stopLoadMore();
				} else {
					page = page + 1;
					getOnMoreClickEWalletOrderList();
				}
			}
		});

		xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Reads the adapter's list, shadowing the field; positions are shifted by one, so
				// position 1 is the first order and position size the last.
				List<EWallet> orderList = adapter.getOrderList();
				if (orderList != null && position <= orderList.size()) {
					EWallet items = orderList.get(position - 1);
					if (items != null) {
						// EWalletDetailActivity reads this order back in its
						// dealLogicBeforeInitView.
						softApplication.setCurrentEwallet(items);
						Intent intent = new Intent(EWalletActivity.this, EWalletDetailActivity.class);
						startActivity(intent);
					}
				}
			}
		});
	}

	@Override
	public void dealLogicAfterInitView() {

		getEWalletOrderList();

	}

	private void getEWalletOrderList() {
		if (!NetUtil.isNetDeviceAvailable(softApplication)) {
			showToast(R.string.network_is_not_available);
		} else {
			// With no user info nothing is requested and the progress dialog never appears.
			if (softApplication.getUserInfo() == null) {

			} else {
				String userid = softApplication.getUserInfo().userid;
				String telephone = softApplication.getUserInfo().telephone;
				String pwd = SharedPrefHelper.getInstance().getLoginPassword();
				showProgressDialog("正在获取E钱包订单...");

				// Each request carries the user id, telephone, stored login password and the
				// current page.
				Request request = RequestMaker.getInstance().getEWalletOrderListRequest(userid, telephone, pwd, page);

				getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<EWalletResponse>() {

					@Override
					public void onComplete(EWalletResponse result, String resultString) {
						dismissProgressDialog();
						Log.d("vivi", "订单信息" + resultString);
						if (result != null) {
							if (result.success) {
								if (result.orderList != null) {
									orderList = result.orderList;
									adapter.setOrderList(result.orderList);
									xListView.setAdapter(adapter);
									adapter.notifyDataSetChanged();
									// Load-more stays on only while a page returns at least
									// pagecount orders: with pagecount 10, 10 orders enable it and
									// 7 disable it.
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

	// 下拉刷新
	private void getOnRefreshEWalletOrderList() {
		if (softApplication.getUserInfo() == null) {

		} else {
			String userid = softApplication.getUserInfo().userid;
			String telephone = softApplication.getUserInfo().telephone;
			String pwd = SharedPrefHelper.getInstance().getLoginPassword();
			Request request = RequestMaker.getInstance().getEWalletOrderListRequest(userid, telephone, pwd, page);
			getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<EWalletResponse>() {

				@Override
				public void onComplete(EWalletResponse result, String resultString) {
					// Stopped before the result is checked, so the indicator ends on success,
					// failure or a null result.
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

	// 上拉加载更多
	private void getOnMoreClickEWalletOrderList() {
		if (softApplication.getUserInfo() == null) {

		} else {
			String userid = softApplication.getUserInfo().userid;
			String telephone = softApplication.getUserInfo().telephone;
			String pwd = SharedPrefHelper.getInstance().getLoginPassword();
			Request request = RequestMaker.getInstance().getEWalletOrderListRequest(userid, telephone, pwd, page);
			getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<EWalletResponse>() {

				@Override
				public void onComplete(EWalletResponse result, String resultString) {
					xListView.stopLoadMore();
					// Undoes the increment made in onLoadMore when the page did not load, so the
					// same page is requested next time.
					if (result == null || !result.success) {
						page = page - 1;
					}
					if (result != null) {
						if (result.success) {
							if (result.orderList != null) {
								// Appends to the field instead of replacing it and reuses the
								// adapter already attached to the list.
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

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			this.finish();
			break;

		default:
			break;
		}
	}
}

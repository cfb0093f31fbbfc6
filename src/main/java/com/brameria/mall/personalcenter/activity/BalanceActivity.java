/*
 * Lists the user's balance history page by page in a pull-to-refresh list. The first page loads
 * after the views are set up, with a progress dialog. A pull-down refetches page 1 and replaces
 * the list; a pull-up fetches the next page and appends it to billList. Every request carries the
 * user id, telephone, stored login password and the current page. page and billList are shared
 * between the list listener and the network callbacks, and page is rolled back when a load-more
 * reply fails.
 */
package com.brameria.mall.personalcenter.activity;

import android.view.View;
import android.widget.AdapterView;

import com.brameria.mall.R;
import com.brameria.mall.framework.activity.BaseActivity;
import com.brameria.mall.framework.network.HttpRequestAsyncTask;
import com.brameria.mall.framework.network.Request;
import com.brameria.mall.framework.network.RequestMaker;
import com.brameria.mall.framework.spfs.SharedPrefHelper;
import com.brameria.mall.personalcenter.adapter.BalanceAdapter;
import com.brameria.mall.personalcenter.bean.Bill;
import com.brameria.mall.personalcenter.bean.BillResponse;
import com.brameria.mall.util.NetUtil;
import com.brameria.mall.widget.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 余额明细
 */
public class BalanceActivity extends BaseActivity {
	private BalanceAdapter adapter;
	private XListView xListView;
	/**
	 * Next page to request; onLoadMore raises it and the load-more callback lowers it again on
	 * failure.
	 */
	private int page = 1;

	/**
	 * Bills shown so far; load-more appends to whichever list the last first-page reply installed.
	 */
	List<Bill> billList;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.balance);
	}

	@Override
	public void dealLogicBeforeInitView() {
		adapter = new BalanceAdapter(this);
		billList = new ArrayList<Bill>();
	}

	@Override
	public void initView() {
		findViewById(R.id.ll_back).setOnClickListener(this);

		xListView = (XListView) findViewById(R.id.xListView);
		// The listener is empty, so tapping a row has no effect.
		xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			}
		});

		xListView.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				// With no network the spinner stops at once and page is left as it was.
				if (!NetUtil.isNetDeviceAvailable(softApplication)) {
					xListView.stopRefresh();
				} else {
					page = 1;
					getOnrefreshBillOrderList();
				}
			}

			@Override
			public void onLoadMore() {
				if (!NetUtil.isNetDeviceAvailable(softApplication)) {
					xListView.stopLoadMore();
				} else {
					// Incremented before the request so the request carries the new page; from
					// page 1 it asks for page 2.
					page = page + 1;
					getOnMoreClickBillOrderList();
				}
			}
		});
	}

	@Override
	public void dealLogicAfterInitView() {
		// page is still 1 here, so this asks for the first page.
		getBillOrderList();
	}

	private void getBillOrderList() {
		if (!NetUtil.isNetDeviceAvailable(softApplication)) {
			showToast(R.string.network_is_not_available);
		} else {
			// No request is made and no dialog is shown when no user is logged in.
			if (softApplication.getUserInfo() != null) {
				String userid = softApplication.getUserInfo().userid;
				String telephone = softApplication.getUserInfo().telephone;
				String password = SharedPrefHelper.getInstance().getLoginPassword();
				showProgressDialog("正在获取余额明细...");
				Request request = RequestMaker.getInstance().getBillListRequest(userid, telephone, password, page);
				getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<BillResponse>() {
					@Override
					public void onComplete(BillResponse result, String resultString) {
						dismissProgressDialog();
						if (result != null) {
							if (result.success) {
								// A null billList leaves both the list and the load-more setting
								// as they were.
								if (result.billList != null) {
									billList = result.billList;
									adapter.setBillList(result.billList);
									// The adapter is attached only when data arrives, so the list
									// has no adapter until the first successful reply.
									xListView.setAdapter(adapter);
									adapter.notifyDataSetChanged();
									// pagecount is used as the page size: with pagecount 20, a
									// reply of 12 bills turns load-more off and a reply of 20
									// turns it on.
									if (result.billList.size() < result.pagecount) {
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

	// 刷新 获取余额明细
	private void getOnrefreshBillOrderList() {
		if (softApplication.getUserInfo() != null) {
			String userid = softApplication.getUserInfo().userid;
			String telephone = softApplication.getUserInfo().telephone;
			String password = SharedPrefHelper.getInstance().getLoginPassword();
			Request request = RequestMaker.getInstance().getBillListRequest(userid, telephone, password, page);
			getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<BillResponse>() {
				@Override
				public void onComplete(BillResponse result, String resultString) {
					// The refresh header is stopped before the reply is examined, so it closes on
					// success, failure or a null result.
					xListView.stopRefresh();
					if (result != null) {
						if (result.success) {
							if (result.billList != null) {
								billList = result.billList;
								adapter.setBillList(result.billList);
								xListView.setAdapter(adapter);
								adapter.notifyDataSetChanged();
								if (result.billList.size() < result.pagecount) {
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

	// 点击更多 获取余额明细
	private void getOnMoreClickBillOrderList() {
		if (softApplication.getUserInfo() != null) {
			String userid = softApplication.getUserInfo().userid;
			String telephone = softApplication.getUserInfo().telephone;
			String password = SharedPrefHelper.getInstance().getLoginPassword();
			Request request = RequestMaker.getInstance().getBillListRequest(userid, telephone, password, page);
			getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<BillResponse>() {
				@Override
				public void onComplete(BillResponse result, String resultString) {
					xListView.stopLoadMore();
					// A null or unsuccessful reply undoes the increment from onLoadMore: a failed
					// request for page 3 leaves page at 2, and the next pull retries page 3.
					if (result == null || !result.success) {
						page = page - 1;
					}
					if (result != null) {
						if (result.success) {
							if (result.billList != null) {
								// Appends to the current list without re-attaching the adapter, so
								// the rows already shown stay in place.
								billList.addAll(result.billList);
								adapter.setBillList(billList);
								adapter.notifyDataSetChanged();
								if (result.billList.size() < result.pagecount) {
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
			finish();
			break;
		default:
			break;
		}
	}
}

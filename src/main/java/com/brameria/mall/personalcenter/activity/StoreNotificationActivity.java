/*
 * Shows the store notices for the user's business number in a paged XListView.
 * dealLogicAfterInitView caches the user's credentials in fields and makes the first load under a
 * progress dialog. Pull-to-refresh resets page to 1 and replaces the list. Load-more increments
 * page, appends the results, and rolls the counter back when a request fails. The credential
 * fields and the page counter are shared by all three request methods. The back button and the
 * back key both set result code 2 and finish.
 */
package com.brameria.mall.personalcenter.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import com.brameria.mall.R;
import com.brameria.mall.framework.activity.BaseActivity;
import com.brameria.mall.framework.network.HttpRequestAsyncTask;
import com.brameria.mall.framework.network.Request;
import com.brameria.mall.framework.network.RequestMaker;
import com.brameria.mall.framework.spfs.SharedPrefHelper;
import com.brameria.mall.personalcenter.adapter.StoreNoticeAdapter;
import com.brameria.mall.personalcenter.bean.StoreNotice;
import com.brameria.mall.personalcenter.bean.StoreNoticeResponse;
import com.brameria.mall.util.NetUtil;
import com.brameria.mall.util.StringUtil;
import com.brameria.mall.widget.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 商店通知
 *
 */
public class StoreNotificationActivity extends BaseActivity {
	/**
	 * Holds the notices currently shown. The first load and a refresh replace it; load-more
	 * appends to it.
	 */
	private List<StoreNotice> storeNoticeList;
	private XListView xListView;
	private StoreNoticeAdapter adapter;
	private String userid;
	private String telephone;
	private String password;
	private String businessno;
	/**
	 * Number of the last page requested, starting at 1.
	 */
	int page = 1;// 第一页

	public void setContentLayout() {
		setContentView(R.layout.store_notification);
	}

	@Override
	public void dealLogicBeforeInitView() {
		storeNoticeList = new ArrayList<StoreNotice>();
		adapter = new StoreNoticeAdapter(StoreNotificationActivity.this);
	}

	@Override
	public void initView() {
		findViewById(R.id.ll_back).setOnClickListener(this);
		xListView = (XListView) findViewById(R.id.xListView);
		xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			}
		});
		xListView.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				// When offline the refresh indicator is stopped so it does not keep spinning. No
				// toast is shown here.
				if (!NetUtil.isNetDeviceAvailable(softApplication)) {
					xListView.stopRefresh();
					return;
				}
				// Resets to the first page so a refresh refetches from the start.
				page = 1;
				getOnfreshNoticeList();
			}

			@Override
			public void onLoadMore() {
				if (!NetUtil.isNetDeviceAvailable(softApplication)) {
					xListView.stopLoadMore();
					return;
				}
				// The counter moves before the request. The load-more callback undoes this if the
				// request fails.
				page++;
				getOnClickMoreNoticeList(page);
			}
		});

	}

	@Override
	public void dealLogicAfterInitView() {
		// These cached values are reused by every list request, so this method must run before
		// refresh or load-more can send anything.
		userid = softApplication.getUserInfo().userid;
		telephone = softApplication.getUserInfo().telephone;
		password = SharedPrefHelper.getInstance().getLoginPassword();
		businessno = softApplication.getUserInfo().businessno;
		System.out.println("userid==" + userid);
		System.out.println("telephone==" + telephone);
		System.out.println("businessno==" + businessno);
		getNoticeList();
	}

	/** 初次加载数据 */
	private void getNoticeList() {
		if (!NetUtil.isNetDeviceAvailable(softApplication)) {
			showToast(R.string.network_is_not_available);
			return;
		}

		if (softApplication.getUserInfo() != null) {
			// A null or empty business number is replaced with "", so the request always receives
			// a non-null shop number.
			if (StringUtil.isNullOrEmpty(businessno)) {
				businessno = "";
			}
			String shopnum = businessno;

			showProgressDialog("正在加载...");
			Request request = RequestMaker.getInstance().getStoreNoticeListRequest(userid, telephone, password,
					shopnum, page);
			getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<StoreNoticeResponse>() {

				@Override
				public void onComplete(StoreNoticeResponse result, String resultString) {
					dismissProgressDialog();

					if (result != null) {
						if (result.success) {
							if (result.storeNoticeList != null) {
								storeNoticeList = result.storeNoticeList;
								adapter.setStoreNoticeList(storeNoticeList);
								xListView.setAdapter(adapter);
								adapter.notifyDataSetChanged();
								// Load-more is switched off when this response holds fewer items
								// than pagecount. For example, 7 items against a pagecount of 10
								// disables it, while 10 items keep it enabled.
								if (result.storeNoticeList.size() < result.pagecount) {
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

	/** 下拉刷新 */
	private void getOnfreshNoticeList() {
		if (softApplication.getUserInfo() != null) {
			if (StringUtil.isNullOrEmpty(businessno)) {
				businessno = "";
			}
			String shopnum = businessno;
			Request request = RequestMaker.getInstance().getStoreNoticeListRequest(userid, telephone, password,
					shopnum, page);
			getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<StoreNoticeResponse>() {

				@Override
				public void onComplete(StoreNoticeResponse result, String resultString) {
					// The indicator is stopped first so it ends whatever the result.
					xListView.stopRefresh();
					if (result != null) {
						if (result.success) {
							if (result.storeNoticeList != null) {
								storeNoticeList = result.storeNoticeList;
								adapter.setStoreNoticeList(storeNoticeList);
								xListView.setAdapter(adapter);
								adapter.notifyDataSetChanged();
								if (result.storeNoticeList.size() < result.pagecount) {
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

	/** 加载更多 */
	private void getOnClickMoreNoticeList(int page) {
		// The parameter shadows the page field, so the callback names the field explicitly to
		// change it.
		if (softApplication.getUserInfo() != null) {
			if (StringUtil.isNullOrEmpty(businessno)) {
				businessno = "";
			}
			String shopnum = businessno;
			Request request = RequestMaker.getInstance().getStoreNoticeListRequest(userid, telephone, password,
					shopnum, page);
			getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<StoreNoticeResponse>() {

				@Override
				public void onComplete(StoreNoticeResponse result, String resultString) {
					xListView.stopLoadMore();
					// A null or unsuccessful result undoes the increment. If page 3 fails, the
					// counter drops back to 2 and the next load-more asks for page 3 again.
					if (result == null || !result.success) {
						StoreNotificationActivity.this.page--;
					}
					if (result != null) {
						if (result.success) {
							if (result.storeNoticeList != null) {
								// New items are appended to the existing list, and the adapter
								// already attached is only notified.
								storeNoticeList.addAll(result.storeNoticeList);
								adapter.setStoreNoticeList(storeNoticeList);
								adapter.notifyDataSetChanged();
								// The check uses the size of the newly loaded page only, not the
								// whole accumulated list.
								if (result.storeNoticeList.size() < result.pagecount) {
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

	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			back();
			break;
		}
	}

	protected void onStop() {
		super.onStop();
	};

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the down action of the back key is consumed and sent to back(); every other key
		// event goes to the superclass.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				back();
				return true;
			} else {
				return super.onKeyDown(keyCode, event);
			}
		}
		return super.onKeyDown(keyCode, event);

	}

	private void back() {
		// Result code 2 tells the calling activity that this screen was left through back().
		setResult(2);
		finish();
	}
}

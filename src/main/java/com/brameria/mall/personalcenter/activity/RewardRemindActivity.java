/*
 * Shows a paged list of reward notices for the logged-in user in an XListView. Three loaders share
 * the page field and rewardNoticeList. The first load and pull-to-refresh request the current
 * page, which is 1 at those points, and replace the list; load-more requests the next page and
 * appends to it. After each successful response, load-more is turned on or off by comparing the
 * returned item count with pagecount.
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
import com.brameria.mall.personalcenter.adapter.RewardRemindAdapter;
import com.brameria.mall.personalcenter.bean.RewardNotice;
import com.brameria.mall.personalcenter.bean.RewardNoticeResponse;
import com.brameria.mall.util.NetUtil;
import com.brameria.mall.widget.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 奖励通知
 * 
 */
public class RewardRemindActivity extends BaseActivity {
	private XListView xListView;
	private RewardRemindAdapter adapter;

	private List<RewardNotice> rewardNoticeList;
	/**
	 * Number of the last requested page: it is 1 for the first load and after each refresh, rises
	 * before a load-more and drops back if that request fails.
	 */
	int page = 1;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.reward_remind);
	}

	@Override
	public void dealLogicBeforeInitView() {
		rewardNoticeList = new ArrayList<RewardNotice>();
		adapter = new RewardRemindAdapter(this);
	}

	@Override
	public void initView() {
		findViewById(R.id.ll_back).setOnClickListener(this);
		xListView = (XListView) findViewById(R.id.xListView);
		xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
			}
		});
		xListView.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				// With no network no request is sent, so no callback would stop the pull
				// indicator; it is stopped here instead.
				if (!NetUtil.isNetDeviceAvailable(softApplication)) {
					xListView.stopRefresh();
					return;
				}
				page = 1;
				getOnfreshNoticeList();
			}

			@Override
			public void onLoadMore() {
				if (!NetUtil.isNetDeviceAvailable(softApplication)) {
					xListView.stopLoadMore();
					return;
				}
				// The page is raised before the request is sent; the load-more callback lowers it
				// again if the response fails.
				page++;
				getOnClickMoreNoticeList(page);
			}
		});
	}

	@Override
	public void dealLogicAfterInitView() {
		getNoticeList();
	}

	private void getNoticeList() {
		// The first load shows a toast and a progress dialog, where the pull callbacks only stop
		// their indicators.
		if (!NetUtil.isNetDeviceAvailable(softApplication)) {
			showToast(R.string.network_is_not_available);
			return;
		}
		if (softApplication.getUserInfo() != null) {
			String userid = softApplication.getUserInfo().userid;
			String telephone = softApplication.getUserInfo().telephone;
			String password = SharedPrefHelper.getInstance()
					.getLoginPassword();
			showProgressDialog("正在加载...");
			Request request = RequestMaker.getInstance()
					.getRewardNoticeListRequest(userid, telephone, password,
							page);
			getNetWorkDate(request,
					new HttpRequestAsyncTask.OnCompleteListener<RewardNoticeResponse>() {
						@Override
						public void onComplete(RewardNoticeResponse result,
								String resultString) {
							dismissProgressDialog();
							if (result != null) {
								if (result.success) {
									if (result.rewardNoticeList != null) {
										rewardNoticeList = result.rewardNoticeList;
										adapter.setRewardNoticeList(rewardNoticeList);
										// Full loads set the adapter on the list again each time;
										// load-more only notifies it.
										xListView.setAdapter(adapter);
										adapter.notifyDataSetChanged();
										// Load-more is turned off when the returned page has fewer
										// items than pagecount and turned on otherwise; for
										// example, 4 items with a pagecount of 10 turns it off.
										if (result.rewardNoticeList.size() < result.pagecount) {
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

	/**
	 * Sends the same request as getNoticeList for the page that onRefresh has just set to 1, but
	 * uses the pull indicator instead of a progress dialog.
	 */
	private void getOnfreshNoticeList() {
		if (softApplication.getUserInfo() != null) {
			String userid = softApplication.getUserInfo().userid;
			String telephone = softApplication.getUserInfo().telephone;
			String password = SharedPrefHelper.getInstance()
					.getLoginPassword();
			Request request = RequestMaker.getInstance()
					.getRewardNoticeListRequest(userid, telephone, password,
							page);
			getNetWorkDate(request,
					new HttpRequestAsyncTask.OnCompleteListener<RewardNoticeResponse>() {
						@Override
						public void onComplete(RewardNoticeResponse result,
								String resultString) {
							xListView.stopRefresh();
							if (result != null) {
								if (result.success) {
									if (result.rewardNoticeList != null) {
										rewardNoticeList = result.rewardNoticeList;
										adapter.setRewardNoticeList(rewardNoticeList);
										xListView.setAdapter(adapter);
										adapter.notifyDataSetChanged();
										if (result.rewardNoticeList.size() < result.pagecount) {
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

	/**
	 * The parameter shadows the page field, so the rollback below has to name
	 * RewardRemindActivity.this.page.
	 */
	private void getOnClickMoreNoticeList(int page) {
		if (softApplication.getUserInfo() != null) {
			String userid = softApplication.getUserInfo().userid;
			String telephone = softApplication.getUserInfo().telephone;
			String password = SharedPrefHelper.getInstance()
					.getLoginPassword();
			Request request = RequestMaker.getInstance()
					.getRewardNoticeListRequest(userid, telephone, password,
							page);
			getNetWorkDate(request,
					new HttpRequestAsyncTask.OnCompleteListener<RewardNoticeResponse>() {
						@Override
						public void onComplete(RewardNoticeResponse result,
								String resultString) {
							xListView.stopLoadMore();
							// A null or unsuccessful result undoes the increment made in
							// onLoadMore, so the next pull asks for the same page again; for
							// example, if page 3 fails, page goes back to 2 and the next pull
							// requests 3.
							if (result == null || !result.success) {
								RewardRemindActivity.this.page--;
							}
							if (result != null) {
								if (result.success) {
									if (result.rewardNoticeList != null) {
										// New items are appended to the list installed by the last
										// full load or refresh, which keeps the items in page
										// order.
										rewardNoticeList
												.addAll(result.rewardNoticeList);
										adapter.setRewardNoticeList(rewardNoticeList);
										adapter.notifyDataSetChanged();
										if (result.rewardNoticeList.size() < result.pagecount) {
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
			back();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed here so that it goes through back() and sets result code 3
		// before the activity finishes.
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			back();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Shared by the on-screen back button and the hardware back key so both return result code 3.
	 */
	private void back() {
		setResult(3);
		finish();
	}
}

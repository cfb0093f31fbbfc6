/*
 * Shows a paged, pull-to-refresh list of door-opening notices for the logged-in user's community,
 * and opens a detail screen for a tapped notice. The first page is fetched once the views exist. A
 * pull-down refetches page 1, and a pull-up asks for the next page. All three fetches build the
 * same request from the user id and telephone plus the stored login password and community id;
 * they differ only in the page number and in how the reply is merged. The page counter and
 * orderList are shared between the list listener and the network callbacks, and orderList is kept
 * in step with what the adapter was last given.
 */
package com.brameria.mall.opendoor;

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
import com.brameria.mall.util.NetUtil;
import com.brameria.mall.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class OpenDoorTipsActivity extends BaseActivity {
	private XListView xListView;
	private String fromPage;
	private OpenDoorTipsAdapter adapter;
	/**
	 * Page number for the next request: it starts at 1, is reset to 1 on refresh, is raised by one
	 * per load-more and is lowered back if that load-more fails.
	 */
	private int page = 1;
	/**
	 * Notices currently shown, indexed by the item-click handler; a first-page reply replaces it
	 * and a load-more reply extends it.
	 */
	List<OpenDoorInfo> orderList;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_open_door_tips);
	}

	@Override
	public void dealLogicBeforeInitView() {
		orderList = new ArrayList<OpenDoorInfo>();
		// Created here because dealLogicAfterInitView attaches this adapter to the list.
		adapter = new OpenDoorTipsAdapter(this);
	}

	@Override
	public void initView() {
		xListView = (XListView) findViewById(R.id.xListView);
		// Load-more stays off until a reply shows a full page.
		xListView.setPullLoadEnable(false);
		xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				intent.setClass(OpenDoorTipsActivity.this, OpenDoorTipsDetailActivity.class);
				Bundle bundel = new Bundle();
				// The clicked position is one past the index into orderList, so position 1 opens
				// the first notice.
				bundel.putSerializable("tips", orderList.get(position - 1));
				intent.putExtras(bundel);
				startActivity(intent);
			}
		});

		xListView.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				// Without a network the refresh spinner is stopped at once, so the list does not
				// stay in the refreshing state.
				if (!NetUtil.isNetDeviceAvailable(softApplication)) {
					xListView.stopRefresh();
				} else {
					page = 1;
					getOnfreshStoreOrderList();
				}
			}

			@Override
			public void onLoadMore() {
				if (!NetUtil.isNetDeviceAvailable(softApplication)) {
					xListView.stopLoadMore();
				} else {
					// The page is advanced before the request is built. The load-more callback
					// steps it back if the reply is missing or unsuccessful, so a failed request
					// for page 2 leaves the counter at 1 for the next try.
					page = page + 1;
					getOnMoreClickStoreOrderList();
				}
			}
		});
		xListView.setPullLoadEnable(false);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	public void dealLogicAfterInitView() {
		findViewById(R.id.ll_back).setOnClickListener(this);
		xListView.setAdapter(adapter);
		// page still holds its starting value of 1 here, so the initial fetch asks for the first
		// page.
		getHasBeenDeliveryList();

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
	 * 获取开门记录消息列表
	 */
	private void getHasBeenDeliveryList() {
		// Only this initial load warns about a missing network and shows a progress dialog; with
		// no logged-in user nothing is requested and no dialog appears.
		if (!NetUtil.isNetDeviceAvailable(softApplication)) {
			showToast(R.string.network_is_not_available);
		} else {
			if (softApplication.getUserInfo() != null) {
				showProgressDialog();
				String userid = softApplication.getUserInfo().userid;
				String telephone = softApplication.getUserInfo().telephone;
				String password = SharedPrefHelper.getInstance().getLoginPassword();
				String communityid = SharedPrefHelper.getInstance().getCommunityId();
				Request request = RequestMaker.getInstance().getOpenDoorTipsListRequest(userid, telephone, password,
						communityid, page);
				getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<OpenDoorTipsResponse>() {
					@Override
					public void onComplete(OpenDoorTipsResponse result, String resultString) {
						dismissProgressDialog();
						if (result != null) {
							if (result.success) {
								if (result.list != null) {
									// A first-page reply replaces the list and re-attaches the
									// adapter, which also brings the list back to its top.
									orderList = result.list;
									adapter.setOrderList(result.list);
									xListView.setAdapter(adapter);
									adapter.notifyDataSetChanged();
									// pagecount is used as the page size, and fewer rows than that
									// means the last page was reached: with pagecount 10, a reply
									// of 7 rows disables load-more while 10 rows enables it.
									if (result.list.size() < result.pagecount) {
										xListView.setPullLoadEnable(false);
									} else {
										xListView.setPullLoadEnable(true);
									}
								} else {
									// A successful reply with no noticelist array turns paging
									// off.
									xListView.setPullLoadEnable(false);
								}
							} else {
								// A failed reply shows the server message; a null result only
								// closes the dialog.
								showToast(result.returnmessage);
							}
						}
					}
				});
			}
		}
	}

	// 刷新 获取开门记录消息列表
	private void getOnfreshStoreOrderList() {
		if (softApplication.getUserInfo() != null) {
			String userid = softApplication.getUserInfo().userid;
			String telephone = softApplication.getUserInfo().telephone;
			String password = SharedPrefHelper.getInstance().getLoginPassword();
			String communityid = SharedPrefHelper.getInstance().getCommunityId();
			Request request = RequestMaker.getInstance().getOpenDoorTipsListRequest(userid, telephone, password,
					communityid, page);
			getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<OpenDoorTipsResponse>() {
				@Override
				public void onComplete(OpenDoorTipsResponse result, String resultString) {
					// The refresh header is stopped before the reply is examined; unlike
					// load-more, a failed refresh leaves page at 1.
					xListView.stopRefresh();
					if (result != null) {
						if (result.success) {
							if (result.list != null) {
								orderList = result.list;
								adapter.setOrderList(result.list);
								xListView.setAdapter(adapter);
								adapter.notifyDataSetChanged();
								if (result.list.size() < result.pagecount) {
									xListView.setPullLoadEnable(false);
								} else {
									xListView.setPullLoadEnable(true);
								}
							} else {
								xListView.setPullLoadEnable(false);
							}
						} else {
							showToast(result.returnmessage);
						}
					}
				}
			});
		}
	}

	// 加载更多 获取开门记录消息列表
	private void getOnMoreClickStoreOrderList() {
		if (softApplication.getUserInfo() != null) {
			String userid = softApplication.getUserInfo().userid;
			String telephone = softApplication.getUserInfo().telephone;
			String password = SharedPrefHelper.getInstance().getLoginPassword();
			String communityid = SharedPrefHelper.getInstance().getCommunityId();
			Request request = RequestMaker.getInstance().getOpenDoorTipsListRequest(userid, telephone, password,
					communityid, page);
			getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<OpenDoorTipsResponse>() {
				@Override
				public void onComplete(OpenDoorTipsResponse result, String resultString) {
					xListView.stopLoadMore();
					// Undoes the increment made in onLoadMore, so the same page is requested again
					// next time.
					if (result == null || !result.success) {
						page = page - 1;
					}
					if (result != null) {
						if (result.success) {
							if (result.list != null) {
								// Appends to the list already shown and keeps the adapter in
								// place, so the existing rows stay where they are.
								orderList.addAll(result.list);
								adapter.setOrderList(orderList);
								adapter.notifyDataSetChanged();
								if (result.list.size() < result.pagecount) {
									xListView.setPullLoadEnable(false);
								} else {
									xListView.setPullLoadEnable(true);
								}
							} else {
								xListView.setPullLoadEnable(false);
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
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// No result code is acted on; every result is passed on to the base class.
		if (requestCode == 0) {
			switch (resultCode) {
			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}

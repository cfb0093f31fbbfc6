/*
 * Shows the signed-in user's public-ad history as a paged, pull-to-refresh list in an XListView.
 * Each of the three loaders (initial load, pull-to-refresh and load-more) sends the same history
 * request built from the stored user id, telephone, login password and the shared page number.
 * Initial load and refresh replace the adapter's list with the response page, while load-more
 * appends to it. After each successful load, pull-to-load is switched on or off by comparing the
 * returned item count with the response's pagecount. Leaving the screen in any way sets result 1
 * and finishes the activity.
 */
package com.brameria.mall.neighborhoodshops.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import com.brameria.mall.R;
import com.brameria.mall.application.SoftApplication;
import com.brameria.mall.framework.activity.BaseActivity;
import com.brameria.mall.framework.network.HttpRequestAsyncTask;
import com.brameria.mall.framework.network.Request;
import com.brameria.mall.framework.network.RequestMaker;
import com.brameria.mall.framework.spfs.SharedPrefHelper;
import com.brameria.mall.neighborhoodshops.adapter.JiuyiPublicAdsListAdapter;
import com.brameria.mall.neighborhoodshops.bean.HistroyJiuyiPublicAdsListResponse;
import com.brameria.mall.neighborhoodshops.bean.PublicAds;
import com.brameria.mall.util.NetUtil;
import com.brameria.mall.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class JiuyiPublicAdsListActivity extends BaseActivity{
	
	private XListView listView;
	private JiuyiPublicAdsListAdapter adapter;
	private List<PublicAds> publicAdsList;
	
	/**
	 * One-based page index shared by all three loaders: set to 1 by the initial load and by
	 * refresh, incremented before a load-more request, and decremented again when that load-more
	 * fails.
	 */
	int page = 1;
	/**
	 * Read in dealLogicBeforeInitView and sent unchanged with every page request.
	 */
	String userid,telephone,password;
	
	@Override
	public void setContentLayout() {
		setContentView(R.layout.jiuyi_public_ads_list);
	}

	@Override
	public void dealLogicBeforeInitView() {
		publicAdsList = new ArrayList<PublicAds>();
		adapter = new JiuyiPublicAdsListAdapter(this);
		userid = softApplication.getUserInfo().userid;
		telephone = softApplication.getUserInfo().telephone;
		password = SharedPrefHelper.getInstance().getLoginPassword();
	}

	@Override
	public void initView() {
		listView = (XListView) findViewById(R.id.listView);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			}
		});
		
		listView.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				// With no network no request is sent, so the refresh indicator is stopped here or
				// it would keep spinning.
				if (!NetUtil.isNetDeviceAvailable(softApplication)) {
					listView.stopRefresh();
				} else {
					page = 1;
					getOnRefreshHistroyJiuyiPublicAdsList();
				}
			}

			@Override
			public void onLoadMore() {
				if (!NetUtil.isNetDeviceAvailable(softApplication)) {
					listView.stopLoadMore();
				} else {
					// The increment comes before the request so it asks for the next page; from
					// page 1 it requests page 2.
					page++;
					getOnMoreHistroyJiuyiPublicAdsList();
				}
			}
		});
		
		findViewById(R.id.ll_back).setOnClickListener(this);
	}

	@Override
	public void dealLogicAfterInitView() {
		getHistroyJiuyiPublicAdsList();
		// Result code 1 is set as soon as loading starts, so the caller receives it even without
		// going through back().
		setResult(1);
	}
	
	/**
	 * 获取广告历史记录
	 */
	private void getHistroyJiuyiPublicAdsList() {
		if (!NetUtil.isNetDeviceAvailable(SoftApplication.softApplication)) {
			showToast(R.string.network_is_not_available);
		} else {
			page = 1;
			showProgressDialog();
			Request request = RequestMaker.getInstance().getHistroyJiuyiPublicAdsListRequest(userid, telephone, password, page);
			getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<HistroyJiuyiPublicAdsListResponse>() {

				@Override
				public void onComplete(HistroyJiuyiPublicAdsListResponse result, String resultString) {
					dismissProgressDialog();
					if (result != null && result.success && result.publicAdsList != null) {
						// The field now refers to the response's own list, so later load-more
						// pages are appended to that list object.
						publicAdsList = result.publicAdsList;
						adapter.setPublicAdsList(publicAdsList);
						listView.setAdapter(adapter);
						adapter.notifyDataSetChanged();
						// With pagecount 10, a page of 7 items disables pull-to-load, while a page
						// of 10 or more leaves it enabled.
						if (result.publicAdsList.size() < result.pagecount) {
							listView.setPullLoadEnable(false);
						} else {
							listView.setPullLoadEnable(true);
						}
					}

				}
			});
		}
	}

	/** 刷新广告历史记录数据 */
	private void getOnRefreshHistroyJiuyiPublicAdsList() {
		if (!NetUtil.isNetDeviceAvailable(SoftApplication.softApplication)) {
			showToast(R.string.network_is_not_available);
		} else {
			Request request = RequestMaker.getInstance().getHistroyJiuyiPublicAdsListRequest(userid, telephone, password, page);
			getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<HistroyJiuyiPublicAdsListResponse>() {

				@Override
				public void onComplete(HistroyJiuyiPublicAdsListResponse result, String resultString) {
					listView.stopRefresh();
					if (result != null && result.success && result.publicAdsList != null) {
						publicAdsList = result.publicAdsList;
						adapter.setPublicAdsList(publicAdsList);
						// The adapter is attached again here, so a refresh also shows the list
						// when the initial load had failed and never attached it.
						listView.setAdapter(adapter);
						adapter.notifyDataSetChanged();
						if (result.publicAdsList.size() < result.pagecount) {
							listView.setPullLoadEnable(false);
						} else {
							listView.setPullLoadEnable(true);
						}
					}
				}
			});
		}
	}

	/** 加载更多广告历史记录数据*/
	private void getOnMoreHistroyJiuyiPublicAdsList() {
		if (!NetUtil.isNetDeviceAvailable(SoftApplication.softApplication)) {
			showToast(R.string.network_is_not_available);
		} else {
			Request request = RequestMaker.getInstance().getHistroyJiuyiPublicAdsListRequest(userid, telephone, password, page);
			getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<HistroyJiuyiPublicAdsListResponse>() {

				@Override
				public void onComplete(HistroyJiuyiPublicAdsListResponse result, String resultString) {
					listView.stopLoadMore();
					if (result != null && result.success && result.publicAdsList != null) {
						// Appends to the list held by the adapter and does not call setAdapter
						// again, so the rows already shown stay in place.
						publicAdsList.addAll(result.publicAdsList);
						adapter.setPublicAdsList(publicAdsList);
						adapter.notifyDataSetChanged();
						if (result.publicAdsList.size() < result.pagecount) {
							listView.setPullLoadEnable(false);
						} else {
							listView.setPullLoadEnable(true);
						}
					} else {
						// Undoes the increment from onLoadMore so that the next load-more asks for
						// the same page again.
						page--;
					}
				}
			});
		}
	}
	
	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.ll_back://返回
			back();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Stopping the activity, for example when another screen covers it, also finishes it with
		// result 1.
		back();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean b = false;
		// Only the back key's down action is handled here, and returning true consumes it so the
		// superclass does not also act on it.
		if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			back();
			b = true;
		} else {
			b = super.onKeyDown(keyCode, event);
		}
		return b;
	}
	
	private void back(){
		setResult(1);
		finish();
	}
}

/*
 * Search screen that shows the user's past search keywords in a pull-to-refresh list and opens
 * HomeSearchResultActivity for a typed query or a tapped keyword. The user id, phone, stored login
 * password and shop number are captured in dealLogicAfterInitView and sent with every history and
 * clear request. The history is loaded by getSearchLabels and reloaded by refreshData on each
 * resume, on pull-to-refresh and after a successful clear. Each reply's callback replaces the
 * adapter's list and toggles the footer between the clear button and the empty-history text.
 */
package com.brameria.mall.addpackage.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.brameria.mall.R;
import com.brameria.mall.framework.activity.BaseActivity;
import com.brameria.mall.framework.network.HttpRequestAsyncTask;
import com.brameria.mall.framework.network.Request;
import com.brameria.mall.framework.network.RequestMaker;
import com.brameria.mall.framework.spfs.SharedPrefHelper;
import com.brameria.mall.util.NetUtil;
import com.brameria.mall.util.StringUtil;
import com.brameria.mall.widget.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索
 *
 */
@SuppressLint("NewApi")
public class HomeSearchGoodsActivity extends BaseActivity implements SearchView.OnQueryTextListener{

	private XListView listLabel;
	private List<String> labels;
	private HomeSearchLabelAdapter labelAdapter;
	/**
	 * Set to an empty string in dealLogicAfterInitView and not changed after that; it goes into
	 * each request and into the result screen's intent.
	 */
	private String shopnum;
	/**
	 * Footer row under the list holding both the clear button and the empty-history text; only one
	 * of the two is visible after a reply.
	 */
	private View footer;
	private TextView history_clear;
	private TextView history_null;

	/**
	 * These three credentials are read once in dealLogicAfterInitView and reused for every history
	 * and clear request.
	 */
	private String userid;
	private String telephone;
	private String password;
	
	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_home_search_goods);
	}

	@Override
	public void dealLogicBeforeInitView() {
		labels = new ArrayList<String>();
		labelAdapter = new HomeSearchLabelAdapter(this);
	}

	@Override
	public void initView() {
		listLabel = (XListView) findViewById(R.id.listlabel);
		findViewById(R.id.search_back).setOnClickListener(this);
		SearchView search = (SearchView) findViewById(R.id.search_goods);
		search.setOnQueryTextListener(this);
		listLabel.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				// stopRefresh is still called on this early exit so the list leaves its refreshing
				// state.
				if (!NetUtil.isNetDeviceAvailable(softApplication)) {
					listLabel.stopRefresh();
					return;
				}
				refreshData();
				// The request completes later through a callback, so the refreshing state ends as
				// soon as the request is started, not when the new labels arrive.
				listLabel.stopRefresh();
			}

			@Override
			public void onLoadMore() {
			}
		});
	    listLabel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				List<String> labesList = labelAdapter.getLabelList();
				// Position 0 is rejected and positions are shifted down by one, so with 3 labels
				// position 1 opens labels.get(0) and position 3 opens labels.get(2), while
				// position 4, the footer, fails the size check.
				if (labesList != null && labesList.size() >= position && position > 0) {
					toSearchResult(labesList.get(position - 1));
				}
			}
		});
		footer = View.inflate(softApplication, R.layout.search_goods_foot, null);
		history_clear = (TextView) footer.findViewById(R.id.search_history_clear);
		history_null = (TextView) footer.findViewById(R.id.search_history_null);
		history_clear.setOnClickListener(this);
		listLabel.addFooterView(footer);

	}

	@Override
	public void dealLogicAfterInitView() {
		userid = softApplication.getUserInfo().userid;
		telephone = softApplication.getUserInfo().telephone;
		password = SharedPrefHelper.getInstance().getLoginPassword();
		shopnum = "";
		getSearchLabels();
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.search_back:
			finish();
			break;
		case R.id.search_history_clear:
			clearHistory();
			break;
		default:
			break;
		}
	}

	/**
	 * 获取搜索历史标签
	 */
	public void getSearchLabels() {

		// Initial history load: when offline it shows a toast and returns, and without user info
		// it returns silently.
		if (!NetUtil.isNetDeviceAvailable(softApplication)) {
			showToast(R.string.network_is_not_available);
			return;
		}
		if (softApplication.getUserInfo() == null) {
			// 没登录
			return;
		}
		// Load-more is turned off because the history comes as one list and onLoadMore does
		// nothing.
		listLabel.setPullLoadEnable(false);
		Request request = RequestMaker.getInstance().getHomeSearchHistoryRequest(userid, telephone, password, shopnum);
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<HomeSearchLabelResponse>() {
			@Override
			public void onComplete(HomeSearchLabelResponse result, String resultString) {
				if (result != null && result.success) {
					labelAdapter.setLabelList(result.getDetaillist());
					listLabel.setAdapter(labelAdapter);
					labelAdapter.notifyDataSetChanged();
					// A null or empty list shows the empty-history text and hides the clear
					// button; a non-empty list does the reverse.
					if (result.getDetaillist() == null || result.getDetaillist().size() <= 0) {
						history_null.setVisibility(View.VISIBLE);
						history_clear.setVisibility(View.GONE);
					}else {
						history_null.setVisibility(View.GONE);
						history_clear.setVisibility(View.VISIBLE);
					}
				}else {
					// A failed or missing reply is shown as empty history with no message, unlike
					// refreshData, which also shows the server message.
					history_null.setVisibility(View.VISIBLE);
					history_clear.setVisibility(View.GONE);
				}
			}
		});
	}
	/**
	 * 刷新标签
	 */
	public void refreshData() {

		// Same request and display as getSearchLabels, except that a reply with success false also
		// toasts its returnmessage.
		if (!NetUtil.isNetDeviceAvailable(softApplication)) {
			showToast(R.string.network_is_not_available);
			return;
		}
		if (softApplication.getUserInfo() == null) {
			// 没登录
			return;
		}
		listLabel.setPullLoadEnable(false);
		Request request = RequestMaker.getInstance().getHomeSearchHistoryRequest(userid, telephone, password, shopnum);
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<HomeSearchLabelResponse>() {
			@Override
			public void onComplete(HomeSearchLabelResponse result, String resultString) {	
				if (result != null && result.success) {
					labelAdapter.setLabelList(result.getDetaillist());
					listLabel.setAdapter(labelAdapter);
					labelAdapter.notifyDataSetChanged();
					if (result.getDetaillist() == null || result.getDetaillist().size() <= 0) {
						history_null.setVisibility(View.VISIBLE);
						history_clear.setVisibility(View.GONE);
					}else {
						history_null.setVisibility(View.GONE);
						history_clear.setVisibility(View.VISIBLE);
					}
				}else {
					if (result != null) {
						showToast(result.returnmessage);
					}
					history_null.setVisibility(View.VISIBLE);
					history_clear.setVisibility(View.GONE);
				}
			}
		});
	}
	
	@Override
	public boolean onQueryTextChange(String newText) {
		// Returning false leaves typing to SearchView's default handling; nothing is looked up
		// while the text changes.
		return false;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		// An empty query shows a long toast and is not submitted; returning true for a real query
		// tells SearchView the submit was handled.
		if (TextUtils.isEmpty(query)) {
			Toast.makeText(this, "请输入非空关键字", Toast.LENGTH_LONG).show();
			return false;
		}
		toSearchResult(query);
		return true;
	}
	private void clearHistory() {
		// There is no network or login check here. On success the list is reloaded through
		// refreshData, and on failure the server message is shown; a null result is ignored.
		Request request = RequestMaker.getInstance().getHomeClearHistoryRequest(userid, telephone, password, shopnum);
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<HomeSearchClearResponse>() {
			@Override
			public void onComplete(HomeSearchClearResponse result, String resultString) {
				if (result != null) {
					if (result.success) {
						refreshData();
					}else {
						showToast(result.returnmessage);
					}
				}
			}
		});
	}
	
	@Override
	protected void onResume() {
		// The history is reloaded every time the screen comes back into view, for example after
		// returning from the result screen.
		refreshData();
		super.onResume();
	}

	/**
	 * 跳转搜索结果页面
	 * @param keyword 搜索关键字
	 */
	public void toSearchResult(String keyword) {
		Intent intent = new Intent();
		intent.putExtra("shopnum", shopnum);
		intent.putExtra("keyword", keyword);
		intent.setClass(this, HomeSearchResultActivity.class);
		// frompage is passed on only when it is exactly "NearByFragmentMore"; any other value is
		// dropped.
		if (!StringUtil.isNullOrEmpty(getIntent().getStringExtra("frompage")) && getIntent().getStringExtra("frompage").equals("NearByFragmentMore")) {
			intent.putExtra("frompage", "NearByFragmentMore");
		}
		startActivity(intent);
	}
}

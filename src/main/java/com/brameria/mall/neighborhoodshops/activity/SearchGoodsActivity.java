/*
 * Shows a shop's search history as a tappable list with a footer that holds an empty-history text
 * and a clear link, and sends typed or tapped keywords to SearchResultActivity.
 * dealLogicAfterInitView caches the user credentials and the shop number, which every later
 * request and the result screen reuse. getSearchLabels loads the history once at setup.
 * refreshData reloads it on resume, on pull-to-refresh and after a successful clear. Both fill the
 * adapter and switch the footer between its two texts.
 */
package com.brameria.mall.neighborhoodshops.activity;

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
import com.brameria.mall.neighborhoodshops.adapter.SearchLabelAdapter;
import com.brameria.mall.neighborhoodshops.bean.SearchLabelResponse;
import com.brameria.mall.newfuncition.util.parser.NewBaseResponse;
import com.brameria.mall.util.NetUtil;
import com.brameria.mall.util.StringUtil;
import com.brameria.mall.widget.XListView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class SearchGoodsActivity extends BaseActivity implements
		SearchView.OnQueryTextListener {


	
	/**
	 * Read from the launching Intent's "shopnum" extra. It scopes every history request and is
	 * passed on to the result screen.
	 */
	private String shopnum;
	private String userid;
	private String telephone;
	private String password ;
	
	
	
	/**
	 * Pull-to-refresh reloads the history, while load-more is turned off before each request.
	 */
	private XListView listLabel;

	private List<String> labels;
	private SearchLabelAdapter labelAdapter;
	
	private View footer ;
	
	private TextView history_clear;
	private TextView history_null;


	@Override
	public void setContentLayout() {
		setContentView(R.layout.search_goods);
	}

	@Override
	public void dealLogicBeforeInitView() {
		labels = new ArrayList<String>();
		labelAdapter = new SearchLabelAdapter(this);
	}

	@Override
	public void initView() {
		listLabel = (XListView) findViewById(R.id.listlabel);

		findViewById(R.id.search_back).setOnClickListener(this);

		// 搜索框
		SearchView search = (SearchView) findViewById(R.id.search_goods);

		search.setOnQueryTextListener(this);
		
		
		// stopRefresh is called on both branches, so a pull without network still ends the refresh
		// state.
		listLabel.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				if (!NetUtil
						.isNetDeviceAvailable(softApplication)) {
					listLabel.stopRefresh();
				} else {
					refreshData();
					listLabel.stopRefresh();
				}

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
				// Position 0 is skipped and other positions map to position - 1. With 3 labels,
				// positions 1 to 3 open indices 0 to 2, and position 4, the footer, fails the size
				// >= position test.
				if (labesList != null && labesList.size() >= position) {
					if (position > 0) {
						toSearchResult(labesList.get(position - 1));
					}
					
				}

			}
		});
		
		// The footer is inflated once and carries both history_null and history_clear, which the
		// load callbacks toggle.
		footer = View.inflate(softApplication, R.layout.search_goods_foot, null);
		
		history_clear = (TextView) this.footer.findViewById(R.id.search_history_clear);
		history_null = (TextView) this.footer.findViewById(R.id.search_history_null);
		history_clear.setOnClickListener(this);
		
		listLabel.addFooterView(footer);

	}

	@Override
	public void dealLogicAfterInitView() {
		// Cached once here and reused by getSearchLabels, refreshData and clearHistory.
		userid = softApplication.getUserInfo().userid;
		telephone = softApplication.getUserInfo().telephone;
		password = SharedPrefHelper.getInstance().getLoginPassword();
		shopnum = getIntent().getStringExtra("shopnum");
		
		
		
		
		getSearchLabels() ;
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.search_back:
			finish();
			break;
		case R.id.search_history_clear:
			clearHistory() ;
			break;
		default:
			break;
		}

	}
	
	/**
	 * 获取历史搜索的标签
	 */
	public void getSearchLabels() {
		// Unlike refreshData, a failed server reply here shows no message and only switches the
		// footer to the empty text.
		if (!NetUtil.isNetDeviceAvailable(softApplication)) {
			showToast(R.string.network_is_not_available);
			return;
		} else {
			if (softApplication.getUserInfo() != null) {
				listLabel.setPullLoadEnable(false);
				Request request = RequestMaker
						.getInstance().getSearchHistoryRequest(userid, telephone, password, shopnum);
				getNetWorkDate(request,
						new HttpRequestAsyncTask.OnCompleteListener<SearchLabelResponse>() {
							
							@Override
							public void onComplete(SearchLabelResponse bean,
									String json) {
								if (bean != null && bean.success) {
									labelAdapter.setLabelList(bean.getDetaillist());
									// The adapter is attached on each successful load, not in
									// initView.
									listLabel.setAdapter(labelAdapter);
									labelAdapter.notifyDataSetChanged();
									
									// A null or empty list counts as no history, so the footer
									// shows the empty text and hides the clear link.
									if (bean.getDetaillist() != null && bean.getDetaillist().size() > 0) {
										history_null.setVisibility(View.GONE);
										history_clear.setVisibility(View.VISIBLE);
									}else{
										history_null.setVisibility(View.VISIBLE);
										history_clear.setVisibility(View.GONE);
									}
								}else{
									history_null.setVisibility(View.VISIBLE);
									history_clear.setVisibility(View.GONE);
								}
								
							}
						
						});
			}
		}
	}

	public void refreshData(){
		if (!NetUtil.isNetDeviceAvailable(softApplication)) {
			showToast(R.string.network_is_not_available);
			return;
		} else {
			if (softApplication.getUserInfo() != null) {
				listLabel.setPullLoadEnable(false);
				Request request = RequestMaker
						.getInstance().getSearchHistoryRequest(userid, telephone, password, shopnum);
				getNetWorkDate(request,
						new HttpRequestAsyncTask.OnCompleteListener<SearchLabelResponse>() {
							@Override
							public void onComplete(SearchLabelResponse bean,
									String json) {
								if (bean != null && bean.success) {
									labelAdapter.setLabelList(bean.getDetaillist());
									listLabel.setAdapter(labelAdapter);
									labelAdapter.notifyDataSetChanged();
									if (bean.getDetaillist() != null && bean.getDetaillist().size() > 0) {
										history_null.setVisibility(View.GONE);
										history_clear.setVisibility(View.VISIBLE);
									}else{
										history_null.setVisibility(View.VISIBLE);
										history_clear.setVisibility(View.GONE);
									}
								}else{
									// A failed reply with a body shows the server's returnmessage
									// before the footer switches to the empty text.
									if (bean != null) {
										showToast(bean.returnmessage);
									}
									history_null.setVisibility(View.VISIBLE);
									history_clear.setVisibility(View.GONE);
								}
								
							}
						
						});
			}
		}
		
		
	}
	
	@Override
	public boolean onQueryTextChange(String newText) {
		// Returning false leaves typing to SearchView's default handling.
		return false;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		// An empty query shows a toast and returns false, so the submit counts as unhandled.
		if (TextUtils.isEmpty(query)) {
			Toast.makeText(this, "请输入非空关键字", Toast.LENGTH_LONG).show();
			return false;
		} else {
			toSearchResult(query);
			
			return true;
		}
	}
	
	private void clearHistory() {
		// Runs without a network check. On success it reloads through refreshData, so an emptied
		// list switches the footer to the empty text.
		Request request = RequestMaker
				.getInstance().getClearHistoryRequest(userid, telephone, password, shopnum);
		getNetWorkDate(request,
				new HttpRequestAsyncTask.OnCompleteListener<NewBaseResponse>() {
					@Override
					public void onComplete(NewBaseResponse bean,
							String json) {
						if (bean != null) {
							if (bean.success) {
								refreshData() ;
							}else{
								showToast(bean.returnmessage);
							}
						}
						
					}
				
				});

	}
	
	@Override
	protected void onResume() {
		// Reloads on each resume, so returning from the result screen shows history that search
		// may have added.
		refreshData() ;
		super.onResume();
	}
	
	
	
	public void toSearchResult(String keyword){
		Intent intent = new Intent();
		intent.putExtra("shopnum", shopnum);
		intent.putExtra("keyword", keyword);
		intent.setClass(this, SearchResultActivity.class);
		
		
		
		// frompage is forwarded only when it equals "NearByFragmentMore". Any other value is
		// dropped.
		if (!StringUtil.isNullOrEmpty(getIntent().getStringExtra("frompage"))) {
			if (getIntent().getStringExtra("frompage").equals("NearByFragmentMore"))
			{
				intent.putExtra("frompage", "NearByFragmentMore");
			}
		}
		
		
		
		this.startActivity(intent);
	}

}

/*
 * Shows the products one shop returns for a search keyword, where the shop number and keyword come
 * from the launching intent. dealLogicBeforeInitView creates productList and the adapter, which
 * both request callbacks reuse. dealLogicAfterInitView caches the user's id, phone and stored
 * password, then makes the first request through getProductsList, which shows a progress dialog.
 * Pull-to-refresh sends the same request through refreshDate, without a dialog. Each response is
 * bound to the adapter and toggles between the "no product" and "has product" views, and tapping a
 * row opens the product detail screen.
 */
package com.brameria.mall.neighborhoodshops.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.brameria.mall.R;
import com.brameria.mall.framework.activity.BaseActivity;
import com.brameria.mall.framework.network.HttpRequestAsyncTask;
import com.brameria.mall.framework.network.Request;
import com.brameria.mall.framework.network.RequestMaker;
import com.brameria.mall.framework.spfs.SharedPrefHelper;
import com.brameria.mall.neighborhoodshops.adapter.NeighborhoodMoreShopsAdapter;
import com.brameria.mall.neighborhoodshops.bean.Product;
import com.brameria.mall.neighborhoodshops.bean.SearchProductResponse;
import com.brameria.mall.util.NetUtil;
import com.brameria.mall.util.StringUtil;
import com.brameria.mall.widget.XListView;

import java.util.ArrayList;
import java.util.List;

//搜索界面

public class SearchResultActivity extends BaseActivity {
	private XListView list_search_result;
	private NeighborhoodMoreShopsAdapter adapter;
	// 用户ID
	private String userid;
	// 用户电话
	private String telephone;
	private String password;
	// 商家编码
	private String shopnum;
	private String keyword;
	private TextView tv_product_count;
	/**
	 * Holds the list from the last successful search; item clicks read products from this field by
	 * index.
	 */
	private List<Product> productList;
	private View noneProduct;
	private View haveProduct;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.search_result);
	}

	@Override
	public void dealLogicBeforeInitView() {
		productList = new ArrayList<Product>();
		adapter = new NeighborhoodMoreShopsAdapter(this);
	}

	@Override
	public void initView() {
		findViewById(R.id.sr_back).setOnClickListener(this);
		noneProduct = findViewById(R.id.none_product);
		haveProduct = findViewById(R.id.hava_product);
		tv_product_count = (TextView) findViewById(R.id.tv_product_count);
		list_search_result = (XListView) findViewById(R.id.list_pro_reslult);
		list_search_result.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				// stopRefresh runs right after the request is handed to getNetWorkDate, not when
				// its callback fires.
				if (!NetUtil.isNetDeviceAvailable(softApplication)) {
					list_search_result.stopRefresh();
				} else {
					refreshDate();
					list_search_result.stopRefresh();
				}
			}

			@Override
			public void onLoadMore() {

			}
		});
		list_search_result.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				List<Product> productList = adapter.getProductList();
				// Position 0 is skipped and position p maps to index p-1, so with 3 products
				// position 3 reads get(2); the size check uses the adapter's list.
				if (productList == null || productList.size() < position) {
					return;
				}
				if (position <= 0) {
					return;
				}

				Product pro = SearchResultActivity.this.productList.get(position - 1);

				Intent intent = new Intent();
				intent.putExtra("p", pro);
				// Only a launch with frompage "NearByFragmentMore" passes frompage
				// "BusinessDetailFragment" on to the detail screen; otherwise no frompage extra is
				// set.
				if (!StringUtil.isNullOrEmpty(getIntent().getStringExtra("frompage"))
						&& getIntent().getStringExtra("frompage").equals("NearByFragmentMore")) {
					intent.putExtra("frompage", "BusinessDetailFragment");
				}
				intent.setClass(SearchResultActivity.this, ProductDetaileActivity.class);
				startActivity(intent);
			}
		});
	}

	@Override
	public void dealLogicAfterInitView() {
		// These values are cached in fields so that getProductsList and refreshDate build
		// identical search requests.
		userid = softApplication.getUserInfo().userid;
		telephone = softApplication.getUserInfo().telephone;
		password = SharedPrefHelper.getInstance().getLoginPassword();
		shopnum = getIntent().getStringExtra("shopnum");
		keyword = getIntent().getStringExtra("keyword");

		getProductsList();
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
			case R.id.sr_back:
				finish();
				break;
		}
	}

	private void getProductsList() {
		// Without a network only a toast appears, and without user info it returns silently; in
		// both cases no request is sent and the views stay as they are.
		if (!NetUtil.isNetDeviceAvailable(softApplication)) {
			showToast(R.string.network_is_not_available);
		} else {
			if (softApplication.getUserInfo() == null) {
				return;
			}
			list_search_result.setPullLoadEnable(false);
			Request request = RequestMaker.getInstance().getSearchProduct(userid, telephone, password, shopnum,
					keyword);
			showProgressDialog("正在获取产品列表...");
			getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<SearchProductResponse>() {
				@Override
				public void onComplete(SearchProductResponse result, String resultString) {
					dismissProgressDialog();
					list_search_result.setBackgroundResource(R.color.bg_color);
					// A successful result with a list is stored and bound, and the count is shown,
					// e.g. three items give "共3件商品". A successful result with a null list shows
					// the empty view and leaves the adapter alone. A failure or a null result
					// binds an empty list and shows the empty view.
					if (result != null) {
						if (result.success) {
							if (result.detaillist != null) {
								// 更新适配器
								productList = result.detaillist;
								adapter.setProductList(result.detaillist);
								list_search_result.setAdapter(adapter);
								adapter.notifyDataSetChanged();
								// An empty but non-null list still counts as success, so
								// showProductView(0) shows the empty view.
								showProductView(result.detaillist.size());
								tv_product_count.setText("共" + result.detaillist.size() + "件商品");
							} else {
								noneProduct.setVisibility(View.VISIBLE);
								haveProduct.setVisibility(View.GONE);
							}
						} else {
							// Swapping in an empty list means the adapter is never handed a null
							// list on failure.
							result.detaillist = new ArrayList<Product>();
							adapter.setProductList(result.detaillist);
							list_search_result.setAdapter(adapter);
							adapter.notifyDataSetChanged();
							noneProduct.setVisibility(View.VISIBLE);
							haveProduct.setVisibility(View.GONE);

							// The server's returnmessage is shown so the user sees why the search
							// failed.
							showToast(result.returnmessage);
						}
					} else {
						adapter.setProductList(new ArrayList<Product>());
						list_search_result.setAdapter(adapter);
						adapter.notifyDataSetChanged();
						noneProduct.setVisibility(View.VISIBLE);
						haveProduct.setVisibility(View.GONE);
					}
				}
			});
		}
	}

	/**
	 * Sends the same request as getProductsList without a progress dialog; on success with a null
	 * list it changes nothing on screen.
	 */
	public void refreshDate() {
		if (!NetUtil.isNetDeviceAvailable(softApplication)) {
			showToast(R.string.network_is_not_available);
		} else {
			if (softApplication.getUserInfo() == null) {
				return;
			}
			list_search_result.setPullLoadEnable(false);
			Request request = RequestMaker.getInstance().getSearchProduct(userid, telephone, password, shopnum,
					keyword);
			getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<SearchProductResponse>() {
				@Override
				public void onComplete(SearchProductResponse result, String resultString) {
					list_search_result.setBackgroundResource(R.color.bg_color);
					if (result != null) {
						if (result.success) {
							if (result.detaillist != null) {
								// 更新适配器
								showProductView(result.detaillist.size());
								tv_product_count.setText("共" + result.detaillist.size() + "件商品");
								productList = result.detaillist;
								adapter.setProductList(result.detaillist);
								list_search_result.setAdapter(adapter);
								adapter.notifyDataSetChanged();
							}
						} else {
							result.detaillist = new ArrayList<Product>();
							adapter.setProductList(result.detaillist);
							list_search_result.setAdapter(adapter);
							adapter.notifyDataSetChanged();
							showProductView(0);
							showToast(result.returnmessage);
						}
					} else {
						adapter.setProductList(new ArrayList<Product>());
						list_search_result.setAdapter(adapter);
						adapter.notifyDataSetChanged();
						showProductView(0);
					}
				}
			});
		}
	}

	// 根据商品数量切换有商品/无商品时的界面
	private void showProductView(int pcount) {
		// Only a positive count shows the product view; zero or a negative count shows the empty
		// view.
		if (pcount > 0) {
			noneProduct.setVisibility(View.GONE);
			haveProduct.setVisibility(View.VISIBLE);
		} else {
			noneProduct.setVisibility(View.VISIBLE);
			haveProduct.setVisibility(View.GONE);
		}
	}

}

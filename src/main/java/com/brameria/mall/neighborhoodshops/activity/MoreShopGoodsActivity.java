/*
 * Shows one shop's products in a pull-to-refresh list, with a dropdown that filters by product
 * type. After the views are set up, dealLogicAfterInitView caches the user's credentials and the
 * "shopnum" extra, then starts the type request and the first page request. The fields index (page
 * number), typeid (current filter), productList and types are shared by every request callback.
 * Refresh and choosing a type reload page one and replace the list. Load-more asks for the next
 * page and appends to it. Tapping a product opens the detail screen, and the header buttons open
 * search, the cart, or close the screen.
 */
package com.brameria.mall.neighborhoodshops.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brameria.mall.R;
import com.brameria.mall.framework.activity.BaseActivity;
import com.brameria.mall.framework.network.HttpRequestAsyncTask;
import com.brameria.mall.framework.network.Request;
import com.brameria.mall.framework.network.RequestMaker;
import com.brameria.mall.framework.spfs.SharedPrefHelper;
import com.brameria.mall.neighborhoodshops.adapter.NeighborhoodMoreShopsAdapter;
import com.brameria.mall.neighborhoodshops.adapter.TypeListAdapter;
import com.brameria.mall.neighborhoodshops.bean.Product;
import com.brameria.mall.neighborhoodshops.bean.ProductMoreResponse;
import com.brameria.mall.neighborhoodshops.bean.ProductType;
import com.brameria.mall.neighborhoodshops.bean.ProductTypeResponse;
import com.brameria.mall.util.NetUtil;
import com.brameria.mall.util.StringUtil;
import com.brameria.mall.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class MoreShopGoodsActivity extends BaseActivity {

	private ListView lv_types;
	private XListView lv_neighborhood_shops;
	private RelativeLayout rel_productType;
	private ImageView iv_sanjiao;
	private TextView tv_product_type;
	/**
	 * A new popup is built each time the type row is tapped, and this field points at the latest
	 * one so onClickEvent can dismiss it.
	 */
	private PopupWindow typesPop;// 按商品类型分类的弹出框
	private TypeListAdapter typeListAdapter;
	private NeighborhoodMoreShopsAdapter adapter;

	private String shopnum;
	private String telephone;
	private String password;
	private String userid;

	/**
	 * Sent with every product request. It is set from the chosen ProductType, and set back to ""
	 * when the header row "所有商品" is chosen.
	 */
	private String typeid;
	/**
	 * Page number, starting at 1. Refresh and type selection reset it to 1. Load-more increments
	 * it before its request and decrements it again if that request fails.
	 */
	private int index = 1;// 页码
	/**
	 * Backs item clicks. The first-page and refresh callbacks replace it with the response list,
	 * and load-more appends to it.
	 */
	private List<Product> productList;
	/**
	 * Starts empty and is replaced only by a successful getProductType response. The popup reads
	 * it each time it opens.
	 */
	private List<ProductType> types;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.more_shop_good);
	}

	@Override
	public void dealLogicBeforeInitView() {
		productList = new ArrayList<Product>();
		types = new ArrayList<ProductType>();
		adapter = new NeighborhoodMoreShopsAdapter(MoreShopGoodsActivity.this);
		typeListAdapter = new TypeListAdapter(MoreShopGoodsActivity.this);

	}

	@Override
	public void initView() {
		iv_sanjiao = (ImageView) findViewById(R.id.iv_xiaosanjiao);
		rel_productType = (RelativeLayout) findViewById(R.id.rel_product_type);
		findViewById(R.id.tv_shop_cart).setOnClickListener(this);
		findViewById(R.id.ll_back).setOnClickListener(this);
		findViewById(R.id.tv_shop_search).setOnClickListener(this);
		tv_product_type = (TextView) findViewById(R.id.tv_product_type);
		rel_productType.setOnClickListener(this);
		lv_neighborhood_shops = (XListView) findViewById(R.id.xListView);
		lv_neighborhood_shops.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				// With no network only the refresh indicator is stopped, so the header does not
				// keep spinning, and index stays unchanged.
				if (!NetUtil.isNetDeviceAvailable(softApplication)) {
					lv_neighborhood_shops.stopRefresh();
				} else {
					index = 1;// 刷新的时候，加载数据从第一页开始
					getOnRefreshProductsList();
				}
			}

			@Override
			public void onLoadMore() {
				if (!NetUtil.isNetDeviceAvailable(softApplication)) {
					lv_neighborhood_shops.stopLoadMore();
				} else {
					// Incremented before the request so the request asks for the next page. For
					// example, with index at 2 the request sends "3", and a failed response rolls
					// it back to 2.
					index++;
					getOnLoadMoreProductsList();
				}
			}
		});
		lv_neighborhood_shops.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				List<Product> productList = adapter.getProductList();
				// List positions run one ahead of data indices. Position 0 is rejected and
				// position 1 maps to productList.get(0).
				if (productList == null || productList != null && productList.size() < position || position <= 0) {
					return;
				}
				Product product = MoreShopGoodsActivity.this.productList.get(position - 1);

				Intent intent = new Intent();
				intent.putExtra("p", product);
				// Only when this screen was opened with "fromePage" equal to "NearByFragmentMore"
				// does the detail screen receive "frompage" = "BusinessDetailFragment".
				if (!StringUtil.isNullOrEmpty(getIntent().getStringExtra("fromePage"))) {
					if (getIntent().getStringExtra("fromePage").equals("NearByFragmentMore")) {

						intent.putExtra("frompage", "BusinessDetailFragment");

					}
				}

				intent.setClass(MoreShopGoodsActivity.this, ProductDetaileActivity.class);
				startActivity(intent);
			}
		});
	}

	@Override
	public void dealLogicAfterInitView() {
		// These credentials are cached once here and sent with every type and product request
		// below.
		userid = softApplication.getUserInfo().userid;
		telephone = softApplication.getUserInfo().telephone;
		password = SharedPrefHelper.getInstance().getLoginPassword();
		shopnum = getIntent().getStringExtra("shopnum");
		typeid = "";
		// Both calls are asynchronous, so types may still be empty if the popup is opened before
		// the type response arrives.
		getProductType();
		getProductsList();

	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		case R.id.rel_product_type:
			showProductTypeList();
			break;
		case R.id.tv_shop_search:
			Intent i = new Intent(MoreShopGoodsActivity.this, SearchGoodsActivity.class);
			i.putExtra("shopnum", shopnum);

			if (!StringUtil.isNullOrEmpty(getIntent().getStringExtra("fromePage"))) {

				if (getIntent().getStringExtra("fromePage").equals("NearByFragmentMore")) {
					i.putExtra("frompage", "NearByFragmentMore");
				}
			}

			startActivity(i);
			break;
		case R.id.tv_shop_cart:
			Intent intent = new Intent(MoreShopGoodsActivity.this, ShoppingCartActivity.class);
			startActivity(intent);
			break;
		// Reached from the popup's header row, whose click listener is this activity. It clears
		// the filter, resets to page one and reloads.
		case R.id.type_hade:
			index = 1;
			typeid = "";
			tv_product_type.setText("所有商品");
			typesPop.dismiss();
			getProductsList();
			break;
		default:
			break;
		}
	}

	/**
	 * 按商品类型分类列表弹出框
	 */
	private void showProductTypeList() {
		// Plays the indicator animation on open, and the dismiss listener plays the reverse
		// animation, so the indicator follows the popup's state.
		Animation animation = AnimationUtils.loadAnimation(MoreShopGoodsActivity.this, R.anim.product_type_anim);
		iv_sanjiao.startAnimation(animation);
		LinearLayout view = (LinearLayout) ViewGroup.inflate(softApplication, R.layout.product_types_pop, null);

		typesPop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		ColorDrawable dw = new ColorDrawable(0x0000);
		typesPop.setBackgroundDrawable(dw);
		typesPop.setOutsideTouchable(false);
		typesPop.setFocusable(true);
		typesPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				Animation animation = AnimationUtils.loadAnimation(MoreShopGoodsActivity.this,
						R.anim.product_type_out_anim);
				iv_sanjiao.startAnimation(animation);
			}
		});
		typesPop.showAsDropDown(rel_productType, 0, 0);
		typesPop.update();
		lv_types = (ListView) view.findViewById(R.id.lv_types);
		// Hands the adapter whatever types holds at the moment the popup opens.
		typeListAdapter.setTypes(types);
		View lv_type_head = LayoutInflater.from(MoreShopGoodsActivity.this).inflate(R.layout.types_list_item, null);
		lv_type_head.setOnClickListener(this);
		// The header is added before setAdapter, which older ListView versions require.
		lv_types.addHeaderView(lv_type_head);
		lv_types.setAdapter(typeListAdapter);
		lv_types.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				List<ProductType> types = typeListAdapter.getTypes();
				// arg2 is offset by the header row, so arg2 = 1 selects types.get(0). Taps on the
				// header itself go to onClickEvent through its own listener.
				ProductType productType = types.get(arg2 - 1);
				if (productType != null) {
					index = 1;// 选中某个类型（全部商品或者其他商品）之后，加载数据从第一页开始
					tv_product_type.setText(productType.typename);
					typeid = productType.typeid;
					typesPop.dismiss();
					getProductsList();
				}
			}
		});
	}

	/**
	 * 获取商品类型
	 */
	private void getProductType() {
		if (!NetUtil.isNetDeviceAvailable(softApplication)) {
			showToast(R.string.network_is_not_available);
			return;
		}
		if (softApplication.getUserInfo() != null) {
			Request request = RequestMaker.getInstance().getProductTypeRequest(userid, telephone, password, shopnum);
			getNetWorkDate(

			request, new HttpRequestAsyncTask.OnCompleteListener<ProductTypeResponse>() {
				@Override
				public void onComplete(ProductTypeResponse result, String resultString) {
					// On failure or a missing list, the previous types are kept, which is an empty
					// list until the first success.
					if (result != null && result.success && result.types != null) {
						types = result.types;
					}
				}
			});
		}
	}

	/**
	 * 获取商品列表
	 */
	private void getProductsList() {
		if (!NetUtil.isNetDeviceAvailable(softApplication)) {
			showToast(R.string.network_is_not_available);
			return;
		}
		if (softApplication.getUserInfo() != null) {
			String page = String.valueOf(index);
			Request request = RequestMaker.getInstance().getMoreProductsListRequest(userid, telephone, password,
					shopnum, typeid, page);
			showProgressDialog("正在获取产品列表...");
			getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<ProductMoreResponse>() {
				@Override
				public void onComplete(ProductMoreResponse result, String resultString) {
					dismissProgressDialog();
					lv_neighborhood_shops.setBackgroundResource(R.color.bg_color);
					if (null != result) {
						if (result.success) {
							if (result.products != null) {
								// The field takes the response list itself, so a later load-more
								// appends onto this same list.
								MoreShopGoodsActivity.this.productList = result.products;
								adapter.setProductList(result.products);
								lv_neighborhood_shops.setAdapter(adapter);
								if (!result.products.isEmpty()) {
								}
								adapter.notifyDataSetChanged();
								// pagecount is compared with the number of items returned. For
								// example, with pagecount 10, a response of 7 items marks the last
								// page and turns load-more off, while 10 items leaves it on.
								if (result.products.size() < result.pagecount) {// 数据的长度小于分页返回的条数时，不让加载更多
									lv_neighborhood_shops.setPullLoadEnable(false);

								} else {
									lv_neighborhood_shops.setPullLoadEnable(true);
								}

							}
						} else {
							// On a failed response the list is shown empty and the server's
							// returnmessage is toasted. The productList field keeps its old
							// contents.
							result.products = new ArrayList<Product>();
							adapter.setProductList(result.products);
							lv_neighborhood_shops.setAdapter(adapter);
							adapter.notifyDataSetChanged();
							showToast(result.returnmessage);
							lv_neighborhood_shops.setPullLoadEnable(true);
						}
					} else {
						// With no response object at all, the list is shown empty and load-more
						// stays enabled.
						adapter.setProductList(new ArrayList<Product>());
						lv_neighborhood_shops.setAdapter(adapter);
						adapter.notifyDataSetChanged();
						lv_neighborhood_shops.setPullLoadEnable(true);
					}
				}
			});
		}
	}

	/**
	 * 下拉刷新
	 */
	private void getOnRefreshProductsList() {
		// Does the same work as getProductsList but shows no progress dialog, because the list's
		// own refresh header shows progress.
		if (!NetUtil.isNetDeviceAvailable(softApplication)) {
			showToast(R.string.network_is_not_available);
			return;
		}
		if (softApplication.getUserInfo() != null) {
			String page = String.valueOf(index);
			Request request = RequestMaker.getInstance().getMoreProductsListRequest(userid, telephone, password,
					shopnum, typeid, page);
			getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<ProductMoreResponse>() {
				@Override
				public void onComplete(ProductMoreResponse result, String resultString) {
					// The refresh indicator is stopped first, so it ends whatever the outcome.
					lv_neighborhood_shops.stopRefresh();
					if (null != result) {
						if (result.success) {
							if (result.products != null) {
								MoreShopGoodsActivity.this.productList = result.products;
								adapter.setProductList(result.products);
								lv_neighborhood_shops.setAdapter(adapter);
								if (!result.products.isEmpty()) {
								}
								adapter.notifyDataSetChanged();
								if (result.products.size() < result.pagecount) {// 数据的长度小于分页返回的条数时，不让加载更多
									lv_neighborhood_shops.setPullLoadEnable(false);

								} else {
									lv_neighborhood_shops.setPullLoadEnable(true);
								}

							}
						} else {
							result.products = new ArrayList<Product>();
							adapter.setProductList(result.products);
							lv_neighborhood_shops.setAdapter(adapter);
							adapter.notifyDataSetChanged();
							showToast(result.returnmessage);
							lv_neighborhood_shops.setPullLoadEnable(true);
						}
					} else {
						adapter.setProductList(new ArrayList<Product>());
						lv_neighborhood_shops.setAdapter(adapter);
						adapter.notifyDataSetChanged();
						lv_neighborhood_shops.setPullLoadEnable(true);
					}
				}
			});
		}
	}

	/**
	 * 加载更多
	 */
	protected void getOnLoadMoreProductsList() {
		if (!NetUtil.isNetDeviceAvailable(softApplication)) {
			showToast(R.string.network_is_not_available);
			return;
		}
		if (softApplication.getUserInfo() != null) {
			String page = String.valueOf(index);
			Request request = RequestMaker.getInstance().getMoreProductsListRequest(userid, telephone, password,
					shopnum, typeid, page);
			getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<ProductMoreResponse>() {
				@Override
				public void onComplete(ProductMoreResponse result, String resultString) {
					// Stops the footer indicator before any branch, so a failure does not leave it
					// spinning.
					lv_neighborhood_shops.stopLoadMore();
					if (null != result) {
						if (result.success) {
							if (result.products != null) {
								// Appends onto the list the adapter already holds. Unlike the
								// success branches of the other two loaders, setAdapter is not
								// called here, so the list keeps its scroll position.
								productList.addAll(result.products);
								adapter.setProductList(productList);
								if (!result.products.isEmpty()) {
								}
								adapter.notifyDataSetChanged();
								if (result.products.size() < result.pagecount) {// 数据的长度小于分页返回的条数时，不让加载更多
									lv_neighborhood_shops.setPullLoadEnable(false);

								} else {
									lv_neighborhood_shops.setPullLoadEnable(true);
								}
							}

						} else {
							// Rolls back the increment from onLoadMore, so the next pull asks for
							// the same page again instead of skipping it.
							index--;
							adapter.setProductList(productList);
							lv_neighborhood_shops.setAdapter(adapter);
							adapter.notifyDataSetChanged();
							showToast(result.returnmessage);
							lv_neighborhood_shops.setPullLoadEnable(true);
						}
					} else {
						// Rolls back the same way when no response object arrives, and the already
						// loaded items are shown again unchanged.
						index--;
						adapter.setProductList(productList);
						lv_neighborhood_shops.setAdapter(adapter);
						adapter.notifyDataSetChanged();
						lv_neighborhood_shops.setPullLoadEnable(true);
					}
				}
			});
		}
	}
}

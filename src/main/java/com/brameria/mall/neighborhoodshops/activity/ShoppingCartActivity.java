/*
 * Shows the signed-in user's shopping cart as a paged, pull-to-refresh list and keeps it in step
 * with the server. Each cart call builds a request from the user id, phone and stored login
 * password through RequestMaker, sends it with getNetWorkDate, and updates the adapter, the
 * running total and the stored cart counters in its callback. Rows carry an isChecked flag and a
 * per-row totalprice, and that selection drives the total shown by calculate, the batch delete and
 * the checkout hand-off to NewShopOrderActivity. The shared page field is reset by first load,
 * refresh and resume, advanced by load-more and rolled back when load-more fails. An edit mode
 * swaps the checkout bar for a delete bar and clears the selection on each switch.
 */
package com.brameria.mall.neighborhoodshops.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brameria.mall.R;
import com.brameria.mall.application.SoftApplication;
import com.brameria.mall.framework.activity.BaseActivity;
import com.brameria.mall.framework.bean.SubBaseResponse;
import com.brameria.mall.framework.network.HttpRequestAsyncTask;
import com.brameria.mall.framework.network.Request;
import com.brameria.mall.framework.network.RequestMaker;
import com.brameria.mall.framework.spfs.SharedPrefHelper;
import com.brameria.mall.neighborhoodshops.adapter.ShoppingCartAdapter;
import com.brameria.mall.neighborhoodshops.bean.BatchDeleteResponse;
import com.brameria.mall.neighborhoodshops.bean.ProductOrder;
import com.brameria.mall.neighborhoodshops.bean.ProductOrderResponse;
import com.brameria.mall.util.NetUtil;
import com.brameria.mall.util.StringUtil;
import com.brameria.mall.widget.ListViewCompat;
import com.brameria.mall.widget.SlideView;
import com.brameria.mall.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class ShoppingCartActivity extends BaseActivity implements SlideView.OnSlideListener {

	private ListViewCompat listView;
	/**
	 * One-based index of the cart page to request next. Refresh and resume set it to 1, and
	 * load-more raises it before the call and lowers it again if the call fails.
	 */
	int page = 1;
	private ShoppingCartAdapter adapter;
	/**
	 * The one row whose slide view was last reported open, so that opening another row can close
	 * it.
	 */
	private SlideView mLastSlideViewWithStatusOn;
	private TextView tv_total_money, tv_select_all;
	private TextView tv_heji1, tv_heji2;
	/**
	 * Rows shown by the adapter. A full reload replaces this list, and load-more appends to it.
	 * Select-all and clearing the selection iterate this list rather than the adapter's copy.
	 */
	List<ProductOrder> productOrderList;
	private RelativeLayout rl_delete, rl_settlement;
	private Button btn_toedit, btn_complete;
	private View shopCarContent;
	private CheckBox cb_select_all;
	/**
	 * Extra naming the screen that opened this one. The value "meiyou" hides the back button and
	 * keeps this activity alive after checkout.
	 */
	private String fromPage;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.shopping_cart);
	}

	@Override
	public void dealLogicBeforeInitView() {
		// Assumes the layout is already set, because the "meiyou" case looks up the back button
		// view here.
		Intent intent = getIntent();
		if (intent != null) {
			fromPage = intent.getStringExtra("fromPage");
			if (!StringUtil.isNullOrEmpty(fromPage)) {
				if ("meiyou".equals(fromPage)) {
					findViewById(R.id.ll_back).setVisibility(View.GONE);
				}
			}
		}
		productOrderList = new ArrayList<ProductOrder>();
		adapter = new ShoppingCartAdapter(this);
		adapter.setShoppingCartActivity(this);
		// Plus and add both pass the new quantity straight to the server. Delete is ignored for a
		// null row, and a checkbox change only recomputes the total.
		adapter.setOnButtonClickListener(new ShoppingCartAdapter.OnButtonClickListener() {

			@Override
			public void onPlusButtonClick(ProductOrder product, int position, int quantity) {
				modifyShoppingCart(product, quantity);
			}

			@Override
			public void onDeleteButtonClick(ProductOrder product, int position) {
				if (product != null) {
					deleteShoppingCart(product, position);
				}
			}

			@Override
			public void onAddButtonClick(ProductOrder product, int position, int quantity) {
				modifyShoppingCart(product, quantity);
			}

			@Override
			public void onCheckboxSelected(ProductOrder product, int position) {

				calculate();
			}
		});
	}

	// 金额计算
	private void calculate() {
		// Adds the stored totalprice of every checked row and does not recompute it from quantity.
		// For example, checked rows holding 12.5 and 3.0 and an unchecked row holding 7.0 give
		// 15.5, which is then formatted by StringUtil.get2BitsDoubleValue. A null adapter list
		// shows 0.
		List<ProductOrder> productList = adapter.getProductList();
		int count = 0;
		double totalprice = 0.00;
		if (productList != null) {
			for (int i = 0; i < productList.size(); i++) {
				ProductOrder productOrder = productList.get(i);
				if (productOrder.isChecked) {
					count++;
					totalprice = totalprice + productOrder.totalprice;
				}
			}
		}
		tv_total_money.setText(StringUtil.get2BitsDoubleValue(totalprice));
	}

	private void initRadioButton() {
		// Clears every row's check mark without touching its totalprice.
		for (int i = 0; i < productOrderList.size(); i++) {
			ProductOrder productOrder = productOrderList.get(i);
			productOrder.isChecked = false;
			adapter.notifyDataSetChanged();
		}
		// CompoundButton fires the select-all listener only when the state actually changes. So if
		// select-all was on, this also recomputes the total; otherwise the total label keeps its
		// old value.
		cb_select_all.setChecked(false);
	}

	// 获得选中的产品列表
	private List<ProductOrder> getCheckoutList() {
		// Returns null only when there is no adapter. Otherwise it returns a new list, possibly
		// empty, of the rows whose isChecked is set, in list order.
		if (adapter == null)
			return null;
		List<ProductOrder> productList = adapter.getProductList();
		List<ProductOrder> newProductList = new ArrayList<ProductOrder>();
		if (productList != null) {
			for (int i = 0; i < productList.size(); i++) {
				ProductOrder productOrder = productList.get(i);
				if (productOrder.isChecked) {
					newProductList.add(productOrder);
				}
			}
		}
		return newProductList;
	}

	@Override
	public void initView() {
		findViewById(R.id.ll_back).setOnClickListener(this);
		findViewById(R.id.tv_select_all).setOnClickListener(this);
		tv_total_money = (TextView) findViewById(R.id.tv_total_money);
		rl_delete = (RelativeLayout) findViewById(R.id.rl_delete_all);
		rl_settlement = (RelativeLayout) findViewById(R.id.rl_check_out);
		findViewById(R.id.rl_check_out).setOnClickListener(this);
		findViewById(R.id.rl_delete_all).setOnClickListener(this);
		tv_heji1 = (TextView) findViewById(R.id.tv_heji_1);
		tv_heji2 = (TextView) findViewById(R.id.tv_heji_2);
		shopCarContent = findViewById(R.id.shop_car_content);

		listView = (ListViewCompat) findViewById(R.id.list);
		listView.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				// Pull-to-refresh restarts at page 1. The refresh indicator is stopped right away,
				// before the response arrives.
				if (!NetUtil.isNetDeviceAvailable(softApplication)) {
					showToast(R.string.network_is_not_available);
					listView.stopRefresh();
				} else {
					page = 1;
					getOnrefreshMineShoppingCartList();
					listView.stopRefresh();
				}
			}

			@Override
			public void onLoadMore() {
				// Offline load-more leaves page unchanged. When online,
				// getOnMoreMineShoppingCartList stops the footer and lowers page again if the call
				// fails.
				if (!NetUtil.isNetDeviceAvailable(softApplication)) {
					showToast(R.string.network_is_not_available);
					listView.stopLoadMore();
				} else {
					page++;
					getOnMoreMineShoppingCartList();
				}
			}
		});

		btn_toedit = (Button) findViewById(R.id.btn_toedit);
		btn_complete = (Button) findViewById(R.id.btn_complete);
		btn_complete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Leaving edit mode restores the checkout bar and total labels and clears any
				// selection made for deletion.
				btn_complete.setVisibility(View.GONE);
				btn_toedit.setVisibility(View.VISIBLE);
				rl_delete.setVisibility(View.GONE);
				rl_settlement.setVisibility(View.VISIBLE);
				tv_heji1.setVisibility(View.VISIBLE);
				tv_heji2.setVisibility(View.VISIBLE);
				tv_total_money.setVisibility(View.VISIBLE);
				initRadioButton();
			}
		});
		btn_toedit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Entering edit mode shows the delete bar. The totals become INVISIBLE rather than
				// GONE, so they keep their space in the layout, and the selection is cleared.
				btn_toedit.setVisibility(View.GONE);
				btn_complete.setVisibility(View.VISIBLE);
				rl_delete.setVisibility(View.VISIBLE);
				rl_settlement.setVisibility(View.GONE);
				tv_heji1.setVisibility(View.INVISIBLE);
				tv_heji2.setVisibility(View.INVISIBLE);
				tv_total_money.setVisibility(View.INVISIBLE);
				initRadioButton();
			}
		});

		cb_select_all = (CheckBox) findViewById(R.id.cb_select_all);
		cb_select_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean ischecked) {
				if (ischecked) {
					for (int i = 0; i < productOrderList.size(); i++) {
						ProductOrder productOrder = productOrderList.get(i);
						productOrder.isChecked = true;
						// Before the total is summed, each row's totalprice is recomputed as
						// quantity times sellprice, e.g. 3 × 4.5 = 13.5. This happens in both
						// branches, so unchecked rows also get a fresh value for later use.
						productOrder.totalprice = productOrder.quantity * productOrder.sellprice;
						adapter.notifyDataSetChanged();
					}
				} else {
					for (int i = 0; i < productOrderList.size(); i++) {
						ProductOrder productOrder = productOrderList.get(i);
						productOrder.isChecked = false;
						productOrder.totalprice = productOrder.quantity * productOrder.sellprice;
						adapter.notifyDataSetChanged();
					}
				}
				// Runs once after the loop, so the label reflects the whole new selection.
				calculate();
			}
		});
	}

	@Override
	public void dealLogicAfterInitView() {
		// Initial load. onResume also reloads page 1 each time the screen becomes visible.
		getMineShoppingCartList();
	}

	/** 获取我的购物车列表信息 */
	private void getMineShoppingCartList() {
		if (!NetUtil.isNetDeviceAvailable(softApplication)) {
			showToast(R.string.network_is_not_available);
		} else {
			if (softApplication.getUserInfo() != null) {
				String userid = softApplication.getUserInfo().userid;
				String telephone = softApplication.getUserInfo().telephone;
				String password = SharedPrefHelper.getInstance().getLoginPassword();
				// Only this first-load path shows a progress dialog. It is dismissed in the
				// callback before the result is checked.
				showProgressDialog("正在加载购物车...");
				Request request = RequestMaker.getInstance().getMineShoppingCartListRequest(userid, telephone, password, page);
				getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<ProductOrderResponse>() {
					@Override
					public void onComplete(ProductOrderResponse result, String resultString) {
						dismissProgressDialog();
						if (result != null && result.success) {
							showShopCarContent(result.totalcount);
							if (result.productOrderList != null) {
								productOrderList = result.productOrderList;
								adapter.setProductList(productOrderList);
								listView.setAdapter(adapter);
								adapter.notifyDataSetChanged();
								// A page shorter than pagecount means there is nothing left to
								// fetch. For example, with pagecount 10, 7 rows disable load-more
								// and 10 rows enable it. This path does not call calculate.
								if (result.productOrderList.size() < result.pagecount) {
									listView.setPullLoadEnable(false);
								} else {
									listView.setPullLoadEnable(true);
								}
							}
						}
					}
				});
			}
		}
	}

	/** 刷新进来获取我的购物车列表信息 */
	private void getOnrefreshMineShoppingCartList() {
		if (!NetUtil.isNetDeviceAvailable(softApplication)) {
			showToast(R.string.network_is_not_available);
		} else {
			if (softApplication.getUserInfo() != null) {
				String userid = softApplication.getUserInfo().userid;
				String telephone = softApplication.getUserInfo().telephone;
				String password = SharedPrefHelper.getInstance().getLoginPassword();
				Request request = RequestMaker.getInstance().getMineShoppingCartListRequest(userid, telephone, password, page);
				getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<ProductOrderResponse>() {
					@Override
					public void onComplete(ProductOrderResponse result, String resultString) {
						// Unlike the first load and the resume path, a refresh does not update the
						// empty-cart view. A null row list is treated as an empty cart, which
						// disables load-more and resets the total.
						if (result != null && result.success) {
							if (result.productOrderList != null) {
								productOrderList = result.productOrderList;
								adapter.setProductList(productOrderList);
								listView.setAdapter(adapter);
								adapter.notifyDataSetChanged();
								if (result.productOrderList.size() < result.pagecount) {
									listView.setPullLoadEnable(false);
								} else {
									listView.setPullLoadEnable(true);
								}
								calculate();
							} else {
								productOrderList = new ArrayList<ProductOrder>();
								adapter.setProductList(productOrderList);
								listView.setAdapter(adapter);
								adapter.notifyDataSetChanged();
								listView.setPullLoadEnable(false);
								calculate();
							}
						}
					}

				});
			}
		}
	}

	/** 加载更多获取我的购物车列表信息 */
	private void getOnMoreMineShoppingCartList() {
		if (!NetUtil.isNetDeviceAvailable(softApplication)) {
			showToast(R.string.network_is_not_available);
		} else {
			if (softApplication.getUserInfo() != null) {
				String userid = softApplication.getUserInfo().userid;
				String telephone = softApplication.getUserInfo().telephone;
				String password = SharedPrefHelper.getInstance().getLoginPassword();
				Request request = RequestMaker.getInstance().getMineShoppingCartListRequest(userid, telephone, password, page);
				getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<ProductOrderResponse>() {
					@Override
					public void onComplete(ProductOrderResponse result, String resultString) {
						// Stops the footer before the result is checked, so it is stopped on
						// failure too.
						listView.stopLoadMore();
						if (result != null && result.success) {
							showShopCarContent(result.totalcount);
							if (result.productOrderList != null) {
								// Appends the new page to the rows already shown and keeps the
								// existing adapter, so the list does not jump back to the top.
								productOrderList.addAll(result.productOrderList);
								adapter.setProductList(productOrderList);
								adapter.notifyDataSetChanged();
								if (result.productOrderList.size() < result.pagecount) {
									listView.setPullLoadEnable(false);
								} else {
									listView.setPullLoadEnable(true);
								}
							}
						} else {
							// A failed or null response undoes the increment made in onLoadMore,
							// so the next attempt asks for the same page again.
							page--;
						}
					}
				});
			}
		}
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		case R.id.rl_check_out:
			turnToConfirm();
			break;
		case R.id.tv_select_all:
			// Tapping the label clicks the checkbox, which toggles it and runs its change listener
			// exactly as a direct tap would.
			cb_select_all.performClick();
			break;
		case R.id.rl_delete_all:
			batchDeleteCart();
			break;
		}
	}

	// 批量删除购物车中的商品
	private void batchDeleteCart() {
		if (!NetUtil.isNetDeviceAvailable(SoftApplication.softApplication)) {
			Toast.makeText(this, R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
		} else {
			if (SoftApplication.softApplication.getUserInfo() != null) {
				String userid = SoftApplication.softApplication.getUserInfo().userid;
				String telephone = SoftApplication.softApplication.getUserInfo().telephone;
				String password = SharedPrefHelper.getInstance().getLoginPassword();
				// The checked rows are sent as one request. An empty selection stops here with a
				// toast and sends nothing.
				List<ProductOrder> list = getCheckoutList();
				if (list == null || list.isEmpty()) {
					showToast("请您选择要删除的商品");
					return;
				}
				// Empty spec values are passed for the batch call, unlike the single-row calls,
				// which send each row's own spec.
				String specid = "";
				String specname = "";
				Request request = RequestMaker.getInstance().batchDeleteCartRequest(userid, telephone, password, list, specid, specname);
				getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<BatchDeleteResponse>() {
					@Override
					public void onComplete(BatchDeleteResponse result, String resultString) {
						if (result != null) {
							if (result.success) {
								adapter.notifyDataSetChanged();
								calculate();
								SharedPrefHelper.getInstance().setCartquantity(result.cartquantity);
								SharedPrefHelper.getInstance().setCarttotal(result.carttotal);
								// After a successful delete, page 1 is reloaded from the server to
								// rebuild the list and total. A null result does nothing at all.
								getOnResumeMineShoppingCartList();
								sendBroadCast();
							} else {
								showToast(result.returnmessage);
							}
						}
					}
				});
			}
		}
	}

	/** 去确认下单界面 */
	private void turnToConfirm() {
		// Only a logged-in user with at least one checked row reaches the hand-off. The other
		// cases just show a toast.
		if (softApplication.getUserInfo() == null) {
			showToast("请先登录");
		} else if (adapter == null || adapter.getProductList() == null) {
			showToast("请您添加要购买的商品");
			return;
		} else {
			List<ProductOrder> checkoutList = getCheckoutList();
			if (checkoutList == null || checkoutList.isEmpty()) {
				showToast("请您选择要购买的商品");
				return;
			}

			// The chosen rows are passed to the order screen through the application object, not
			// through the Intent.
			softApplication.setShoppingCartList(checkoutList);
			Intent intent = new Intent(this, NewShopOrderActivity.class);
			startActivity(intent);
			// This screen is finished unless it was opened with fromPage "meiyou". In that case it
			// stays on the back stack.
			if (StringUtil.isNullOrEmpty(fromPage)) {
				finish();
			} else {
				if (!"meiyou".equals(fromPage)) {
					finish();
				}
			}
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads every time the screen returns, for example after the order screen, so the cart
		// reflects any server-side changes.
		getOnResumeMineShoppingCartList();
	}

	/** 刷新进来获取我的购物车列表信息 */
	private void getOnResumeMineShoppingCartList() {
		// 重新加载从第一页开始
		page = 1;
		// The page is reset to 1 even when offline, so a later load-more starts from page 2.
		if (!NetUtil.isNetDeviceAvailable(softApplication)) {
			showToast(R.string.network_is_not_available);
		} else {
			if (softApplication.getUserInfo() != null) {
				String userid = softApplication.getUserInfo().userid;
				String telephone = softApplication.getUserInfo().telephone;
				String password = SharedPrefHelper.getInstance().getLoginPassword();
				Request request = RequestMaker.getInstance().getMineShoppingCartListRequest(userid, telephone, password, page);
				getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<ProductOrderResponse>() {
					@Override
					public void onComplete(ProductOrderResponse result, String resultString) {
						// Also ends a visible pull-refresh indicator, because batch delete reuses
						// this method.
						listView.stopRefresh();
						if (result != null && result.success) {
							showShopCarContent(result.totalcount);
							if (result.productOrderList != null) {
								productOrderList = result.productOrderList;
								adapter.setProductList(productOrderList);
								listView.setAdapter(adapter);
								adapter.notifyDataSetChanged();
								if (result.productOrderList.size() < result.pagecount) {
									listView.setPullLoadEnable(false);
								} else {
									listView.setPullLoadEnable(true);
								}
								calculate();
							} else {
								productOrderList = new ArrayList<ProductOrder>();
								adapter.setProductList(productOrderList);
								listView.setAdapter(adapter);
								adapter.notifyDataSetChanged();
								listView.setPullLoadEnable(false);
								calculate();
							}
						}
					}

				});
			}
		}
	}

	@Override
	public void onSlide(View view, int status) {
		// Keeps at most one row open: a report from a different row closes the previously opened
		// one.
		if (mLastSlideViewWithStatusOn != null && mLastSlideViewWithStatusOn != view) {
			mLastSlideViewWithStatusOn.shrink();
		}

		// 2: slide view opened
		if (status == 2) {
			// Only an opening report replaces the remembered row, so other statuses leave it in
			// place.
			mLastSlideViewWithStatusOn = (SlideView) view;
		}
	}

	/** 修改购物车接口 */
	private void modifyShoppingCart(final ProductOrder productOrder, final int quantity) {
		if (!NetUtil.isNetDeviceAvailable(softApplication)) {
			showToast(R.string.network_is_not_available);
		} else {
			if (softApplication.getUserInfo() != null) {
				String userid = softApplication.getUserInfo().userid;
				String telephone = softApplication.getUserInfo().telephone;
				String password = SharedPrefHelper.getInstance().getLoginPassword();
				String specid = productOrder.specid;
				String specname = productOrder.specname;
				// Sends the row's product number and spec together with the new absolute quantity,
				// not a difference from the old one.
				Request request = RequestMaker.getInstance().getModifyShoppingCartRequest(userid, telephone, password, productOrder.prodnum, quantity, specid, specname);
				getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<SubBaseResponse>() {
					@Override
					public void onComplete(SubBaseResponse result, String resultString) {
						if (result != null) {
							if (result.success) {
								// On success only the view and the stored cart counters are
								// refreshed; calculate is not called here. Any failure, including
								// a null response, reloads the first page so the rows show the
								// server's quantities again.
								adapter.notifyDataSetChanged();
								SharedPrefHelper.getInstance().setCartquantity(result.cartquantity);
								SharedPrefHelper.getInstance().setCarttotal(result.carttotal);
								sendBroadCast();
							} else {
								showToast(result.returnmessage);
								getMineShoppingCartList();
							}
						} else {
							showToast("修改失败");
							getMineShoppingCartList();
						}
					}
				});
			}
		}
	}

	/** 从购物车里删除商品接口 */
	private void deleteShoppingCart(ProductOrder productOrder, final int position) {
		if (!NetUtil.isNetDeviceAvailable(softApplication)) {
			showToast(R.string.network_is_not_available);
		} else {
			if (softApplication.getUserInfo() != null) {
				showProgressDialog("正在删除...");
				String userid = softApplication.getUserInfo().userid;
				String telephone = softApplication.getUserInfo().telephone;
				String password = SharedPrefHelper.getInstance().getLoginPassword();
				String specid = productOrder.specid;
				String specname = productOrder.specname;
				Request request = RequestMaker.getInstance().getDeleteShoppingCartRequest(userid, telephone, password, productOrder.prodnum, specid, specname);
				getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<SubBaseResponse>() {
					@Override
					public void onComplete(SubBaseResponse result, String resultString) {
						dismissProgressDialog();
						if (result != null) {
							if (result.success) {
								List<ProductOrder> productList = adapter.getProductList();
								// The position is checked against the current list because the
								// list can be replaced by a reload while the request is in flight.
								// If it is out of range, the counters and empty view are not
								// updated, but the broadcast still goes out.
								if (productList != null && position < productList.size()) {
									productList.remove(position);
									adapter.notifyDataSetChanged();
									calculate();
									SharedPrefHelper.getInstance().setCartquantity(result.cartquantity);
									SharedPrefHelper.getInstance().setCarttotal(result.carttotal);
									// The remaining local row count decides whether the empty-cart
									// view appears, e.g. removing the last row gives 0 and shows
									// it.
									showShopCarContent(productList.size());
								}
								sendBroadCast();
							} else {
								showToast(result.returnmessage);
							}
						} else {
							showToast("修改失败");
						}
					}
				});
			}
		}
	}

	private void showShopCarContent(int size) {
		// Any positive count hides the empty-cart placeholder. A count of 0 or less shows it.
		if (size > 0) {
			findViewById(R.id.shopcar_null).setVisibility(View.GONE);
		} else {
			findViewById(R.id.shopcar_null).setVisibility(View.VISIBLE);
		}
	}

	private void sendBroadCast() {
		// Sends an app-wide broadcast with action "MainActivity" and extra what = "refreshShopCar"
		// after each successful change to the cart.
		Intent intent = new Intent();
		intent.putExtra("what", "refreshShopCar");
		intent.setAction("MainActivity");
		sendBroadcast(intent);
	}
}

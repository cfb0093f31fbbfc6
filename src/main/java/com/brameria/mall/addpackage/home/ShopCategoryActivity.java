/*
 * Shows shops of one category in a list, with two dropdown panels in an ExpandTabView: the left
 * one sets the category and the right one sets the sort order. The category starts from the intent
 * extra. Picking an entry in either panel stores its id in category or ordertype and calls
 * getList. getList and getOnfreshList build the same request from the logged-in user, the stored
 * password, the coordinates and both filters. Each response replaces orderList and the adapter's
 * list with the same list object, so row clicks and phone-icon clicks index the same data.
 */
package com.brameria.mall.addpackage.home;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brameria.mall.R;
import com.brameria.mall.application.SoftApplication;
import com.brameria.mall.framework.activity.BaseActivity;
import com.brameria.mall.framework.network.HttpRequestAsyncTask;
import com.brameria.mall.framework.network.Request;
import com.brameria.mall.framework.network.RequestMaker;
import com.brameria.mall.framework.spfs.SharedPrefHelper;
import com.brameria.mall.login.bean.Store;
import com.brameria.mall.newfuncition.shop.activity.BusinessHomeActivity;
import com.brameria.mall.util.NetUtil;
import com.brameria.mall.widget.CustomDialog;
import com.brameria.mall.widget.XListView;
import com.brameria.mall.widget.expandtabview.ExpandTabView;
import com.brameria.mall.widget.expandtabview.ViewLeft;
import com.brameria.mall.widget.expandtabview.ViewRight;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 按商铺类型查找商铺
 * 
 */
public class ShopCategoryActivity extends BaseActivity {

	private TextView titleText;
	private ExpandTabView expandTabView;
	private ViewLeft viewLeft;
	private ViewRight viewRight;

	/**
	 * Holds the two panels in tab order, left at index 0 and right at index 1; getPositon turns a
	 * panel into its tab index using this order.
	 */
	private ArrayList<View> mViewArray = new ArrayList<View>();
	private XListView xListView;

	private int page = 1;
	/**
	 * Category filter code sent with every list request; it starts as "0", is overwritten from the
	 * intent, then changes to the id picked in the left panel.
	 */
	private String category = "0";
	/**
	 * Last list received from the server; item clicks index it with position - 1 because the list
	 * header takes position 0.
	 */
	List<ShopData> orderList;
	private ShopCategoryAdapter adapter;
	/**
	 * Sort code sent with every list request; it starts at "1" and changes to the id picked in the
	 * right panel.
	 */
	private String ordertype = "1";

	private ImageView imv_search;
	private ImageView imv_noexist;// 空数据

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_shop_category);
	}

	@Override
	public void dealLogicBeforeInitView() {
		// Reads the category here because initView needs it to pick the title and the left panel's
		// selection.
		category = getIntent().getStringExtra("category");
	}

	@Override
	public void initView() {
		titleText = (TextView) findViewById(R.id.titleText);
		imv_noexist = (ImageView) findViewById(R.id.imv_noexist);
		orderList = new ArrayList<ShopData>();
		adapter = new ShopCategoryAdapter(this);
		// Adapter positions have no header offset, so the position from the adapter indexes its
		// list directly.
		adapter.setListener(new ShopCategoryAdapter.OnTelephoneIconClickListener11() {

			@Override
			public void onTelephoneIconClick11(final int position) {
				List<ShopData> shopDataList = adapter.getShopDataList();
				if (shopDataList != null && shopDataList.size() > 0) {
					ShopData shopData = shopDataList.get(position);
					if (shopData != null) {
						// Only shops whose isfrozen is exactly "n" get the dialog; "y", null or
						// any other value do nothing. Before the dialog opens, an analytics event
						// records the shop's mobile number.
						if ("n".equals(shopData.isfrozen)) {
							Store store = shopData.businessuser;
							HashMap<String, String> map = new HashMap<String, String>();
							map.put("phonenum", store.shopmobile);
							MobclickAgent.onEvent(ShopCategoryActivity.this, "telephone", map);
							showCallDialog(store);
						}
					}
				}
			}
		});
		expandTabView = (ExpandTabView) findViewById(R.id.expandtab_view);
		viewLeft = new ViewLeft(this);
		viewRight = new ViewRight(this);

		findViewById(R.id.ll_back).setOnClickListener(this);
		imv_search = (ImageView) findViewById(R.id.imv_search);
		imv_search.setOnClickListener(this);

		// Codes "1" to "4" set the matching title and panel text, and a left-panel selection index
		// equal to the code, e.g. "3" selects index 3. Any other code leaves the layout defaults.
		if (category.equals("1")) {
			titleText.setText("超市便利");
			viewLeft.setShowText("超市便利");
			viewLeft.setSelection(1);
		} else if (category.equals("2")) {
			titleText.setText("果蔬生鲜");
			viewLeft.setShowText("果蔬生鲜");
			viewLeft.setSelection(2);
		} else if (category.equals("3")) {
			titleText.setText("美食外卖");
			viewLeft.setShowText("美食外卖");
			viewLeft.setSelection(3);
		} else if (category.equals("4")) {
			titleText.setText("便民服务");
			viewLeft.setShowText("便民服务");
			viewLeft.setSelection(4);
		}
		// The sort panel always starts on its first entry.
		viewRight.setSelection(0);
	}
	
	private void showCallDialog(Store store) {
		final CustomDialog showNumberDialog = new CustomDialog(ShopCategoryActivity.this, R.layout.call_merchant_dialog, R.style.Theme_dialog);

		Button btn_call_confirm = (Button) showNumberDialog.findViewById(R.id.btn_call_confirm);
		Button btn_call_cancel = (Button) showNumberDialog.findViewById(R.id.btn_call_cancel);
		final TextView tv_phone_number = (TextView) showNumberDialog.findViewById(R.id.tv_phone_number);
		// Shows the mobile number when it is non-null and otherwise the fixed-line number, so a
		// shop with only a fixed line still gets a number.
		if (store.shopmobile != null) {
			tv_phone_number.setText(store.shopmobile);
		} else {
			tv_phone_number.setText(store.shopfixed);
		}
		btn_call_confirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showNumberDialog.dismiss();
				// Reads the number back from the view, so the call goes to exactly the number the
				// user saw. ACTION_CALL places the call directly instead of opening the dialer.
				String strMobile = tv_phone_number.getText().toString();
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + strMobile));
				startActivity(intent);
			}
		});
		btn_call_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showNumberDialog.dismiss();

			}
		});
		showNumberDialog.show();
	}

	@Override
	public void dealLogicAfterInitView() {
		// The add order sets the tab indexes, and it must line up with the label order in
		// mTextArray below.
		mViewArray.add(viewLeft);
		mViewArray.add(viewRight);
		ArrayList<String> mTextArray = new ArrayList<String>();
		mTextArray.add("分类");
		mTextArray.add("排序");
		expandTabView.setValue(mTextArray, mViewArray);
		// Replaces the generic tab labels with the panels' current text, so a category preset in
		// initView shows on the first tab.
		expandTabView.setTitle(viewLeft.getShowText(), 0);
		expandTabView.setTitle(viewRight.getShowText(), 1);

		initListener();

		xListView = (XListView) findViewById(R.id.xListView);
		// Paging is off. onLoadMore does nothing and each fetch replaces the whole list.
		xListView.setPullLoadEnable(false);
		xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position 0 is the list header; ignore header and footer clicks
				if (position <= 0 || orderList == null || position > orderList.size()) {
					return;
				}
				// Unlike the phone icon, which requires "n", a row opens for any isfrozen value
				// except "y", including null.
				if (!"y".equals(orderList.get(position - 1).isfrozen)) {
					// The store is set from orderList and again at the next step from the
					// adapter's list; both hold the same list object after a response.
					SoftApplication.setCurrentStore(orderList.get(position - 1).businessuser);
					List<ShopData> shopDataListAdapter = adapter.getShopDataList();
					if (shopDataListAdapter != null && shopDataListAdapter.size() >= position) {
						if (position > 0) {
							ShopData shop = shopDataListAdapter.get(position - 1);
							Intent intent = new Intent();
							SoftApplication.setCurrentStore(shop.businessuser);
							intent.putExtra("shopnum", shop.businessuser.businessno);
							intent.putExtra("shopname", shop.businessuser.shopname);
							intent.putExtra("shopdata", shop);
							intent.setClass(ShopCategoryActivity.this, BusinessHomeActivity.class);
							startActivity(intent);
						}
					}
				}
			}
		});
		xListView.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				// When offline, the refresh spinner just stops, with no toast and no request.
				if (!NetUtil.isNetDeviceAvailable(softApplication)) {
					xListView.stopRefresh();
				} else {
					page = 1;
					getOnfreshList();
				}

			}

			@Override
			public void onLoadMore() {

			}

		});
		xListView.setPullLoadEnable(false);

		// Initial fetch with the category from the intent and the default sort "1".
		getList();
	}

	@Override
	public void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.ll_back:
			finish();
			break;
		case R.id.imv_search:
			Intent search = new Intent(ShopCategoryActivity.this,HomeSearchGoodsActivity.class);
			startActivity(search);
			break;
		}
	}

	private void initListener() {

		viewLeft.setOnSelectListener(new ViewLeft.OnSelectListener() {
			@Override
			public void getValue(String id, String showText) {
				// Besides reloading, the page title follows the chosen category text.
				onRefresh(viewLeft, showText, id);
				titleText.setText(showText);
			}
		});

		viewRight.setOnSelectListener(new ViewRight.OnSelectListener() {

			@Override
			public void getValue(String id, String showText) {
				onRefresh1(viewRight, showText, id);
			}
		});

	}

	/**
	 * Closes the open panel. Its tab title and category change only when the chosen text differs
	 * from the current title. It reloads either way, so picking the same entry again refetches
	 * with the same filter.
	 */
	private void onRefresh(View view, String showText, String id) {
		expandTabView.onPressBack();
		int position = getPositon(view);
		if (position >= 0 && !expandTabView.getTitle(position).equals(showText)) {
			expandTabView.setTitle(showText, position);
			category = id;
		}
		getList();
	}

	/**
	 * Same steps as onRefresh, but the chosen id goes to ordertype.
	 */
	private void onRefresh1(View view, String showText, String id) {
		expandTabView.onPressBack();
		int position = getPositon(view);
		if (position >= 0 && !expandTabView.getTitle(position).equals(showText)) {
			expandTabView.setTitle(showText, position);
			ordertype = id;
		}
		getList();
	}

	/**
	 * Compares by identity and returns -1 for a view that is not a panel, which makes the callers
	 * skip the title and filter update.
	 */
	private int getPositon(View tView) {
		for (int i = 0; i < mViewArray.size(); i++) {
			if (mViewArray.get(i) == tView) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public void onBackPressed() {
		// When onPressBack returns true, back only closes the open panel; when it returns false,
		// the activity finishes.
		if (!expandTabView.onPressBack()) {
			finish();
		}
	}

	/**
	 * 获取店铺列表
	 */
	private void getList() {
		// Offline shows a toast and sends nothing; with no logged-in user nothing happens at all.
		if (!NetUtil.isNetDeviceAvailable(softApplication)) {
			showToast(R.string.network_is_not_available);
		} else if (softApplication.getUserInfo() != null) {
			String userid = softApplication.getUserInfo().userid;
			String telephone = softApplication.getUserInfo().telephone;
			String password = SharedPrefHelper.getInstance().getLoginPassword();
			Double latitude = Double.valueOf(SharedPrefHelper.getInstance().getLatitude());
			Double longitude = Double.valueOf(SharedPrefHelper.getInstance().getLongitude());
			String categroy = category;
			String ordertype = this.ordertype;
			Request request = RequestMaker.getInstance().getShopCategoryListRequest(userid, telephone, password, latitude, longitude, categroy, ordertype);
			getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<ShopCategoryListResponse>() {

				@Override
				public void onComplete(ShopCategoryListResponse result, String resultString) {
					// Runs before the result checks, so the dialog also closes for a null or
					// failed response.
					dismissProgressDialog();
					if (result != null) {
						if (result.success) {
							if (result.dataList != null) {
								// orderList and the adapter take the same list, which keeps click
								// positions consistent with what is shown.
								orderList = result.dataList;
								adapter.setShopDataList(result.dataList);
								xListView.setAdapter(adapter);
								// An empty list swaps the list for the empty-state image; a null
								// dataList below does the same.
								if (result.dataList.size() == 0) {
									xListView.setVisibility(View.GONE);
									imv_noexist.setVisibility(View.VISIBLE);
								} else {
									xListView.setVisibility(View.VISIBLE);
									imv_noexist.setVisibility(View.GONE);
								}

								adapter.notifyDataSetChanged();

							} else {
								xListView.setVisibility(View.GONE);
								imv_noexist.setVisibility(View.VISIBLE);
								xListView.setPullLoadEnable(false);
							}
						} else {
							// A failed result shows the server's message; a null result is ignored
							// with no feedback.
							showToast(result.returnmessage);
						}
					}
				}
			});
		}
	}

	/**
	 * Same request and handling as getList, but it skips the network check because onRefresh
	 * already did it, and it ends the pull-to-refresh animation instead of closing the progress
	 * dialog.
	 */
	private void getOnfreshList() {
		if (softApplication.getUserInfo() != null) {
			String userid = softApplication.getUserInfo().userid;
			String telephone = softApplication.getUserInfo().telephone;
			String password = SharedPrefHelper.getInstance().getLoginPassword();
			Double latitude = Double.valueOf(SharedPrefHelper.getInstance().getLatitude());
			Double longitude = Double.valueOf(SharedPrefHelper.getInstance().getLongitude());
			String categroy = category;
			String ordertype = this.ordertype;
			Request request = RequestMaker.getInstance().getShopCategoryListRequest(userid, telephone, password, latitude, longitude, categroy, ordertype);
			getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<ShopCategoryListResponse>() {

				@Override
				public void onComplete(ShopCategoryListResponse result, String resultString) {

					xListView.stopRefresh();
					if (result != null) {
						if (result.success) {
							if (result.dataList != null) {
								orderList = result.dataList;
								adapter.setShopDataList(result.dataList);
								xListView.setAdapter(adapter);
								if (result.dataList.size() == 0) {
									xListView.setVisibility(View.GONE);
									imv_noexist.setVisibility(View.VISIBLE);
								} else {
									xListView.setVisibility(View.VISIBLE);
									imv_noexist.setVisibility(View.GONE);
								}
								adapter.notifyDataSetChanged();
							} else {
								xListView.setVisibility(View.GONE);
								imv_noexist.setVisibility(View.VISIBLE);
								adapter.notifyDataSetChanged();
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

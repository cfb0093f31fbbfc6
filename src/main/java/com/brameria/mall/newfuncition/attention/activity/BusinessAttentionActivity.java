/*
 * Shows the user's followed shops as a paged, pull-to-refresh list and lets the user open a shop
 * or call it. Three loaders send the same request, built from the stored user id, phone, password
 * and the page field. getAttention and the refresh path replace the shown rows with the returned
 * page, while load-more appends to them. Each successful reply updates the header count, switches
 * between the empty view and the list, and turns load-more off once a page comes back short.
 * onResume resets to page 1 and reloads.
 */
package com.brameria.mall.newfuncition.attention.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.brameria.mall.R;
import com.brameria.mall.application.SoftApplication;
import com.brameria.mall.framework.activity.BaseActivity;
import com.brameria.mall.framework.network.HttpRequestAsyncTask;
import com.brameria.mall.framework.network.Request;
import com.brameria.mall.framework.network.RequestMaker;
import com.brameria.mall.framework.spfs.SharedPrefHelper;
import com.brameria.mall.nearby.bean.NearbyBusiness;
import com.brameria.mall.nearby.bean.NearbyBusinessListResponse;
import com.brameria.mall.newfuncition.attention.adapter.BusinessAttentionAdapter;
import com.brameria.mall.util.NetUtil;
import com.brameria.mall.widget.CustomDialog;
import com.brameria.mall.widget.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * @className BusinessAttentionActivity 商家关注
 */
public class BusinessAttentionActivity extends BaseActivity {

	/* 加载更多 */
	private XListView listView;
	private BusinessAttentionAdapter adapter;
	/**
	 * Rows currently shown. It is replaced by each first-page reply, grown in place by load-more,
	 * and handed to the adapter after each change.
	 */
	private List<NearbyBusiness> businesseList;
	/**
	 * Sent with every list request; filled in dealLogicAfterInitView before the first load.
	 */
	private String userid;
	private String telephone;
	private String password;
	/**
	 * 1-based page to request. Refresh and onResume reset it to 1, and load-more increments it
	 * before each request.
	 */
	private int page = 1;
	/**
	 * Header row above the list that shows the total number of followed shops.
	 */
	private TextView pageInfo;
	/**
	 * Empty-state view; showAttentionView keeps exactly one of it and haveAttention visible.
	 */
	private View noneAttention;
	private View haveAttention;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.new_business_attention);
	}

	@Override
	public void dealLogicBeforeInitView() {
		adapter = new BusinessAttentionAdapter(this);
		businesseList = new ArrayList<NearbyBusiness>();
		// 共关注0个商家
		pageInfo = new TextView(this);
		// Built here because initView adds it as a list header and relies on it already existing.
		pageInfo.setWidth(getScreenWidth());
		pageInfo.setGravity(Gravity.LEFT);
		pageInfo.setPadding(30, 8, 0, 8);
		// Placeholder text until the first successful reply writes the real total.
		pageInfo.setText("共关注0个商家");

		// The adapter reports a phone icon tap by its index in the adapter's own list, so no
		// header offset is applied here, unlike in the item click handler.
		adapter.setListener(new BusinessAttentionAdapter.OnTelephoneIconClickListener() {

			@Override
			public void onTelephoneIconClick(int position) {
				List<NearbyBusiness> currentList = adapter.getBusinesseList();
				// Ignores taps while no rows are loaded.
				if (currentList != null && currentList.size() > 0) {
					NearbyBusiness nearbyBusiness = currentList.get(position);
					if (nearbyBusiness != null) {
						showCallMerchantDialog(nearbyBusiness);
					}
				}
			}
		});

	}

	@Override
	public void initView() {
		/* 加载更多 */
		listView = (XListView) findViewById(R.id.list_attention_business);
		listView.addHeaderView(pageInfo);
		findViewById(R.id.attention_back).setOnClickListener(this);
		noneAttention = findViewById(R.id.none_attention);
		haveAttention = findViewById(R.id.hava_attention);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				List<NearbyBusiness> currentList = adapter.getBusinesseList();
				if (currentList != null) {
					// the list's own header and the page info header come first
					int index = position - 2;
					// Taps on either header give an index below 0 and are ignored; for example,
					// position 2 maps to index 0 and opens the first shop.
					if (index < 0) {
						return;
					}
					NearbyBusiness nearbyBusiness = currentList.get(index);
					// The chosen shop is handed over through the application object, not through
					// intent extras.
					SoftApplication.setNearbyBusiness(nearbyBusiness);
					Intent intent = new Intent(BusinessAttentionActivity.this, AttentiveFragmentActivity.class);
					startActivity(intent);
				}
			}
		});

		listView.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				// Offline: the pull indicator is closed and no request is sent.
				if (!NetUtil.isNetDeviceAvailable(softApplication)) {
					listView.stopRefresh();
				} else {
					// Refresh always starts over from the first page.
					page = 1;
					getOnRefreshNearbyBusinessList();
				}
			}

			@Override
			public void onLoadMore() {
				if (!NetUtil.isNetDeviceAvailable(softApplication)) {
					listView.stopLoadMore();
				} else {
					// The page is advanced before the request, so this asks for the page after the
					// last one loaded.
					page++;
					getOnMoreNearbyBusinessList();
				}
			}
		});
	}

	@Override
	public void dealLogicAfterInitView() {
		// getUserInfo must already return a user here; the three fields set now are read by every
		// loader.
		userid = softApplication.getUserInfo().userid;
		telephone = softApplication.getUserInfo().telephone;
		password = SharedPrefHelper.getInstance().getLoginPassword();
		// page is still 1 at this point on first creation.
		getAttention();

	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.attention_back:
			finish();
			break;
		}

	}

	/**
	 * 
	 * @Title: getOnRefreshNearbyBusinessList
	 * @Description: 获取商家列表（下拉刷新）
	 */
	private void getOnRefreshNearbyBusinessList() {
		if (!NetUtil.isNetDeviceAvailable(SoftApplication.softApplication)) {
			showToast(R.string.network_is_not_available);
		} else {
			Request request = RequestMaker.getInstance().getBusinessAttentionRequest(userid, telephone, password, page);
			getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<NearbyBusinessListResponse>() {
				@Override
				public void onComplete(NearbyBusinessListResponse result, String resultString) {
					// The indicator is closed before the reply is checked, so it stops even on a
					// null or failed result.
					listView.stopRefresh();
					if (result != null) {
						if (result.success) {
							pageInfo.setText("共关注" + result.totalcount + "个商家");
							showAttentionView(result.totalcount);

							if (result.nearbyBusinesses != null) {
								// Takes over the response's own list object; later load-more
								// appends into that same list.
								businesseList = result.nearbyBusinesses;
								adapter.setBusinesseList(businesseList);
								// The adapter is attached to the list here, in getAttention, so no
								// rows show before a successful reply.
								listView.setAdapter(adapter);
								adapter.notifyDataSetChanged();
								// The number of rows received is compared with pagecount. With
								// pagecount 10, a page of 7 rows turns load-more off, while a page
								// of 10 leaves it on.
								if (result.nearbyBusinesses.size() < result.pagecount) {
									listView.setPullLoadEnable(false);
								} else {
									listView.setPullLoadEnable(true);
								}
							}
						} else {
							// A failed reply shows the server message; a null result shows
							// nothing.
							showToast(result.returnmessage);
						}
					}
				}
			});
		}
	}

	/**
	 * 
	 * @Title: getOnMoreNearbyBusinessList
	 * @Description: 获取商家列表（上拉加载更多）
	 */
	private void getOnMoreNearbyBusinessList() {
		if (!NetUtil.isNetDeviceAvailable(SoftApplication.softApplication)) {
			showToast(R.string.network_is_not_available);
		} else {
			Request request = RequestMaker.getInstance().getBusinessAttentionRequest(userid, telephone, password, page);
			getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<NearbyBusinessListResponse>() {
				@Override
				public void onComplete(NearbyBusinessListResponse result, String resultString) {
					// Closes the load-more footer whatever the outcome.
					listView.stopLoadMore();
					if (result != null) {
						if (result.success) {
							pageInfo.setText("共关注" + result.totalcount + "个商家");
							showAttentionView(result.totalcount);
							if (result.nearbyBusinesses != null) {
								// Appends to the existing rows; the adapter is notified but not
								// reattached.
								businesseList.addAll(result.nearbyBusinesses);
								adapter.setBusinesseList(businesseList);
								adapter.notifyDataSetChanged();
								// Uses the same short-page rule as refresh, applied to this page's
								// row count only.
								if (result.nearbyBusinesses.size() < result.pagecount) {
									listView.setPullLoadEnable(false);
								} else {
									listView.setPullLoadEnable(true);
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
	 * 
	 * @Title: getAttention
	 * @Description: 获取商家列表
	 */
	public void getAttention() {
		if (!NetUtil.isNetDeviceAvailable(SoftApplication.softApplication)) {
			showToast(R.string.network_is_not_available);
		} else {
			Request request = RequestMaker.getInstance().getBusinessAttentionRequest(userid, telephone, password, page);
			getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<NearbyBusinessListResponse>() {
				@Override
				public void onComplete(NearbyBusinessListResponse result, String resultString) {
					// Handled like a refresh: the rows are replaced and the refresh indicator is
					// closed.
					listView.stopRefresh();
					if (result != null) {
						if (result.success) {
							pageInfo.setText("共关注" + result.totalcount + "个商家");
							showAttentionView(result.totalcount);
							if (result.nearbyBusinesses != null) {
								businesseList = result.nearbyBusinesses;
								adapter.setBusinesseList(businesseList);
								// The first successful load is where the adapter gets attached to
								// the list.
								listView.setAdapter(adapter);
								adapter.notifyDataSetChanged();
								if (result.nearbyBusinesses.size() < result.pagecount) {
									listView.setPullLoadEnable(false);
								} else {
									listView.setPullLoadEnable(true);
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
	 * 
	 * @Title: showCallMerchantDialog
	 * @Description: 拨打商家电话对话框
	 */
	private void showCallMerchantDialog(final NearbyBusiness business) {
		final CustomDialog showNumberDialog = new CustomDialog(this, R.layout.call_merchant_dialog,
				R.style.Theme_dialog);
		Button btn_call_confirm = (Button) showNumberDialog.findViewById(R.id.btn_call_confirm);
		Button btn_call_cancel = (Button) showNumberDialog.findViewById(R.id.btn_call_cancel);
		final TextView tv_phone_number = (TextView) showNumberDialog.findViewById(R.id.tv_phone_number);
		// Prefers the mobile number and falls back to the fixed line; business.store must be
		// non-null.
		if (business.store.shopmobile != null) {
			tv_phone_number.setText(business.store.shopmobile);
		} else {
			tv_phone_number.setText(business.store.shopfixed);
		}
		btn_call_confirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showNumberDialog.dismiss();
				// The number is read back from the dialog text when the confirm button is tapped.
				String strMobile = tv_phone_number.getText().toString();
				// ACTION_CALL places the call directly instead of opening the dialer, which
				// Android permits only with the CALL_PHONE permission.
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

	/**
	 * 
	 * @Title: showAttentionView
	 * @Description: 店铺关注与未关注之间的切换
	 */
	private void showAttentionView(int totalCount) {
		// A count of 0 or less shows the empty view; any count above 0 shows the list.
		if (totalCount > 0) {
			noneAttention.setVisibility(View.GONE);
			haveAttention.setVisibility(View.VISIBLE);
		} else {
			noneAttention.setVisibility(View.VISIBLE);
			haveAttention.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Returning to this screen drops any appended pages and reloads page 1, and getAttention
		// replaces the rows.
		page = 1;
		getAttention();
	}
}

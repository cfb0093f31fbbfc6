/*
 * Shows the logged-in user's recent mall orders with their delivery progress in an expandable
 * list. The list reloads through getLastShopOrder on creation, on each later resume, and after
 * results from the payment, review and detail pages. getLastShopOrder checks the busy flag, the
 * network and the login, then sends the request. On success it patches missing fields with
 * fillDefaults, hands the response to the adapter and expands every group. Results arrive through
 * onTabActivityResult from the tab host, or through onActivityResult when the page runs on its
 * own; both paths use the same request codes.
 */
package com.brameria.mall;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.brameria.mall.addpackage.OnTabActivityResultListener;
import com.brameria.mall.addpackage.shoporder.ShopOrderDetailActivity;
import com.brameria.mall.framework.activity.BaseActivity;
import com.brameria.mall.framework.network.HttpRequestAsyncTask;
import com.brameria.mall.framework.network.Request;
import com.brameria.mall.framework.network.RequestMaker;
import com.brameria.mall.framework.spfs.SharedPrefHelper;
import com.brameria.mall.login.bean.UserInfo;
import com.brameria.mall.mineorder.activity.MineOrderActivity;
import com.brameria.mall.util.NetUtil;

import java.util.ArrayList;

/**
 * 最近订单(ShopOrderActivity 的子页面): 订单和配送进度, 可去支付、去评价, 点订单看详情。
 * 评价(222)、余额支付(333)、支付宝(444)、微信(555)、订单详情(1234) 返回后刷新。
 */
public class LastShopOrderActivity extends BaseActivity implements OnTabActivityResultListener {

	/** 订单详情 */
	private static final int REQUEST_DETAIL = 1234;

	private ExpandableListView elv_last_order;
	private TextView tv_empty;
	/**
	 * Receives the whole response in getLastShopOrder; the group click handler reads its group
	 * count and order list.
	 */
	private LastShopOrderAdapter adapter;
	private String fromPage;
	// 请求中, 不重复请求
	private boolean isLoading = false;
	/**
	 * Cleared by the first onResume, so only later resumes trigger the silent refresh; the first
	 * load is started from dealLogicAfterInitView instead.
	 */
	private boolean isFirstResume = true;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_last_shop_order);
	}

	@Override
	public void dealLogicBeforeInitView() {
		fromPage = getIntent().getStringExtra("fromPage");
		adapter = new LastShopOrderAdapter(this);
	}

	@Override
	public void initView() {
		View ll_back = findViewById(R.id.ll_back);
		ll_back.setOnClickListener(this);
		// 从"我的订单"进来才有返回键
		ll_back.setVisibility(MineOrderActivity.class.getName().equals(fromPage) ? View.VISIBLE : View.GONE);
		tv_empty = (TextView) findViewById(R.id.tv_empty);
		elv_last_order = (ExpandableListView) findViewById(R.id.elv_last_order);
		elv_last_order.setGroupIndicator(null);
		// 配送进度一直展开, 点击不收起; 点订单打开订单详情, 回来后刷新
		elv_last_order.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				// Only groups strictly between the first and the last open a detail page. Group i
				// maps to order i-1 in the adapter's list, so group 1 opens the first order. The
				// click is consumed for every group, including the skipped ones.
				if (groupPosition > 0 && groupPosition < adapter.getGroupCount() - 1) {
					Intent intent = new Intent(LastShopOrderActivity.this, ShopOrderDetailActivity.class);
					intent.putExtra("ordersn", adapter.getSubShopOrderList().get(groupPosition - 1).ordersn);
					startActivityForResult(intent, REQUEST_DETAIL);
				}
				return true;
			}
		});
	}

	@Override
	public void dealLogicAfterInitView() {
		elv_last_order.setAdapter(adapter);
		getLastShopOrder(true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 回到本页时静默刷新(别处可能下了单或付了款)
		if (isFirstResume) {
			isFirstResume = false;
		} else {
			getLastShopOrder(false);
		}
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
	 * 获取最近订单
	 * @param showDialog 是否显示加载框和提示
	 */
	private void getLastShopOrder(final boolean showDialog) {
		// A call made while a request is in flight is dropped, including refreshes triggered by
		// returned results.
		if (isLoading) {
			return;
		}
		if (!NetUtil.isNetDeviceAvailable(softApplication)) {
			if (showDialog) {
				showToast(R.string.network_is_not_available);
			}
			return;
		}
		// Without a login no request is sent, and the empty text replaces the list.
		if (!softApplication.isLogin()) {
			showEmpty(true);
			return;
		}
		UserInfo userInfo = softApplication.getUserInfo();
		String password = SharedPrefHelper.getInstance().getLoginPassword();
		Request request = RequestMaker.getInstance().getLastShopOrderRequest(userInfo.userid, userInfo.telephone,
				password);
		// Set only when the request is about to go out, so the early returns above never leave the
		// flag stuck; the callback clears it on every outcome.
		isLoading = true;
		if (showDialog) {
			// 嵌在标签页里, 对话框挂在父页面上
			showProgressDialog("正在加载最近订单...", getParent());
		}
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<LastShopOrderResponse>() {

			@Override
			public void onComplete(LastShopOrderResponse result, String resultString) {
				isLoading = false;
				dismissProgressDialog();
				// A null result is reported only on loads that show the dialog; silent refreshes
				// keep the current list unchanged.
				if (result == null) {
					if (showDialog) {
						showToast(R.string.server_error);
					}
					return;
				}
				if (result.success) {
					// A missing order list becomes an empty one, so fillDefaults, the adapter and
					// the empty check all see a list.
					if (result.lastShopOrderList == null) {
						result.lastShopOrderList = new ArrayList<LastShopOrder>();
					}
					fillDefaults(result);
					adapter.setShopOrderDetailResponse(result);
					adapter.notifyDataSetChanged();
					// Every group is expanded again after each data change, so the progress rows
					// stay visible.
					for (int i = 0; i < adapter.getGroupCount(); i++) {
						elv_last_order.expandGroup(i);
					}
					showEmpty(result.lastShopOrderList.isEmpty());
				} else if (showDialog) {
					showToast(result.returnmessage);
				}
			}
		});
	}

	/**
	 * 适配器直接取用的字段补上默认值, 缺字段时不至于崩溃
	 */
	private void fillDefaults(LastShopOrderResponse result) {
		for (LastShopOrder order : result.lastShopOrderList) {
			if (order.sellprice == null) {
				order.sellprice = 0d;
			}
			if (order.state == null) {
				order.state = "";
			}
			if (order.isreview == null) {
				order.isreview = "";
			}
			if (order.subLastShopOrderList != null) {
				for (SubLastShopOrder step : order.subLastShopOrderList) {
					// 时间只显示最后一个空格之后的部分, 没有空格时整段显示
					if (step.processtime == null) {
						step.processtime = " ";
					} else if (step.processtime.indexOf(' ') < 0) {
						// For example "12:30" becomes " 12:30", so the part after the last space
						// is still the whole value; a null becomes a single space and shows
						// nothing.
						step.processtime = " " + step.processtime;
					}
					if (step.processdesc == null) {
						step.processdesc = "";
					}
				}
			}
		}
	}

	/**
	 * Exactly one of the empty text and the list is visible at a time.
	 */
	private void showEmpty(boolean isEmpty) {
		tv_empty.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
		elv_last_order.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
	}

	@Override
	public void onTabActivityResult(int requestCode, int resultCode, Intent data) {
		// Any of these codes reloads with the dialog, whatever the resultCode.
		switch (requestCode) {
		case 222: // 评价
		case 333: // 余额支付
		case 444: // 支付宝
		case 555: // 微信
		case REQUEST_DETAIL: // 订单详情
			getLastShopOrder(true);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results passed on here use the same codes as the tab host's path, so a standalone page
		// refreshes exactly like an embedded one.
		super.onActivityResult(requestCode, resultCode, data);
		// 单独打开时结果直接到这里
		onTabActivityResult(requestCode, resultCode, data);
	}
}

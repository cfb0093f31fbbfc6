/*
 * Base class for order detail screens. It finds the ExpandableListView lazily, first by
 * android.R.id.list and otherwise by a depth-first search of the window's view tree. It then
 * caches the view and registers itself as the group-collapse listener. CancelOrder asks for
 * confirmation and sends the cancel request through getNetWorkDate. On success it flags the order
 * list for refresh and closes the given activity with RESULT_OK.
 */
package com.brameria.mall.mineorder.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.brameria.mall.R;
import com.brameria.mall.framework.activity.BaseActivity;
import com.brameria.mall.framework.bean.SubBaseResponse;
import com.brameria.mall.framework.network.HttpRequestAsyncTask;
import com.brameria.mall.framework.network.Request;
import com.brameria.mall.framework.network.RequestMaker;
import com.brameria.mall.framework.spfs.SharedPrefHelper;
import com.brameria.mall.util.NetUtil;

/**
 * 订单详情的基类: 取消订单, 以及像 ExpandableListActivity 那样操作布局里 id 为
 * android.R.id.list 的 ExpandableListView。
 */
public abstract class BaseOrderDetailActivity extends BaseActivity implements ExpandableListView.OnGroupCollapseListener {

	/**
	 * Set by the first lookup that finds a list; while the layout has none, it stays null and
	 * every call searches again.
	 */
	private ExpandableListView mList;

	/**
	 * 布局里的 ExpandableListView(id 为 android.R.id.list)
	 */
	public ExpandableListView getExpandableListView() {
		// Can return null when the layout holds no ExpandableListView.
		ensureList();
		return mList;
	}

	/**
	 * 给列表设置适配器
	 */
	public void setListAdapter(ExpandableListAdapter adapter) {
		ensureList();
		// When there is no list, the adapter is dropped without any message.
		if (mList != null) {
			mList.setAdapter(adapter);
		}
	}

	@Override
	public void onGroupCollapse(int groupPosition) {
	}

	private void ensureList() {
		if (mList != null) {
			return;
		}
		// This must run after the content view is set; before that both lookups find nothing.
		mList = (ExpandableListView) findViewById(android.R.id.list);
		if (mList == null) {
			// 没有 android.R.id.list 时, 取布局里第一个 ExpandableListView
			mList = findExpandableListView(getWindow().getDecorView());
		}
		if (mList != null) {
			mList.setOnGroupCollapseListener(this);
		}
	}

	/**
	 * Searches depth-first in pre-order. It returns the view itself if it matches, otherwise the
	 * first match among its children in child order, or null.
	 */
	private static ExpandableListView findExpandableListView(View view) {
		if (view instanceof ExpandableListView) {
			return (ExpandableListView) view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				ExpandableListView list = findExpandableListView(group.getChildAt(i));
				if (list != null) {
					return list;
				}
			}
		}
		return null;
	}

	/**
	 * 取消订单(COMMAND_1046)
	 * @param activity 当前页面
	 * @param ordersn 订单号
	 * @param ordertype 订单类型, 原样发给服务器
	 */
	public void CancelOrder(final Activity activity, final String ordersn, final String ordertype) {
		// The request is sent only after the user confirms; the negative button just closes the
		// dialog.
		new AlertDialog.Builder(activity).setTitle("提示").setMessage("确定取消该订单吗？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						sendCancelOrderRequest(activity, ordersn, ordertype);
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).create().show();
	}

	private void sendCancelOrderRequest(final Activity activity, String ordersn, String ordertype) {
		if (!NetUtil.isNetDeviceAvailable(softApplication)) {
			showToast(R.string.network_is_not_available);
			return;
		}
		// A logged-out user gets neither a request nor a message.
		if (!softApplication.isLogin()) {
			return;
		}
		String userid = softApplication.getUserInfo().userid;
		String telephone = softApplication.getUserInfo().telephone;
		String password = SharedPrefHelper.getInstance().getLoginPassword();
		Request request = RequestMaker.getInstance().getCancelOrderRequest(userid, telephone, password, ordersn, ordertype);
		// The dialog is dismissed first thing in the callback, whatever the outcome.
		showProgressDialog("正在取消订单...");
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<SubBaseResponse>() {
			@Override
			public void onComplete(SubBaseResponse result, String resultString) {
				dismissProgressDialog();
				// A null result comes from a network, HTTP or parse failure. A parsed reply with
				// success false shows the server's returnmessage instead.
				if (result == null) {
					showToast("取消订单失败");
				} else if (result.success) {
					showToast("订单已取消");
					// 列表页回来时刷新
					softApplication.setStoreOrderRefresh(true);
					// This finishes the activity passed in, which need not be this one.
					activity.setResult(RESULT_OK);
					activity.finish();
				} else {
					showToast(result.returnmessage);
				}
			}
		});
	}

}

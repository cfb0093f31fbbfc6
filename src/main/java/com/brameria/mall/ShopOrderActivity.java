/*
 * Hosts the recent and history order pages as embedded activities inside an ActivityGroup,
 * switching between them with a radio group. Each switch goes through showChild, which restarts
 * the chosen page with the caller's fromPage extra, swaps its decor view into the container and
 * recolours the two tabs. Requests for results from the embedded pages are reissued by this host.
 * The results come back to onActivityResult, which hands them to the current page if it implements
 * OnTabActivityResultListener.
 */
package com.brameria.mall;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.brameria.mall.addpackage.OnTabActivityResultListener;
import com.brameria.mall.addpackage.shoporder.ShopHistoryOrderActivity;

/**
 * 商城订单: 两个标签页, 最近订单(LastShopOrderActivity) 和 历史订单(ShopHistoryOrderActivity)。
 * 主页第4个标签, 也由"我的订单"打开(fromPage 交给子页面, 子页面据此显示返回键)。
 * 子页面要结果的跳转都由本页发出, 结果在 onActivityResult 里转给当前子页面。
 */
public class ShopOrderActivity extends ActivityGroup {

	/**
	 * Ids under which LocalActivityManager tracks each embedded page.
	 */
	private static final String ID_LAST_ORDER = "lastShopOrder";
	private static final String ID_HISTORY_ORDER = "shopHistoryOrder";

	private LocalActivityManager manager;
	private LinearLayout container;
	private RadioGroup rg_order_tab;
	private RadioButton rb_last_order;
	private RadioButton rb_history_order;
	private String fromPage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_order);
		fromPage = getIntent().getStringExtra("fromPage");
		manager = getLocalActivityManager();
		container = (LinearLayout) findViewById(R.id.container);
		rg_order_tab = (RadioGroup) findViewById(R.id.rg_order_tab);
		rb_last_order = (RadioButton) findViewById(R.id.rb_last_order);
		rb_history_order = (RadioButton) findViewById(R.id.rb_history_order);
		rg_order_tab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.rb_last_order:
					showChild(ID_LAST_ORDER, LastShopOrderActivity.class);
					break;
				case R.id.rb_history_order:
					showChild(ID_HISTORY_ORDER, ShopHistoryOrderActivity.class);
					break;
				default:
					break;
				}
			}
		});
		// 默认显示最近订单
		rb_last_order.setChecked(true);
		// Checking the button fires the listener only if it was not already checked, so the recent
		// page is started here directly when nothing is showing yet.
		if (manager.getCurrentActivity() == null) {
			showChild(ID_LAST_ORDER, LastShopOrderActivity.class);
		}
	}

	/**
	 * 切换子页面; 每次切换都重新打开, 列表重新加载
	 */
	private void showChild(String id, Class<?> cls) {
		// fromPage is forwarded only when this host received one; a page started without it gets
		// null and hides its back button.
		Intent intent = new Intent(this, cls).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		if (fromPage != null) {
			intent.putExtra("fromPage", fromPage);
		}
		// The old page's view is removed before the new decor view is added, so the container
		// holds one page at a time.
		container.removeAllViews();
		View view = manager.startActivity(id, intent).getDecorView();
		container.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		boolean isLast = ID_LAST_ORDER.equals(id);
		// The shown tab is drawn red and the other grey.
		rb_last_order.setTextColor(getResources().getColor(isLast ? R.color._new_main_red : R.color._ordertextgrey));
		rb_history_order.setTextColor(getResources().getColor(isLast ? R.color._ordertextgrey : R.color._new_main_red));
	}

	/**
	 * 子页面的 startActivityForResult: 改由本页发出, 否则在标签页里嵌套两层时结果会丢失
	 */
	@Override
	public void startActivityFromChild(Activity child, Intent intent, int requestCode, Bundle options) {
		// Only real result requests are redirected; a negative code is a plain start and keeps the
		// default handling.
		if (requestCode >= 0) {
			startActivityForResult(intent, requestCode, options);
		} else {
			super.startActivityFromChild(child, intent, requestCode, options);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 转给当前子页面
		Activity current = manager.getCurrentActivity();
		// A current page that does not implement the listener gets no result.
		if (current instanceof OnTabActivityResultListener) {
			((OnTabActivityResultListener) current).onTabActivityResult(requestCode, resultCode, data);
		}
	}
}

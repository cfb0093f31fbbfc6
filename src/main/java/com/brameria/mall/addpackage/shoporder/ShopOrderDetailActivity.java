/*
 * Shows one purchased-goods order in a pull-to-refresh expandable list and drives its payment,
 * cancellation and evaluation actions. The order number is read from the launching intent before
 * the views are built. Each load sends that number with the user's credentials, stores the parsed
 * ShopOrderDetailResponse, hands it to the adapter, expands every group and then sets the bottom
 * bar from the order state. The click handlers read the stored response, so they depend on an
 * earlier load having succeeded. Reloads come from pulling the list, from returning from a
 * launched screen, and from a ShopDetailRefreshEvent posted while the activity is registered.
 */
package com.brameria.mall.addpackage.shoporder;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brameria.mall.R;
import com.brameria.mall.addpackage.PayTransitActivity;
import com.brameria.mall.addpackage.evaluation.ServiceEvaluationActivity;
import com.brameria.mall.addpackage.pulltorefresh.PullToRefreshBase;
import com.brameria.mall.addpackage.pulltorefresh.PullToRefreshExpandableListView;
import com.brameria.mall.framework.bean.SubBaseResponse;
import com.brameria.mall.framework.network.HttpRequestAsyncTask;
import com.brameria.mall.framework.network.Request;
import com.brameria.mall.framework.network.RequestMaker;
import com.brameria.mall.framework.spfs.SharedPrefHelper;
import com.brameria.mall.mineorder.activity.BaseOrderDetailActivity;
import com.brameria.mall.neighborhoodshops.activity.InputPayPasswordActivity;
import com.brameria.mall.util.NetUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ShopOrderDetailActivity extends BaseOrderDetailActivity {
	/** 下拉刷新ExpandableListView*/
	private PullToRefreshExpandableListView mPullRefreshListView;
	/** 当前显示详情的订单的订单号 */
	private String ordersn;
    private ImageView imv_arrow;
    private Button btn_pay,btn_cancel, btn_evaluation;
    private LinearLayout ll_back,ll_evaluation;
    private TextView tv_evaluation_show;
	/**
	 * The last successful detail load; it stays null until the first load succeeds and is read by
	 * the click handlers and changeBottomButton.
	 */
	private ShopOrderDetailResponse shopOrderDetailResponse;
	private ShopOrderDetailAdapter adapter;
    private RelativeLayout rl_bottom;
	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_shop_order_detail);
	}

	@Override
	public void dealLogicBeforeInitView() {
		// This has to be set before dealLogicAfterInitView, which sends the first request with
		// this value.
		ordersn = getIntent().getStringExtra("ordersn");
	}

	@Override
	public void initView() {
		mPullRefreshListView = (PullToRefreshExpandableListView) findViewById(R.id.pull_refresh_expandable_list);
		ll_back = (LinearLayout) findViewById(R.id.ll_back);
		btn_pay = (Button) findViewById(R.id.btn_pay);
		btn_cancel = (Button) findViewById(R.id.btn_cancel);
		btn_evaluation = (Button)findViewById(R.id.btn_evaluation);
		rl_bottom = (RelativeLayout)findViewById(R.id.rl_bottom);
		ll_evaluation = (LinearLayout) findViewById(R.id.ll_evaluation);
		ll_evaluation.setOnClickListener(this);
		btn_pay.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);
		btn_evaluation.setOnClickListener(this);
		imv_arrow = (ImageView) findViewById(R.id.imv_arrow);
		tv_evaluation_show = (TextView) findViewById(R.id.tv_evaluation_show);
	}

	@Override
	public void dealLogicAfterInitView() {
		ll_back.setOnClickListener(this);
		
		// The adapter has no order data until the first response arrives, so the list starts
		// empty.
		adapter = new ShopOrderDetailAdapter(this);
		setListAdapter(adapter);

		// A pull re-runs the same request, and its completion callback stops the refresh
		// indicator.
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ExpandableListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
				getShopOrderDetailList();
			}
		});
		getShopOrderDetailList();
		// RESULT_OK is set on every open, so the caller gets it even when the user only views the
		// order and leaves.
		setResult(RESULT_OK);
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		case R.id.btn_pay:// 立即支付
			// The payflag from the last load chooses the route: 1 goes to online payment with a
			// pay password, 3 to Alipay quick pay, and 4 to WeChat quick pay. Any other value does
			// nothing.
			String choosePayFlag = shopOrderDetailResponse.payflag;
			if ("1".equals(choosePayFlag)) {
				// 在线订单
				Intent intent = new Intent(ShopOrderDetailActivity.this, InputPayPasswordActivity.class);
				intent.putExtra("money",shopOrderDetailResponse.sellprice);
				intent.putExtra("fromPage", ShopOrderDetailActivity.class.getName());//记录来源页面
				// The pay-password screen receives every sub-order number, so an order split over
				// two sub-shops gives a two-element list. The third-party routes get only the
				// parent order number.
				ArrayList<String> list = new ArrayList<String>();
				for (int i = 0; i < shopOrderDetailResponse.subshoporderList.size(); i++) {
					list.add(shopOrderDetailResponse.subshoporderList.get(i).ordersn);
				}
				intent.putStringArrayListExtra("orderlist", list);
				startActivity(intent);
				// finish() removes this screen once payment has been launched, so returning from
				// payment does not land on it.
				finish();
			} else if ("3".equals(choosePayFlag)) {
				// 支付宝快捷支付
				Intent intent = new Intent(ShopOrderDetailActivity.this, PayTransitActivity.class);
				intent.putExtra("tordersn", shopOrderDetailResponse.ordersn);
				intent.putExtra("thirdtype","zhifubao");
				startActivity(intent);
				finish();
			} else if ("4".equals(choosePayFlag)) {
				// 微信快捷支付
				Intent intent = new Intent(ShopOrderDetailActivity.this, PayTransitActivity.class);
				intent.putExtra("tordersn", shopOrderDetailResponse.ordersn);
				intent.putExtra("thirdtype","weixin");
				startActivity(intent);
				finish();
			}
			break;
		case R.id.btn_cancel:
			CancelOrder(shopOrderDetailResponse.ordersn);
			break;
		case R.id.ll_evaluation:
		// The row and the button both open the evaluation screen, and its return, whatever the
		// result code, triggers a reload in onActivityResult.
		case R.id.btn_evaluation:
			Intent intent = new Intent(ShopOrderDetailActivity.this, ServiceEvaluationActivity.class);
			//传递参数
			intent.putExtra("ordersn", shopOrderDetailResponse.ordersn);
			startActivityForResult(intent,0);
			break;
		default:
			break;
		}
		
		
		
	}

	/**
	 * 请求服务器 获取子店订单详情
	 */
	private void getShopOrderDetailList() {
		// Even without a network the refresh indicator has to be stopped, otherwise a pull would
		// keep spinning.
		if (!NetUtil.isNetDeviceAvailable(softApplication)) {
			showToast(R.string.network_is_not_available);
			mPullRefreshListView.onRefreshComplete();
		} else {
			// With no logged-in user there are no credentials to send, so no request is made.
			if (softApplication.getUserInfo() == null) {
				return;
			}
			showProgressDialog("正在加载，请稍候");
			final String userid = softApplication.getUserInfo().userid;
			String telephone = softApplication.getUserInfo().telephone;
			String password = SharedPrefHelper.getInstance().getLoginPassword();
			String ordersn = this.ordersn;

			Request request = RequestMaker.getInstance().getShopOrderDetailRequest(userid, telephone, password,
					ordersn);
			getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<ShopOrderDetailResponse>() {

				@Override
				public void onComplete(ShopOrderDetailResponse result, String resultString) {
					dismissProgressDialog();
					mPullRefreshListView.onRefreshComplete();
					// The dialog and the indicator are cleared before this check, so they end in
					// every case. A null result shows no message.
					if (result != null) {
						if (result.success) {
							shopOrderDetailResponse = result;
							Log.v("result", result.toString());
							adapter.setShopOrderDetailResponse(shopOrderDetailResponse);
							adapter.notifyDataSetChanged();
							// 默认展开所有货站
							for (int i = 0; i < adapter.getGroupCount(); i++) {
								// Groups are counted after notifyDataSetChanged, so every sub-shop
								// group of the new data gets expanded.
								getExpandableListView().expandGroup(i);
							}
							// This runs only after shopOrderDetailResponse is assigned, because it
							// reads state, isreview and serviceorder from it.
							changeBottomButton();
						} else {
							showToast(result.returnmessage);
						}
					}
				}
			});
		}
	}

   /**
    * 底部按钮显示设置
    */
	private void changeBottomButton() {
	// The state selects one of three layouts: "1" (paying) shows pay and cancel, "8" or "8.1"
	// shows the evaluation entry, and any other value hides the whole bottom bar.
	String state = shopOrderDetailResponse.state;
		if(state.equals("1")){
            ll_evaluation.setVisibility(View.GONE);
			rl_bottom.setVisibility(View.VISIBLE);
			btn_pay.setVisibility(View.VISIBLE);
			btn_cancel.setVisibility(View.VISIBLE);
			btn_evaluation.setVisibility(View.GONE);
			imv_arrow.setVisibility(View.GONE);
		}else if(state.equals("8") || state.equals("8.1")){
			rl_bottom.setVisibility(View.VISIBLE);
			ll_evaluation.setVisibility(View.VISIBLE);
			btn_pay.setVisibility(View.GONE);
			btn_cancel.setVisibility(View.GONE);
			btn_evaluation.setVisibility(View.VISIBLE);
			imv_arrow.setVisibility(View.VISIBLE);
			// Unreviewed orders get a prompt that depends on serviceorder: "1" addresses the shop
			// and any other value addresses the courier. Reviewed orders disable both the button
			// and the row so evaluation cannot be opened again. Any other isreview value leaves
			// the texts as they were.
			if(shopOrderDetailResponse.isreview.equals("0")) {
				if(shopOrderDetailResponse.serviceorder.equals("1")) {
					btn_evaluation.setText("给店家一个好评吧~~~");
				}else {
					btn_evaluation.setText("给物流小哥一个好评吧~~~");
				}
				btn_evaluation.setEnabled(true);
				tv_evaluation_show.setText("去评价");
				tv_evaluation_show.setTextColor(getResources().getColor(R.color.white));
				imv_arrow.setVisibility(View.VISIBLE);
			}else if(shopOrderDetailResponse.isreview.equals("1")) {
				btn_evaluation.setText("");
				btn_evaluation.setEnabled(false);
				tv_evaluation_show.setText("已评价");
				imv_arrow.setVisibility(View.INVISIBLE);
				tv_evaluation_show.setTextColor(getResources().getColor(R.color._ordertextgrey2));
				ll_evaluation.setEnabled(false);
			}
		}else{
			ll_evaluation.setVisibility(View.GONE);
			rl_bottom.setVisibility(View.GONE);
			btn_pay.setVisibility(View.GONE);
			btn_cancel.setVisibility(View.GONE);
			btn_evaluation.setVisibility(View.GONE);
			imv_arrow.setVisibility(View.GONE);
		}
	}

	@Override
	public void onGroupCollapse(int groupPosition) {
		// Only defers to the base class.
		super.onGroupCollapse(groupPosition);
	}

	/**
	 * 取消订单
	 * */
	public void CancelOrder(final String ordersn) {
		// Unlike the detail load, cancelling does not touch the pull indicator.
		if (!NetUtil.isNetDeviceAvailable(softApplication)) {
			showToast(R.string.network_is_not_available);
		} else {
			if (softApplication.getUserInfo() == null) {
				return;
			}
			final String userid = softApplication.getUserInfo().userid;
			String telephone = softApplication.getUserInfo().telephone;
			String password = SharedPrefHelper.getInstance().getLoginPassword();
			showProgressDialog("正在取消订单...");
			Request request = RequestMaker.getInstance().cancelOrderRequest(userid, telephone, password, ordersn);
			getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<SubBaseResponse>() {

				@Override
				public void onComplete(SubBaseResponse result, String resultString) {
					dismissProgressDialog();
					if (result != null) {
						// On success the result is set to OK and the screen closes. On failure the
						// server message is shown and the screen stays.
						if (result.success) {
							setResult(RESULT_OK);
							finish();
						} else {
							showToast(result.returnmessage);
						}
					}
				}
			});
		}

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// This reloads on every return, whatever the request or result code, so a freshly
		// submitted evaluation shows as reviewed.
		getShopOrderDetailList();
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	 @Override
	protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		 // Registering here pairs with unregistering in onDestroy, and events reach the subscriber
		 // only between the two.
		 EventBus.getDefault().register(this);
	}
	@Override
	    protected void onDestroy() {
	        EventBus.getDefault().unregister(this);
	        super.onDestroy();
	    }

	@Subscribe
	    public void onEventMainThread(ShopDetailRefreshEvent event){
	        // Only the "shopOrderDetailRefresh" message causes a reload and a toast; other
	        // messages are ignored.
	        if (event.getMsg().equals("shopOrderDetailRefresh")) {
				getShopOrderDetailList();
				showToast("刷新");
			}
	    }

}

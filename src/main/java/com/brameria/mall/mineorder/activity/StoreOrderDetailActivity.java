/*
 * Shows one store order taken from softApplication, with its delivery mode, state, payment method
 * and one inflated row per ordered item, and offers the actions that state allows. A state of 1
 * shows the pay/cancel button group, 2 and 5 relabel the complete button for confirming receipt,
 * and 3 and 4 hide it. The screen clears the application's store-order refresh flag on entry and
 * sets it before paying or confirming, so StoreOrderActivity reloads when shown again. Paying
 * hands off to InputPayPasswordActivity and closes this screen. Confirming sends a request and, on
 * success, opens MineOrderActivity and closes it.
 */
package com.brameria.mall.mineorder.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brameria.mall.R;
import com.brameria.mall.framework.network.HttpRequestAsyncTask;
import com.brameria.mall.framework.network.Request;
import com.brameria.mall.framework.network.RequestMaker;
import com.brameria.mall.framework.spfs.SharedPrefHelper;
import com.brameria.mall.mineorder.bean.ConfirmResponse;
import com.brameria.mall.mineorder.bean.StoreOrderDetail;
import com.brameria.mall.mineorder.bean.StoreOrderList;
import com.brameria.mall.neighborhoodshops.activity.InputPayPasswordActivity;
import com.brameria.mall.util.DensityUtil;
import com.brameria.mall.util.NetUtil;
import com.brameria.mall.util.StringUtil;

import java.util.List;

public class StoreOrderDetailActivity extends BaseOrderDetailActivity {
	private TextView tv_remark;
	private Button btn_complete;

	/**
	 * Read once from softApplication; when null, the header fields stay unset and no item rows are
	 * added.
	 */
	private StoreOrderList storeOrderList;
	private List<StoreOrderDetail> list;
	private LinearLayout ll_list, ll_button_group, ll_delivery_state, ll_store_info;
	private TextView tv_shopname, tv_shop_phone, tv_shop_address, tv_pay_flag;
	private TextView odrersn, tv_state, tv_address, tv_time, tv_delivery, tv_username, tv_phone, tv_total_money;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.store_order_detail);
	}

	@Override
	public void dealLogicBeforeInitView() {
		// Cleared on entry so a flag left from an earlier visit does not trigger a list reload.
		softApplication.setStoreOrderRefresh(false);
		storeOrderList = softApplication.getStoreOrderList();
		if (storeOrderList != null) {
			list = storeOrderList.storeOrderDetailList;
		}
	}

	@Override
	public void initView() {
		ll_store_info = (LinearLayout) findViewById(R.id.ll_store_info);
		btn_complete = (Button) findViewById(R.id.btn_complete);
		ll_list = (LinearLayout) findViewById(R.id.ll_list);
		ll_delivery_state = (LinearLayout) findViewById(R.id.ll_delivery_state);
		tv_total_money = (TextView) findViewById(R.id.tv_total_money);
		tv_delivery = (TextView) findViewById(R.id.tv_delivery);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_pay_flag = (TextView) findViewById(R.id.tv_pay_flag);
		tv_state = (TextView) findViewById(R.id.tv_state);
		findViewById(R.id.ll_back).setOnClickListener(this);
		odrersn = (TextView) findViewById(R.id.tv_ordersn);

		tv_username = (TextView) findViewById(R.id.tv_username);

		tv_address = (TextView) findViewById(R.id.tv_address);

		tv_phone = (TextView) findViewById(R.id.tv_phone);

		tv_shopname = (TextView) findViewById(R.id.tv_shopname);

		tv_shop_phone = (TextView) findViewById(R.id.tv_shop_phone);
		tv_shop_address = (TextView) findViewById(R.id.tv_shop_address);

		tv_remark = (TextView) findViewById(R.id.tv_remark);

		btn_complete.setOnClickListener(this);
		ll_button_group = (LinearLayout) findViewById(R.id.ll_button_group);
		findViewById(R.id.btn_go_pay).setOnClickListener(this);
		findViewById(R.id.btn_cancel_pay).setOnClickListener(this);
	}

	@Override
	public void dealLogicAfterInitView() {
		if (storeOrderList != null) {
			tv_total_money.setText(storeOrderList.buyprice + " 元");
			tv_time.setText(storeOrderList.ordertime);
			odrersn.setText(storeOrderList.ordersn);
			tv_remark.setText(storeOrderList.remark);
			// sendflag is parsed only when present: 1 fills in the recipient's name, phone and
			// address, and 2 hides the delivery block and shows the store's name, phone and
			// address instead.
			if (StringUtil.isNotNull(storeOrderList.sendflag)) {
				int flag = Integer.parseInt(storeOrderList.sendflag);
				if (flag == 1) {
					tv_delivery.setText("送货上门");
					tv_username.setText(storeOrderList.receivename);
					tv_phone.setText(storeOrderList.receivephone);
					tv_address.setText(storeOrderList.receiveaddress);
				}
				if (flag == 2) {
					tv_delivery.setText("客户自提");
					ll_delivery_state.setVisibility(View.GONE);
					ll_store_info.setVisibility(View.VISIBLE);
					tv_shopname.setText(storeOrderList.store.shopname);
					tv_shop_phone.setText(storeOrderList.store.shopmobile);
					tv_shop_address.setText(storeOrderList.store.shopaddress);
				}
			}
			String state = null;

			// receivestate must be a numeric string, since Integer.parseInt throws
			// NumberFormatException otherwise; values outside 1 to 5 leave state null and the
			// buttons as the layout sets them.
			switch (Integer.parseInt(storeOrderList.receivestate)) {
			case 1:
				state = "待付款";
				btn_complete.setVisibility(View.GONE);
				ll_button_group.setVisibility(View.VISIBLE);
				break;
			case 2:
				// In states 2 and 5, a sendstate of "3" switches the label to the shipped text.
				if ("3".equals(storeOrderList.sendstate))
					state = "已发货";
				else
					state = "付款成功,待收货";
				btn_complete.setText("确认收货");
				break;
			case 3:
				state = "已收货";
				btn_complete.setVisibility(View.GONE);
				break;
			case 4:
				state = "交易失败";
				btn_complete.setVisibility(View.GONE);
				break;
			case 5:
				if ("3".equals(storeOrderList.sendstate))
					state = "已发货";
				else
					state = "下单成功";
				btn_complete.setText("确认收货");
				break;
			}
			tv_state.setText(state);

			// payflag "1" and "2" choose the payment label; any other value leaves the layout's
			// text.
			if ("1".equals(storeOrderList.payflag)) {
				tv_pay_flag.setText("E钱包支付");
			} else if ("2".equals(storeOrderList.payflag)) {
				tv_pay_flag.setText("货到付款");
			}

		}

		if (list != null && list.size() > 0) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.topMargin = DensityUtil.dip2px(this, 1.0F);
			// Clears earlier rows so running this again does not duplicate items; every row shares
			// one layout params object with a 1dp top margin converted to pixels.
			ll_list.removeAllViews();
			for (int i = 0; i < list.size(); i++) {
				View itemView = LayoutInflater.from(this).inflate(R.layout.item_detail, null);
				itemView.setLayoutParams(params);
				TextView tv_unit = (TextView) itemView.findViewById(R.id.tv_unit);
				TextView tv_name = (TextView) itemView.findViewById(R.id.tv_name);
				TextView tv_count = (TextView) itemView.findViewById(R.id.tv_count);
				TextView tv_total = (TextView) itemView.findViewById(R.id.tv_total);
				tv_name.setText("商品名：" + list.get(i).prodname);
				tv_unit.setText("单价：" + list.get(i).unitprice + "元");
				tv_count.setText("数量：" + list.get(i).quantity);
				tv_total.setText("小计：" + list.get(i).totalprice + "元");
				ll_list.addView(itemView);
			}
		}
	}

	@Override
	public void onClickEvent(View v) {

		switch (v.getId()) {
		case R.id.ll_back:
			this.finish();
			break;
		case R.id.btn_cancel_pay:
			// Cancellation goes to the inherited CancelOrder with this order's number and "3".
			CancelOrder(this, storeOrderList.ordersn, "3");
			break;
		case R.id.btn_go_pay:
			softApplication.setStoreOrderRefresh(true);
			pay();
			break;
		case R.id.btn_complete:
			// The complete button's action follows receivestate: 1 pays, 2 and 5 confirm receipt,
			// and other states do nothing; the refresh flag is raised first in each acting case.
			switch (Integer.parseInt(storeOrderList.receivestate)) {
			case 1:
				softApplication.setStoreOrderRefresh(true);
				pay();
				break;
			case 2:
			case 5:
				softApplication.setStoreOrderRefresh(true);
				confirmreceive();
			}
			break;
		}
	}

	/**
	 * Passes this class name as fromPage, plus the order number and buyprice as money, then
	 * finishes so the payment screen replaces this one.
	 */
	private void pay() {
		Intent intent = new Intent(this, InputPayPasswordActivity.class);
		intent.putExtra("fromPage", StoreOrderDetailActivity.class.getName());
		intent.putExtra("ordersn", storeOrderList.ordersn);
		intent.putExtra("money", storeOrderList.buyprice);
		startActivity(intent);
		finish();
	}

	private static final int PAY = 1;
	private static final int CONFIRM_RECEIVE = 2;
	public static final int RESULT_CODE = 12112;

	/**
	 * Confirms receipt of this order: it toasts when offline, stops without a signed-in user, and
	 * otherwise sends the user's id, telephone and saved password with ordersn.
	 */
	private void confirmreceive() {
		if (!NetUtil.isNetDeviceAvailable(softApplication)) {
			showToast(R.string.network_is_not_available);
			return;
		}

		if (softApplication.getUserInfo() == null) {
			return;
		}
		showProgressDialog("确认收货中,请稍等...");
		String userid = softApplication.getUserInfo().userid;
		String telephone = softApplication.getUserInfo().telephone;
		String password = SharedPrefHelper.getInstance().getLoginPassword();
		Request request = RequestMaker.getInstance().getConfirmRequest(userid, telephone, password,
				storeOrderList.ordersn);
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<ConfirmResponse>() {

			@Override
			public void onComplete(ConfirmResponse result, String resultString) {
				// A null result only closes the dialog; a failure shows the server message and
				// keeps this screen open.
				dismissProgressDialog();
				if (result != null) {
					if (result.success) {
						showToast("收货成功");
						// On success it opens MineOrderActivity with an Intent built on the
						// application context and closes this screen.
						Intent intent = new Intent(softApplication, MineOrderActivity.class);
						startActivity(intent);
						finish();
					} else {
						showToast(result.returnmessage);
					}

				}
			}
		});
	}
}

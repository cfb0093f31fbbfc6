/*
 * Shows one phone recharge order passed in by the list screen and lets a pending order be paid or
 * cancelled. dealLogicBeforeInitView reads the order from the Phonedetail extra, initView binds
 * the views and buttons, and dealLogicAfterInitView fills them. The extra must therefore be
 * present before the views are filled.
 */
package com.brameria.mall.mineorder.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brameria.mall.R;
import com.brameria.mall.mineorder.bean.PhoneRechargeOrderList;
import com.brameria.mall.neighborhoodshops.activity.InputPayPasswordActivity;

public class PhoneOrderDetailActivity extends BaseOrderDetailActivity {
	private TextView moneyView;
	private TextView phone_number;
	private TextView state;
	private TextView timeView;
	private TextView order_number;
	private LinearLayout ll_button_group;
	private PhoneRechargeOrderList phoneRechargeOrderList;
	
	@Override
	public void setContentLayout() {
		setContentView(R.layout.phone_order_detail);
	}

	@Override
	public void dealLogicBeforeInitView() {
		Intent intent = getIntent();
		//订单详情界面显示数据
		phoneRechargeOrderList = (PhoneRechargeOrderList) intent.getSerializableExtra("Phonedetail");
	}

	@Override
	public void initView() {
		moneyView = (TextView) findViewById(R.id.tv_transaction_amount);
		phone_number = (TextView) findViewById(R.id.tv_phone_number);
		state = (TextView) findViewById(R.id.tv_order_status);
		timeView = (TextView) findViewById(R.id.tv_ordered_time);
		order_number = (TextView) findViewById(R.id.tv_order_number);
		ll_button_group = (LinearLayout) findViewById(R.id.ll_button_group);
		findViewById(R.id.ll_back).setOnClickListener(this);
		findViewById(R.id.btn_go_pay).setOnClickListener(this);
		findViewById(R.id.btn_cancel_pay).setOnClickListener(this);
	}

	@Override
	public void dealLogicAfterInitView() {
		moneyView.setText(phoneRechargeOrderList.buyprice + "元");
		phone_number.setText(phoneRechargeOrderList.telephone);
		String statusString = phoneRechargeOrderList.state;
		// The state string is matched as codes 1 to 6; only code 1 makes the pay and cancel button
		// group visible.
		if ("1".equals(statusString)) {
			state.setText("待付款");
			ll_button_group.setVisibility(View.VISIBLE);
		} else if ("2".equals(statusString)) {
			state.setText("已付款，下单中");
		} else if ("3".equals(statusString)) {
			state.setText("已付款，充值中");
		} else if ("4".equals(statusString)) {
			state.setText("充值成功");
		} else if ("5".equals(statusString)) {
			// Codes 5 and 6 are the two states drawn in red.
			state.setText("充值失败，已退款");
			state.setTextColor(getResources().getColor(R.color.red));
		} else if ("6".equals(statusString)) {
			state.setText("充值部分成功");
			state.setTextColor(getResources().getColor(R.color.red));
		} else {
			// An unrecognised code is shown as the raw state string, e.g. state 7 displays as 7.
			state.setText(statusString);
		}
		timeView.setText(phoneRechargeOrderList.ordertime);
		order_number.setText(phoneRechargeOrderList.ordersn);
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		case R.id.btn_cancel_pay:
			// Cancelling goes through the inherited CancelOrder with this order's number and the
			// literal "1".
			CancelOrder(PhoneOrderDetailActivity.this,phoneRechargeOrderList.ordersn,"1");
			break;
		case R.id.btn_go_pay:
			// Payment is handed to the pay-password screen with fromPage, order number, recharge
			// phone and price as extras.
			Intent intent = new Intent(PhoneOrderDetailActivity.this, InputPayPasswordActivity.class);
			intent.putExtra("fromPage", PhoneOrderDetailActivity.class.getName());
			intent.putExtra("ordersn", phoneRechargeOrderList.ordersn);
			intent.putExtra("rechargephone", phoneRechargeOrderList.telephone);
			intent.putExtra("money", phoneRechargeOrderList.buyprice);
			startActivity(intent);
			break;
		}

	}

}

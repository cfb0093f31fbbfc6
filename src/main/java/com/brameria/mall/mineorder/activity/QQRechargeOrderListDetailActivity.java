/*
 * Shows one recharge order passed in the "qqdetail" intent extra and lets the user pay or cancel
 * it while it is pending. dealLogicBeforeInitView reads the order, initView binds the views and
 * click targets, and dealLogicAfterInitView fills them, so the order and views must exist before
 * that last step. Paying hands the order number and price to the pay-password screen, and
 * cancelling goes through the inherited CancelOrder.
 */
package com.brameria.mall.mineorder.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brameria.mall.R;
import com.brameria.mall.mineorder.bean.QQRechargeOrderList;
import com.brameria.mall.neighborhoodshops.activity.InputPayPasswordActivity;
import com.brameria.mall.neighborhoodshops.activity.QCoinRechargeConfirmActivity;

public class QQRechargeOrderListDetailActivity extends BaseOrderDetailActivity {

	private TextView money_amount;
	private TextView phone_number;
	private TextView service;
	private TextView time;
	private TextView status;
	private TextView ordersn;
	/**
	 * Deserialized order from the launching intent. Every display step and both buttons read it,
	 * and a missing extra leaves it null.
	 */
	private QQRechargeOrderList qqRechargeOrderList;
	/**
	 * Holds the pay and cancel buttons. Only a pending order (state "1") makes it visible.
	 */
	private LinearLayout ll_button_group;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.qq_order_detail);
	}

	@Override
	public void dealLogicBeforeInitView() {
		qqRechargeOrderList = (QQRechargeOrderList) getIntent()
				.getSerializableExtra("qqdetail");
	}

	@Override
	public void initView() {
		money_amount = (TextView) findViewById(R.id.tv_transaction_amount);
		phone_number = (TextView) findViewById(R.id.tv_phone_number);
		service = (TextView) findViewById(R.id.tv_order_service);
		time = (TextView) findViewById(R.id.tv_ordered_time);
		status = (TextView) findViewById(R.id.tv_ordered_status);
		ordersn = (TextView) findViewById(R.id.tv_ordered_number);
		ll_button_group = (LinearLayout) findViewById(R.id.ll_button_group);

		findViewById(R.id.ll_back).setOnClickListener(this);
		findViewById(R.id.btn_go_pay).setOnClickListener(this);
		findViewById(R.id.btn_cancel_pay).setOnClickListener(this);
	}

	@Override
	public void dealLogicAfterInitView() {
		money_amount.setText(qqRechargeOrderList.buyprice + " 元");
		phone_number.setText(qqRechargeOrderList.gameaccount);
		ordersn.setText(qqRechargeOrderList.ordersn);
		if (qqRechargeOrderList.gamename != null) {
			String name = null;
			String unit = null;
			// gamename must hold a decimal integer, or parseInt throws NumberFormatException. The
			// code selects a label and a unit: for example, "5" with quantity 3 gives the monthly
			// label, then " : 3", then the month unit.
			int type = Integer.parseInt(qqRechargeOrderList.gamename);
			switch (type) {
			case 1:
				name = "Q币直充";
				unit = "个";
				break;
			case 5:
				name = "QQ会员包月";
				unit = "个月";
				break;
			case 11:
				name = "QQ蓝钻包月";
				unit = "个月";
				break;
			case 12:
				name = "QQ红钻包月";
				unit = "个月";
				break;
			case 13:
				name = "QQ黄钻包月";
				unit = "个月";
				break;
			case 18:
				name = "QQ绿钻包月";
				unit = "个月";
				break;
			case 20:
				name = "DNF黑钻包月";
				unit = "个月";
				break;
			case 23:
				name = "炫舞紫钻包月";
				unit = "个月";
				break;

			default:
				break;
			}
			service.setText(name + " : " + qqRechargeOrderList.quantity + unit);
		}
		time.setText(qqRechargeOrderList.ordertime);
		String state = qqRechargeOrderList.state;
		// Codes "1" to "6" map to fixed labels, and any other state is shown as is. Only "1"
		// reveals the buttons, and only "5" turns the text red.
		if ("1".equals(state)) {
			status.setText("待付款");
			ll_button_group.setVisibility(View.VISIBLE);
		} else if ("2".equals(state)) {
			status.setText("已付款，下单中");
		} else if ("3".equals(state)) {
			status.setText("已付款，充值中");
		} else if ("4".equals(state)) {
			status.setText("充值成功");
		} else if ("5".equals(state)) {
			status.setText("充值失败，已退款");
			status.setTextColor(getResources().getColor(R.color.red));
		} else if ("6".equals(state)) {
			status.setText("充值部分成功");
		}else{
			status.setText(state);
		}
	}

	@Override
	public void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.ll_back:
			finish();
			break;
		case R.id.btn_cancel_pay:
			// Delegates to the inherited CancelOrder with this order's number and the fixed
			// argument "2".
			CancelOrder(this, qqRechargeOrderList.ordersn, "2");
			break;
		case R.id.btn_go_pay:
			// The pay screen receives the confirm activity's class name as fromPage, along with
			// the order number and price.
			Intent intent = new Intent(this, InputPayPasswordActivity.class);
			intent.putExtra("fromPage", QCoinRechargeConfirmActivity.class
					.getName());
			intent.putExtra("ordersn", qqRechargeOrderList.ordersn);
			intent.putExtra("money", qqRechargeOrderList.buyprice);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

}

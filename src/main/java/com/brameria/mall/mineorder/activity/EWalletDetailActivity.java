/*
 * Shows one e-wallet order chosen on the list screen, read from softApplication's current
 * e-wallet, and lets the user go on to payment by opening InputPayPasswordActivity with the
 * order's details as extras.
 */
package com.brameria.mall.mineorder.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brameria.mall.R;
import com.brameria.mall.mineorder.bean.EWallet;
import com.brameria.mall.neighborhoodshops.activity.InputPayPasswordActivity;

public class EWalletDetailActivity extends BaseOrderDetailActivity {

	private EWallet eWallet;
	private TextView moneyView;
	private TextView timeView;
	private TextView state;
	private TextView ordersn;
	private TextView tv_shopname;
	private TextView tv_shopnum;
	private LinearLayout ll_button_group;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.ewallet_order_detail);
	}

	@Override
	public void dealLogicBeforeInitView() {
		// Null when nothing was selected; dealLogicAfterInitView then leaves every view as laid
		// out.
		eWallet = softApplication.getCurrentEWallet();
	}

	@Override
	public void initView() {
		moneyView = (TextView) findViewById(R.id.tv_transaction_amount);
		timeView = (TextView) findViewById(R.id.tv_ordered_time);
		state = (TextView) findViewById(R.id.tv_order_status);
		ordersn = (TextView) findViewById(R.id.tv_ordersn);
		tv_shopname = (TextView) findViewById(R.id.tv_shopname);
		tv_shopnum = (TextView) findViewById(R.id.tv_shopnum);
		ll_button_group = (LinearLayout) findViewById(R.id.ll_button_group);
		findViewById(R.id.ll_back).setOnClickListener(this);
		findViewById(R.id.btn_go_pay).setOnClickListener(this);
		findViewById(R.id.btn_cancel_pay).setOnClickListener(this);

	}

	@Override
	public void dealLogicAfterInitView() {
		if (eWallet != null) {
			moneyView.setText(eWallet.payprice + "元");
			timeView.setText(eWallet.ordertime);
			ordersn.setText(eWallet.ordersn);
			String statusString = eWallet.state;
			// Only state "1" makes the button group visible; for any code other than 1, 2 or 3 the
			// status text keeps its layout value.
			if ("1".equals(statusString)) {
				state.setText("初始化");
				ll_button_group.setVisibility(View.VISIBLE);
			}
			if ("2".equals(statusString)) {
				state.setText("付款成功");
			}
			if ("3".equals(statusString)) {
				state.setText("付款失败");
			}
			timeView.setText(eWallet.ordertime);
			// Concatenating with an empty string turns the value into text, so a null shop name or
			// number shows as "null".
			tv_shopname.setText(eWallet.store.shopname + "");
			tv_shopnum.setText(eWallet.store.businessno + "");
		}
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			this.finish();
			break;
		case R.id.btn_go_pay:
			// 跳转到马上付款页面
			Intent goPay = new Intent(EWalletDetailActivity.this, InputPayPasswordActivity.class);
			// fromPage tells the payment screen which class opened it; the other extras carry the
			// order number, amount and the store's businessno as storeCode.
			goPay.putExtra("fromPage", EWalletDetailActivity.class.getName());
			goPay.putExtra("ordersn", eWallet.ordersn);
			goPay.putExtra("money", eWallet.payprice);
			goPay.putExtra("storeCode", eWallet.store.businessno);
			startActivity(goPay);
			break;
		default:
			break;
		}
	}
}

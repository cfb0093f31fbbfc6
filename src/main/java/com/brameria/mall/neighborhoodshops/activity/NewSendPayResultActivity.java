/*
 * Shows the outcome of a payment: it reads the amount and the payment channel from the launching
 * intent, then shows a label for that channel and the amount to two decimals. From here the user
 * either returns RESULT_OK to the calling screen or opens the order list, going through login
 * first when not signed in.
 */
package com.brameria.mall.neighborhoodshops.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brameria.mall.R;
import com.brameria.mall.framework.activity.BaseActivity;
import com.brameria.mall.login.activity.LoginActivity;
import com.brameria.mall.mineorder.activity.MineOrderActivity;
import com.brameria.mall.util.StringUtil;

public class NewSendPayResultActivity extends BaseActivity {
	private TextView textMoney, textpayFlag;
	private String fromwhere;
	private double money;
	private String payFlag;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.new_sendpay_result);
	}

	@Override
	public void dealLogicBeforeInitView() {

	}

	@Override
	public void initView() {
		textMoney = (TextView) findViewById(R.id.send_pay_money);
		textpayFlag = (TextView) findViewById(R.id.result_pay_flag);
		findViewById(R.id.send_pay_ok).setOnClickListener(this);
		findViewById(R.id.bnt_order_list).setOnClickListener(this);
		Intent intent = getIntent();
		// A missing extra gives 0.00, so the screen then shows the amount as zero.
		money = intent.getDoubleExtra("money", 0.00);
		fromwhere = intent.getStringExtra("fromwhere");
		// Each known channel gets its own label; an unknown or missing value leaves the label as
		// the layout sets it.
		if ("alipay".equals(fromwhere)) {
			textpayFlag.setText("支付宝支付");
		} else if ("epay".equals(fromwhere)) {
			payFlag = intent.getStringExtra("epay");
		} else if ("weixinpay".equals(fromwhere)) {
			textpayFlag.setText("微信支付");
		}
		// payFlag is assigned only in the epay branch, so this test passes only for epay with an
		// "ok" extra. The left operand short-circuits, so fromwhere is never dereferenced when it
		// is null.
		if ("ok".equals(payFlag) && fromwhere.equals("epay")) {
			textpayFlag.setText("E钱包支付");
		}
		textMoney.setText("￥" + StringUtil.get2BitsDoubleValue(money));
	}

	@Override
	public void dealLogicAfterInitView() {

	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.send_pay_ok:
			setResult(RESULT_OK);
			finish();
			break;
		case R.id.bnt_order_list:
			if (!softApplication.isLogin()) {
				Intent intent = new Intent(this, LoginActivity.class);
				intent.putExtra("fromPage", NewSendPayResultActivity.class.getName());
				startActivity(intent);
				this.finish();
			} else {
				Intent intentOrder = new Intent(this, MineOrderActivity.class);
				startActivity(intentOrder);
				finish();
			}
			finish();
			break;
		default:
			break;
		}
	}
}

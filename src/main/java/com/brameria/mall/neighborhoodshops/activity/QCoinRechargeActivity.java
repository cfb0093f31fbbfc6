/*
 * Offers eight recharge categories as tappable rows. A tap stores that category's numeric type
 * code and opens the confirmation screen with the code in the "type" extra. The back row simply
 * closes the screen.
 */
package com.brameria.mall.neighborhoodshops.activity;

import android.content.Intent;
import android.view.View;

import com.brameria.mall.R;
import com.brameria.mall.framework.activity.BaseActivity;

public class QCoinRechargeActivity extends BaseActivity {

	/**
	 * Codes sent as the "type" extra to QCoinRechargeConfirmActivity, one for each row handled in
	 * onClickEvent.
	 */
	public static final int TYPE_1 = 1;
	public static final int TYPE_5 = 5;
	public static final int TYPE_11 = 11;
	public static final int TYPE_12 = 12;
	public static final int TYPE_13 = 13;
	public static final int TYPE_18 = 18;
	public static final int TYPE_20 = 20;
	public static final int TYPE_23 = 23;

	/**
	 * Holds -1 until a row is tapped; each tap overwrites it before the confirmation screen opens.
	 */
	private int type = -1;// 充值种类

	/**
	 * initView fills it with the eight row ids, at indexes 0 to 7.
	 */
	int[] ids = new int[8];

	@Override
	public void setContentLayout() {
		setContentView(R.layout.qcoin_recharge);
	}

	@Override
	public void dealLogicBeforeInitView() {

	}

	@Override
	public void initView() {

		ids[0] = R.id.linear1;
		ids[1] = R.id.linear2;
		ids[2] = R.id.linear3;
		ids[3] = R.id.linear4;
		ids[4] = R.id.linear5;
		ids[5] = R.id.linear6;
		ids[6] = R.id.linear7;
		ids[7] = R.id.linear8;

		findViewById(R.id.ll_qq_coin).setOnClickListener(this);
		findViewById(R.id.ll_qq_balck_diamond).setOnClickListener(this);
		findViewById(R.id.ll_qq_blue_diamond).setOnClickListener(this);
		findViewById(R.id.ll_qq_green_diamond).setOnClickListener(this);
		findViewById(R.id.ll_qq_member).setOnClickListener(this);
		findViewById(R.id.ll_qq_purple_diamond).setOnClickListener(this);
		findViewById(R.id.ll_qq_red_diamond).setOnClickListener(this);
		findViewById(R.id.ll_qq_yellow_diamond).setOnClickListener(this);

		findViewById(R.id.ll_back).setOnClickListener(this);
	}

	@Override
	public void dealLogicAfterInitView() {

	}

	@Override
	public void onClickEvent(View v) {
		// Back is checked first. Every other id goes through the switch, and an id not listed
		// there falls to default and does nothing.
		if (v.getId() == R.id.ll_back) {
			finish();
		} else {
			switch (v.getId()) {
			case R.id.ll_qq_coin:
				type = QCoinRechargeActivity.TYPE_1;// 充值Q币
				turnToQCoinRechargeConfirm(type);
				break;
			case R.id.ll_qq_member:
				type = QCoinRechargeActivity.TYPE_5;// 充值QQ会员
				turnToQCoinRechargeConfirm(type);
				break;
			case R.id.ll_qq_red_diamond:
				type = QCoinRechargeActivity.TYPE_12;// 充值红钻
				turnToQCoinRechargeConfirm(type);
				break;
			case R.id.ll_qq_yellow_diamond:
				type = QCoinRechargeActivity.TYPE_13;// 充值黄钻
				turnToQCoinRechargeConfirm(type);
				break;
			case R.id.ll_qq_green_diamond:
				type = QCoinRechargeActivity.TYPE_18;// 充值绿钻
				turnToQCoinRechargeConfirm(type);
				break;
			case R.id.ll_qq_blue_diamond:
				type = QCoinRechargeActivity.TYPE_11;// 充值蓝钻
				turnToQCoinRechargeConfirm(type);
				break;
			case R.id.ll_qq_balck_diamond:
				type = QCoinRechargeActivity.TYPE_20;// 充值黑钻
				turnToQCoinRechargeConfirm(type);
				break;
			case R.id.ll_qq_purple_diamond:
				type = QCoinRechargeActivity.TYPE_23;// 充值紫钻
				turnToQCoinRechargeConfirm(type);
				break;
			default:
				break;
			}

		}
	}

	/**
	 * Starts the confirmation screen without finishing this one, so going back returns here to
	 * pick another type.
	 */
	private void turnToQCoinRechargeConfirm(int type) {
		Intent intent = new Intent(this, QCoinRechargeConfirmActivity.class);
		intent.putExtra("type", type);
		startActivity(intent);
	}
}

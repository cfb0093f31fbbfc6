/*
 * Shows a menu of order categories and opens the matching order list screen when a row is tapped.
 * initView registers the activity as click listener on the back button and six order rows, and
 * onClickEvent maps each row id to a private turnTo method. Every turnTo method first checks
 * softApplication.isLogin(). When the user is not logged in, it opens the login screen instead,
 * tagged with this class name as fromPage.
 */
package com.brameria.mall.mineorder.activity;

import android.content.Intent;
import android.view.View;

import com.brameria.mall.R;
import com.brameria.mall.ShopOrderActivity;
import com.brameria.mall.framework.activity.BaseActivity;
import com.brameria.mall.login.activity.LoginActivity;

public class MineOrderActivity extends BaseActivity {

	@Override
	public void setContentLayout() {
		setContentView(R.layout.mine_order);
	}

	@Override
	public void dealLogicBeforeInitView() {

	}

	@Override
	public void initView() {
		// Each id registered here needs a matching case in onClickEvent; an id without one falls
		// to the default branch and nothing happens.
		findViewById(R.id.ll_back).setOnClickListener(this);
		findViewById(R.id.rl_phone_order).setOnClickListener(this);
		findViewById(R.id.rl_qq_order).setOnClickListener(this);
		findViewById(R.id.rl_store_order).setOnClickListener(this);
		findViewById(R.id.rl_e_wallet_order).setOnClickListener(this);
		findViewById(R.id.rl_welfare_lottery_order).setOnClickListener(this);
		findViewById(R.id.rl_sports_lottery_order).setOnClickListener(this);

	}

	@Override
	public void dealLogicAfterInitView() {

	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		case R.id.rl_store_order:
			turnToStore();
			break;
		case R.id.rl_phone_order:
			turnToPhoneOrder();
			break;
		case R.id.rl_qq_order:
			turnToQQOrder();
			break;
		case R.id.rl_e_wallet_order:
			turnToEOrder();
			break;
		case R.id.rl_welfare_lottery_order:
			turnToWelfareLotteryTicket();
			break;
		case R.id.rl_sports_lottery_order:
			turntToSportsLotteryTicket();
			break;

		default:
			break;
		}

	}

	/**
	 * Same gate as the other turnTo methods: a logged-out user is sent to login and the target
	 * screen is not started.
	 */
	private void turnToEOrder() {
		if (!softApplication.isLogin()) {
			turnToLogin();
		} else {
			Intent intent = new Intent(this, EWalletActivity.class);
			startActivity(intent);
		}
	}

	private void turnToStore() {
		if (!softApplication.isLogin()) {
			turnToLogin();
		} else {
			Intent intent = new Intent(this, ShopOrderActivity.class);
			// Unlike the other order screens, the store order screen also receives a fromPage
			// extra holding this class's fully qualified name.
			intent.putExtra("fromPage", MineOrderActivity.class.getName());
			startActivity(intent);
		}

	}

	private void turnToWelfareLotteryTicket() {
		if (!softApplication.isLogin()) {
			turnToLogin();
		} else {
			Intent intent = new Intent(this, WelfareLotteryActivity.class);
			startActivity(intent);
		}
	}

	private void turntToSportsLotteryTicket() {
		if (!softApplication.isLogin()) {
			turnToLogin();
		} else {
			Intent intent = new Intent(this, SportsLotteryActivity.class);
			startActivity(intent);
		}
	}

	private void turnToQQOrder() {
		if (!softApplication.isLogin()) {
			turnToLogin();
		} else {
			Intent intent = new Intent(this, QQOrderActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * Tags the login intent with this class's fully qualified name under fromPage; which order row
	 * was tapped is not passed on.
	 */
	private void turnToLogin() {
		Intent intent = new Intent(this, LoginActivity.class);
		intent.putExtra("fromPage", MineOrderActivity.class.getName());
		startActivity(intent);
	}

	private void turnToPhoneOrder() {
		if (!softApplication.isLogin()) {
			turnToLogin();
		} else {
			Intent intent = new Intent(this, PhoneOrderActivity.class);
			startActivity(intent);
		}
	}

}

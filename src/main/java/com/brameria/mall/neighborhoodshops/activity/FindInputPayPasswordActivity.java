/*
 * A help screen for a forgotten pay password. The service number is read from shared preferences
 * in dealLogicBeforeInitView and used in dealLogicAfterInitView. The screen shows the current
 * account's phone and the service number, and the dial button appears only when a number exists.
 * The clicks go back, switch to the modify-pay-password screen, or open the dialer.
 */
package com.brameria.mall.neighborhoodshops.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.brameria.mall.R;
import com.brameria.mall.framework.activity.BaseActivity;
import com.brameria.mall.framework.spfs.SharedPrefHelper;
import com.brameria.mall.personalcenter.activity.ModifyPayPasswordActivity;
import com.brameria.mall.util.StringUtil;

/**
 * 找回支付密码(支付页"忘记密码"): 服务器没有重置支付密码的接口,
 * 记得原密码的去修改支付密码, 否则联系客服重置
 */
public class FindInputPayPasswordActivity extends BaseActivity {

	private TextView tv_phone;
	private TextView tv_service_phone;
	private View btn_call_service;
	private String servicePhone;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.find_input_pay_password);
	}

	@Override
	public void dealLogicBeforeInitView() {
		// A null or empty value hides the dial button later on.
		servicePhone = SharedPrefHelper.getInstance().getServicePhone();
	}

	@Override
	public void initView() {
		findViewById(R.id.ll_back).setOnClickListener(this);
		findViewById(R.id.btn_modify_pay_password).setOnClickListener(this);
		btn_call_service = findViewById(R.id.btn_call_service);
		btn_call_service.setOnClickListener(this);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		tv_service_phone = (TextView) findViewById(R.id.tv_service_phone);
	}

	@Override
	public void dealLogicAfterInitView() {
		tv_phone.setText("当前账号：" + softApplication.getUserInfo().telephone);
		// The dial button shows only when a number is present, so the ACTION_DIAL case never runs
		// with an empty number.
		if (StringUtil.isNotNull(servicePhone)) {
			tv_service_phone.setText("客服电话：" + servicePhone);
			btn_call_service.setVisibility(View.VISIBLE);
		} else {
			tv_service_phone.setText("请联系您绑定的门店或平台客服");
			btn_call_service.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		case R.id.btn_modify_pay_password:
			startActivity(new Intent(this, ModifyPayPasswordActivity.class));
			// This screen finishes itself, so going back from the modify screen skips it.
			finish();
			break;
		case R.id.btn_call_service:
			// 打开拨号盘, 由用户拨出
			startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + servicePhone)));
			break;
		default:
			break;
		}
	}
}

/*
 * Shows a help menu in which each of three entries opens HelpInstructionActivity with a url extra
 * naming an HTML page bundled in the app's assets and a title extra for that page, while the
 * return entry closes the screen. Clicks arrive through onClickEvent because initView registers
 * the activity itself as the listener for those four views.
 */
package com.brameria.mall.newfuncition.helps.activity;

import android.content.Intent;
import android.view.View;

import com.brameria.mall.R;
import com.brameria.mall.framework.activity.BaseActivity;

/**
 * 使用帮助
 * 
 */
public class UseHelpActivity extends BaseActivity {
	@Override
	public void setContentLayout() {
		setContentView(R.layout.new_layout_helps_use);
	}

	@Override
	public void dealLogicBeforeInitView() {

	}

	@Override
	public void initView() {
		findViewById(R.id.help_jiuyibi_coin).setOnClickListener(this);
		findViewById(R.id.help_coupon).setOnClickListener(this);
		findViewById(R.id.help_send_service).setOnClickListener(this);
		findViewById(R.id.help_return).setOnClickListener(this);
	}

	@Override
	public void dealLogicAfterInitView() {

	}

	@Override
	public void onClickEvent(View v) {
		// The intent is built for every click but started only in the three help branches.
		Intent intent = new Intent(this, HelpInstructionActivity.class);
		switch (v.getId()) {
		case R.id.help_return:
			finish();
			break;
		case R.id.help_jiuyibi_coin:
			intent.putExtra("url", "file:///android_asset/help/jiuyibi.html");
			intent.putExtra("title", "生活币介绍");
			startActivity(intent);
			break;
		case R.id.help_coupon:
			intent.putExtra("url", "file:///android_asset/help/daijinquan.html");
			intent.putExtra("title", "代金券使用说明");
			startActivity(intent);
			break;
		case R.id.help_send_service:
			intent.putExtra("url", "file:///android_asset/help/peisongfuwu.html");
			intent.putExtra("title", "配送服务说明");
			startActivity(intent);
			break;
		default:
			break;
		}
	}
}

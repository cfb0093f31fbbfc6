/*
 * Hosts the phone-recharge and data-recharge screens as two tabs inside one ActivityGroup. A tab
 * change empties the container and adds the decor view of the child activity started under id "0"
 * or "1". The phone tab is shown first. The static phoneNum is cleared here and then written and
 * read by both child screens, so a number entered on one tab is looked up again on the other.
 */
package com.brameria.mall.addpackage.phonerecharge;

import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.brameria.mall.R;
import com.brameria.mall.application.SoftApplication;

public class PhoneChargeHomeActivity extends ActivityGroup {
	// 话费 / 流量 两个标签切换
	private static RadioGroup radioGroup;
	// 标签对应的内容页
	private static LocalActivityManager manager = null;
	private static LinearLayout container = null;
	public static Context context = null;

	protected Button btn_leftTop;
	protected TextView tv_head;
	protected Button btn_rightTop;
	private LinearLayout ll_back;
	SoftApplication softApplication;

	/**
	 * Written by a child screen only after a lookup returns offers, and read by each child's
	 * initView to prefill its field.
	 */
	public static String phoneNum = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phone_recharge_home);
		// Cleared on each creation so the tab screens open with an empty number.
		phoneNum = "";
		ll_back = (LinearLayout) findViewById(R.id.ll_back);
		context = this;
		softApplication = (SoftApplication) getApplicationContext();
		SoftApplication.unDestroyActivityList.add(this);

		manager = this.getLocalActivityManager();
		container = (LinearLayout) findViewById(R.id.container);
		radioGroup = (RadioGroup) findViewById(R.id.add_tab_group);
		container.removeAllViews();

		// Shows the phone tab at startup, before any radio button change.
		container.addView(manager
				.startActivity(
						"0",
						new Intent(context, PhoneRechargeActivity.class)
								.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
				.getDecorView());
		radioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						switch (checkedId) {
						// Each tab reuses its fixed id, so switching back returns to the same
						// LocalActivityManager entry.
						case R.id.tab_phone:
							container.removeAllViews();

							container.addView(manager
									.startActivity(
											"0",
											new Intent(

													context,
													PhoneRechargeActivity.class)
													.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
									.getDecorView());
							break;
						case R.id.tab_data:
							container.removeAllViews();
							container.addView(manager
									.startActivity(
											"1",
											new Intent(

													context,
													DataRechargeActivity.class)
													.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
									.getDecorView());
							break;

						default:
							break;
						}
					}
				});

		ll_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

}

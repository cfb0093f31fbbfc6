/*
 * Shows one property notice passed as the serializable OpenDoorInfo extra "tips". The extra is
 * read before the views are set up and then used to fill title, time and content, with null fields
 * shown as empty text. A missing extra shows a toast and closes the screen, and the back button
 * finishes it.
 */
package com.brameria.mall.opendoor;

import android.view.View;
import android.widget.TextView;

import com.brameria.mall.R;
import com.brameria.mall.framework.activity.BaseActivity;

/**
 * 物业通知详情: extra "tips"(OpenDoorInfo): 标题、时间、内容
 */
public class OpenDoorTipsDetailActivity extends BaseActivity {

	private OpenDoorInfo tips;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_open_door_tips_detail);
	}

	@Override
	public void dealLogicBeforeInitView() {
		tips = (OpenDoorInfo) getIntent().getSerializableExtra("tips");
	}

	@Override
	public void initView() {
		findViewById(R.id.ll_back).setOnClickListener(this);
	}

	@Override
	public void dealLogicAfterInitView() {
		if (tips == null) {
			showToast("通知不存在");
			finish();
			return;
		}
		((TextView) findViewById(R.id.tv_tips_title)).setText(tips.title == null ? "" : tips.title);
		((TextView) findViewById(R.id.tv_tips_time)).setText(tips.noticetime == null ? "" : tips.noticetime);
		((TextView) findViewById(R.id.tv_tips_content)).setText(tips.content == null ? "" : tips.content);
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		default:
			break;
		}
	}
}

/*
 * Shows the banner held by the application as the current one: its title, time, content and
 * optional image. When there is no banner, the screen shows a toast and blank fields instead of
 * closing. The history link opens the list of past notices, and this screen stays underneath it.
 */
package com.brameria.mall.neighborhoodshops.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brameria.mall.R;
import com.brameria.mall.framework.activity.BaseActivity;
import com.brameria.mall.neighborhoodshops.bean.Banner;
import com.brameria.mall.util.StringUtil;
import com.squareup.picasso.Picasso;

/**
 * 公告详情: 显示点中的广告(softApplication.getCurrentBanner()): 标题、时间、图片、内容
 */
public class JiuyiPublicAdsActivity extends BaseActivity {

	private TextView tv_ads_title;
	private TextView tv_ads_time;
	private ImageView iv_ads;
	private TextView tv_ads_content;
	/**
	 * Read once before the views are bound, so later changes to the application's current banner
	 * do not reach this screen.
	 */
	private Banner banner;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.jiuyi_public_ads);
	}

	@Override
	public void dealLogicBeforeInitView() {
		banner = softApplication.getCurrentBanner();
	}

	@Override
	public void initView() {
		findViewById(R.id.ll_back).setOnClickListener(this);
		findViewById(R.id.tv_history).setOnClickListener(this);
		tv_ads_title = (TextView) findViewById(R.id.tv_ads_title);
		tv_ads_time = (TextView) findViewById(R.id.tv_ads_time);
		iv_ads = (ImageView) findViewById(R.id.iv_ads);
		tv_ads_content = (TextView) findViewById(R.id.tv_ads_content);
	}

	@Override
	public void dealLogicAfterInitView() {
		// The screen stays open with empty fields rather than finishing.
		if (banner == null) {
			showToast("公告不存在");
			tv_ads_title.setText("");
			tv_ads_time.setText("");
			tv_ads_content.setText("");
			iv_ads.setVisibility(View.GONE);
			return;
		}
		// Null text fields are shown as empty strings.
		tv_ads_title.setText(banner.title == null ? "" : banner.title);
		tv_ads_time.setText(banner.noticetime == null ? "" : banner.noticetime);
		tv_ads_content.setText(banner.content == null ? "" : banner.content);
		// With no image path the view is hidden, so no blank placeholder space is left.
		// default_shopad covers both loading and failure.
		if (StringUtil.isNotNull(banner.imagepath)) {
			iv_ads.setVisibility(View.VISIBLE);
			Picasso.with(this).load(banner.imagepath).placeholder(R.drawable.default_shopad)
					.error(R.drawable.default_shopad).into(iv_ads);
		} else {
			iv_ads.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		case R.id.tv_history:
			// 历史公告
			startActivity(new Intent(this, JiuyiPublicAdsListActivity.class));
			break;
		default:
			break;
		}
	}
}

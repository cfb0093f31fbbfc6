package com.brameria.mall.neighborhoodshops.activity.lottery;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.brameria.mall.R;
import com.brameria.mall.framework.activity.BaseActivity;

/**
 * 委托投注规则: 打开 assets/help/bet_rules.html; extras "url", "title"
 */
public class PlayInstructionActivity extends BaseActivity {

	private static final String RULES_URL = "file:///android_asset/help/bet_rules.html";

	private WebView webView;
	private String url;
	private String title;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.how_to_play);
	}

	@Override
	public void dealLogicBeforeInitView() {
		url = getIntent().getStringExtra("url");
		title = getIntent().getStringExtra("title");
		// 默认打开投注规则
		if (url == null || url.length() == 0) {
			url = RULES_URL;
		}
		if (title == null) {
			title = "委托投注规则";
		}
	}

	@Override
	public void initView() {
		findViewById(R.id.ll_back).setOnClickListener(this);
		((TextView) findViewById(R.id.tv_title)).setText(title == null ? "" : title);
		webView = (WebView) findViewById(R.id.wv_how_to_play);
		// 链接在本页打开
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
	}

	@Override
	public void dealLogicAfterInitView() {
		if (url != null && url.length() > 0) {
			webView.loadUrl(url);
		}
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

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 网页内先后退
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		webView.destroy();
		super.onDestroy();
	}
}

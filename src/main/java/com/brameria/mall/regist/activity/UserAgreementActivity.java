/*
 * Shows one web page under a title bar. The url and title extras must be read before the views are
 * set up, and the title, or an empty one when absent, goes into tv_title. The page loads only
 * afterwards and only for a non-empty url. Links open in the same WebView, and the back key walks
 * its history before leaving the screen.
 */
package com.brameria.mall.regist.activity;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.brameria.mall.R;
import com.brameria.mall.framework.activity.BaseActivity;

/**
 * 网页说明页(用户协议、代金券说明等): extras "url" 地址, "title" 标题
 */
public class UserAgreementActivity extends BaseActivity {

	private WebView webView;
	protected String url;
	protected String title;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.user_agreement);
	}

	@Override
	public void dealLogicBeforeInitView() {
		url = getIntent().getStringExtra("url");
		title = getIntent().getStringExtra("title");
	}

	@Override
	public void initView() {
		findViewById(R.id.ll_back).setOnClickListener(this);
		((TextView) findViewById(R.id.tv_title)).setText(title == null ? "" : title);
		webView = (WebView) findViewById(R.id.webView);
		// 链接在本页打开
		webView.setWebViewClient(new WebViewClient() {
			// Returning true after loading the link here keeps navigation inside this WebView
			// instead of handing it to another app.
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
		// Releases the WebView before the activity itself is torn down.
		webView.destroy();
		super.onDestroy();
	}
}

/*
 * Base for screens made of a title bar and a WebView. initView enables JavaScript and DOM storage,
 * keeps link clicks inside the view and exposes a JavaScriptBridge under the name "android" whose
 * received strings go to the subclass's doActivity. dealLogicAfterInitView then calls setTopTitle
 * before setTurnUrl, which subclasses implement with setTitle and setUrl. The back button and back
 * key step back through page history before finishing. onDestroy stops, destroys and nulls the
 * WebView, so later setUrl calls and back checks do nothing.
 */
package com.brameria.mall.newfuncition.util.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.brameria.mall.R;
import com.brameria.mall.framework.activity.BaseActivity;
import com.brameria.mall.newfuncition.util.JavaScriptBridge;

/**
 * 网页基类: 标题栏 + WebView。子类给出地址(setTurnUrl)、标题(setTopTitle),
 * 并处理页面通过 JS 发来的数据(doActivity)。
 * 页面调用: window.android.send(data, returnMethod)
 */
public abstract class WebViewActivity extends BaseActivity {

	/** 页面里 JS 桥的名字 */
	public static final String JS_BRIDGE_NAME = "android";

	protected WebView webView;
	private TextView tv_title;
	/**
	 * Bound to the main looper and handed to the bridge, whose JavaScript calls arrive off the
	 * main thread.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());

	/** 设置要打开的地址(调用 setUrl) */
	public abstract void setTurnUrl();

	/** 设置标题(调用 setTitle) */
	public abstract void setTopTitle();

	/**
	 * 页面通过 JS 发来的数据
	 * @param info 页面发来的字符串(JSON)
	 */
	public abstract void doActivity(String info);

	@Override
	public void setContentLayout() {
		setContentView(R.layout.new_webview_base);
	}

	@SuppressLint({ "SetJavaScriptEnabled", "AddJavascriptInterface" })
	@Override
	public void initView() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		findViewById(R.id.ll_back).setOnClickListener(this);
		webView = (WebView) findViewById(R.id.webview);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		// 链接在本页内打开
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the link in the same view and returning true keeps navigation inside
				// this screen.
				view.loadUrl(url);
				return true;
			}
		});
		webView.addJavascriptInterface(new JavaScriptBridge(webView, handler) {
			@Override
			public String doReturn() {
				return "";
			}

			@Override
			public void doReceive(String orderInfo) {
				doActivity(orderInfo);
			}
		}, JS_BRIDGE_NAME);
	}

	@Override
	public void dealLogicAfterInitView() {
		setTopTitle();
		setTurnUrl();
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			if (webView != null && webView.canGoBack()) {
				webView.goBack();
			} else {
				finish();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 设置并打开地址
	 */
	public void setUrl(String url) {
		// A null or empty address is ignored, as is any call before initView or after onDestroy,
		// when webView is null.
		if (webView != null && url != null && url.length() > 0) {
			webView.loadUrl(url);
		}
	}

	/**
	 * 设置标题栏文字
	 */
	public void setTitle(String title) {
		// The window title is always set; the bar text only once initView has found tv_title.
		super.setTitle(title);
		if (tv_title != null) {
			tv_title.setText(title);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 返回键先在网页内后退
		if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		if (webView != null) {
			webView.stopLoading();
			webView.destroy();
			webView = null;
		}
		super.onDestroy();
	}

}

/*
 * Lets page JavaScript pass a string to native code and get a string back. The page calls send
 * with its data and the dotted name of a callback; the subclass takes the data in doReceive and
 * supplies the reply from doReturn. The reply is then handed to that callback by loading a
 * javascript: URL into the same WebView.
 */
package com.brameria.mall.newfuncition.util;

import android.os.Handler;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

/**
 * 描述：JavaScriptBridge
 */
public abstract class JavaScriptBridge {
	private WebView view;
	private Handler handler;

	public JavaScriptBridge(WebView view, Handler handler) {
		this.view = view;
		this.handler = handler;
	}

	@JavascriptInterface
	public void send(final String data, final String returnMethod) {
		// Posting moves doReceive, doReturn and loadUrl onto the handler's thread instead of the
		// thread that invoked send.
		handler.post(new Runnable() {
			@Override
			public void run() {
				doReceive(data);
				// doReceive has already run, so a bad callback name still delivers the data but
				// skips doReturn and the callback.
				if (!isFunctionPath(returnMethod)) {
					Log.d("url", "invalid return method");
					return;
				}
				String url = "javascript:returnMethod=" + returnMethod + ";(returnMethod('"
						+ toJsStringContent(String.valueOf(doReturn())) + "'));";
				Log.d("url", url);
				view.loadUrl(url);
			}
		});
	}

	private static boolean isFunctionPath(String name) {
		if (name == null || name.length() == 0)
			return false;
		// The -1 limit keeps empty pieces, so "a..b" or "a." fail while "app.cb" passes.
		for (String part : name.split("\\.", -1)) {
			if (part.length() == 0 || !Character.isJavaIdentifierStart(part.charAt(0)))
				return false;
			for (int i = 0; i < part.length(); i++) {
				char c = part.charAt(i);
				if (!Character.isJavaIdentifierPart(c) || Character.isIdentifierIgnorable(c))
					return false;
			}
		}
		return true;
	}

	private static String toJsStringContent(String value) {
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if ((c < 0x80 && Character.isLetterOrDigit(c)) || c == ' ') {
				sb.append(c);
			} else {
				sb.append(String.format("\\u%04x", (int) c));
			}
		}
		return sb.toString();
	}

	/**
	 * 返回给页面回调方法的数据
	 */
	public abstract String doReturn();

	/**
	 * 接收页面发送的数据
	 * 
	 * @param orderInfo
	 */
	public abstract void doReceive(String orderInfo);

}

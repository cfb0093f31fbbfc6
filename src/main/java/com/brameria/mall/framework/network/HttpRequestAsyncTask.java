/*
 * Runs one Request off the main thread. It form-encodes the parameters, POSTs them to the
 * configured server address, and retries only on IOException. It then parses the body with the
 * request's parser and passes both the parsed object and the raw text to the listener on the main
 * thread. resultString is written in doInBackground and read in onPostExecute, which AsyncTask
 * runs afterwards. A missing app instance, server address, request or parser, a non-200 status, or
 * a parser exception each yield a null result.
 */
package com.brameria.mall.framework.network;

import android.os.AsyncTask;
import android.util.Log;

import com.brameria.mall.application.SoftApplication;
import com.brameria.mall.framework.config.AppInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 异步网络请求: 把参数以表单提交到 AppInfo.serverAddress, 用请求的解析器解析返回, 在主线程回调。
 * 失败时(异常、非200) result 和 resultString 都为 null。
 */
public class HttpRequestAsyncTask extends AsyncTask<Request, Void, Object> {

	private static final String TAG = "HttpRequestAsyncTask";
	private static final String CHARSET = "UTF-8";
	/**
	 * Timeouts are in milliseconds: 15 s to connect and 30 s for each read.
	 */
	private static final int CONNECT_TIMEOUT = 15 * 1000;
	private static final int READ_TIMEOUT = 30 * 1000;

	private OnCompleteListener onCompleteListener;
	// 服务器返回的原始报文
	private String resultString;

	public interface OnCompleteListener<T> {
		void onComplete(T result, String resultString);
	}

	public void setOnCompleteListener(OnCompleteListener onCompleteListener) {
		this.onCompleteListener = onCompleteListener;
	}

	@Override
	protected Object doInBackground(Request... params) {
		// Only the first Request is used; any further arguments are ignored.
		Request request = params == null || params.length == 0 ? null : params[0];
		if (request == null) {
			return null;
		}
		SoftApplication app = SoftApplication.softApplication;
		AppInfo appInfo = app == null ? null : app.getAppInfo();
		if (appInfo == null || appInfo.serverAddress == null) {
			return null;
		}
		// retryNumber 为总尝试次数, 至少一次; 只在IO失败时再试
		int tries = Math.max(1, request.getRetryNumber());
		// The loop stops early once the task is cancelled. A send that returns normally breaks the
		// loop even when it returned null for a non-200 status, so HTTP errors are not retried.
		// Example: with retryNumber 3, two IOExceptions followed by a 200 take three attempts.
		for (int i = 0; i < tries && !isCancelled(); i++) {
			try {
				resultString = send(appInfo.serverAddress, request);
				break;
			} catch (IOException e) {
				Log.w(TAG, "request " + request.getOpt() + " failed: " + e);
			}
		}
		// When there is no parser, the raw text still reaches the listener through resultString,
		// but result is null.
		if (resultString == null || request.getJsonParser() == null) {
			return null;
		}
		try {
			return request.getJsonParser().parse(resultString);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onPostExecute(Object result) {
		// The listener is stored raw, so the result is handed over without a type check; the
		// listener's type argument must match what the request's parser returns.
		if (onCompleteListener != null) {
			onCompleteListener.onComplete(result, resultString);
		}
	}

	/**
	 * 发送一次请求, 返回报文; 非200返回null
	 */
	private String send(String serverAddress, Request request) throws IOException {
		// The parameters are encoded before the connection is opened, so an encoding failure never
		// leaves a connection open.
		String body = encodeParams(request.getParamsMap());
		HttpURLConnection conn = (HttpURLConnection) new URL(serverAddress).openConnection();
		try {
			conn.setConnectTimeout(CONNECT_TIMEOUT);
			conn.setReadTimeout(READ_TIMEOUT);
			conn.setUseCaches(false);
			conn.setRequestProperty("Accept-Charset", CHARSET);
			byte[] data = body.getBytes(CHARSET);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + CHARSET);
			// Fixed-length streaming sends the exact byte count as Content-Length instead of
			// buffering the body, and it has to be set before getOutputStream is called.
			conn.setFixedLengthStreamingMode(data.length);
			OutputStream out = conn.getOutputStream();
			try {
				out.write(data);
			} finally {
				out.close();
			}
			// Reading the status code completes the exchange; the body is read only when the
			// status is 200.
			int code = conn.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				Log.w(TAG, "request " + request.getOpt() + " http " + code);
				return null;
			}
			return readAll(conn.getInputStream());
		} finally {
			// disconnect runs on every path, including the non-200 return and any thrown
			// IOException.
			conn.disconnect();
		}
	}

	/**
	 * 参数拼成 k=v&k=v (UTF-8 编码), null 值按空串
	 */
	private static String encodeParams(Map<String, String> params) throws IOException {
		// Entries are joined in the map's iteration order and null keys are skipped. Example:
		// {"a":"x y","b":null} encodes to "a=x+y&b=".
		StringBuilder sb = new StringBuilder();
		if (params == null) {
			return "";
		}
		for (Map.Entry<String, String> entry : params.entrySet()) {
			if (entry.getKey() == null) {
				continue;
			}
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(URLEncoder.encode(entry.getKey(), CHARSET)).append('=');
			sb.append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), CHARSET));
		}
		return sb.toString();
	}

	/**
	 * Collects the whole response in 4 KB chunks, decodes it as UTF-8 once at the end, and closes
	 * the stream even when a read fails.
	 */
	private static String readAll(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				bos.write(buffer, 0, len);
			}
			return new String(bos.toByteArray(), CHARSET);
		} finally {
			in.close();
		}
	}
}

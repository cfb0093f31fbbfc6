/*
 * Wraps one loading dialog whose state is all static, so every instance shares the same dialog,
 * activity and tip text. Each constructor builds a fresh dialog and replaces the previous one.
 * showLoading opens it only while the activity is not finishing and the dialog is not already
 * open. closeLoading dismisses it and clears the static references, after which showLoading does
 * nothing until a new instance is built.
 */
package com.brameria.mall.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brameria.mall.R;
import com.brameria.mall.util.StringUtil;

public class LoadingDialog {

	private static Dialog progressDialog = null;
	private static TextView tipStringTextView;
	private static Activity context;
	private static String tipString;

	/**
	 * 构造函数
	 */
	public LoadingDialog(Activity mContext) {

		context = mContext;
		// Cleared so a tip from an earlier instance does not carry over into this dialog.
		tipString = null;
		initDialog(context);
	}

	public LoadingDialog(Activity mContext, String descStr) {

		context = mContext;
		// tipString is static, so each constructor sets it for the new dialog.
		tipString = descStr;
		initDialog(context);
	}

	/**
	 * 显示Loading框
	 */
	public void showLoading() {
		// A finishing activity is skipped so the dialog is not shown over a window that is going
		// away.
		if (context != null && progressDialog != null && !context.isFinishing() && !progressDialog.isShowing()) {
			progressDialog.show();
		}
	}

	/**
	 * 取消
	 */
	public void closeLoading() {
		if (context != null && progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			// The static fields would keep the closed dialog's activity alive.
			progressDialog = null;
			tipStringTextView = null;
			context = null;
		}
	}

	/**
	 * 初始化dialog
	 * 
	 * @param context
	 */
	private void initDialog(Activity context) {
		progressDialog = new Dialog(context, R.style.SelfLoadingDialog);
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_myself, null);
		tipStringTextView = (TextView) view.findViewById(R.id.tv_loading_dialog);
		// Only when StringUtil.isNotNull accepts the tip is the text replaced; otherwise the
		// layout's own text stays.
		if (StringUtil.isNotNull(tipString)) {
			tipStringTextView.setText(tipString);
		}
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		progressDialog.setContentView(view);

	}

	/**
	 * 设置dialog监听器
	 * 
	 * @param listener
	 */
	public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
		progressDialog.setOnCancelListener(listener);
	}

	/**
	 * Loading框是否正在显示
	 */
	public static boolean isLoadingShowing() {
		// Static, so it reports on whichever dialog the latest instance created.
		return progressDialog != null && progressDialog.isShowing();
	}

}

/*
 * A base fragment offering toasts, a single progress dialog, network requests through the
 * application, and the screen width. softApplication is set in onAttach. getNetWorkDate and the
 * getScreenWidth fallback use the static SoftApplication.softApplication instead. Only one
 * progress dialog is tracked: showing a new one closes the old one, and onDestroyView closes it
 * when the fragment's view goes away.
 */
package com.brameria.mall.nearby;

import android.app.Activity;
import android.app.ProgressDialog;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Toast;

import com.brameria.mall.R;
import com.brameria.mall.application.SoftApplication;
import com.brameria.mall.framework.network.HttpRequestAsyncTask;
import com.brameria.mall.framework.network.Request;
import com.brameria.mall.util.NetUtil;

/**
 * Fragment 基类: 提示、加载框、网络请求和屏幕宽度, 同 BaseActivity。
 */
public class BaseFragment extends Fragment implements View.OnClickListener {

	/**
	 * Null until onAttach runs.
	 */
	protected SoftApplication softApplication;
	private ProgressDialog progressDialog;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		softApplication = (SoftApplication) activity.getApplication();
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onDestroyView() {
		// Closes any dialog still showing, so it does not remain on screen after the fragment's
		// view is gone.
		closeProgressDialog();
		super.onDestroyView();
	}

	// ---------------- Toast ----------------

	public void showToast(String info) {
		// getActivity() is null once the fragment is detached, so the toast is dropped instead of
		// failing.
		if (getActivity() != null) {
			Toast.makeText(getActivity(), info, Toast.LENGTH_SHORT).show();
		}
	}

	public void showToast(int resId) {
		if (getActivity() != null) {
			Toast.makeText(getActivity(), resId, Toast.LENGTH_SHORT).show();
		}
	}

	// ---------------- 加载框 ----------------

	public void showProgressDialog() {
		showProgressDialog("加载中...");
	}

	public void showProgressDialog(String msg) {
		// The old dialog is closed first, so repeated calls do not stack dialogs and the field
		// always points at the latest one.
		closeProgressDialog();
		Activity activity = getActivity();
		// When there is no live activity, no dialog is shown and the field stays null.
		if (activity == null || activity.isFinishing()) {
			return;
		}
		progressDialog = new ProgressDialog(activity);
		progressDialog.setMessage(msg);
		progressDialog.setCanceledOnTouchOutside(false);
		// show can throw when the activity's window is gone; the error is printed and ignored.
		try {
			progressDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void dismissProgressDialog() {
		closeProgressDialog();
	}

	private void closeProgressDialog() {
		try {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The field is cleared even if dismiss threw, so the next call starts with no dialog.
		progressDialog = null;
	}

	// ---------------- 网络 ----------------

	/**
	 * 网络请求加载数据; 无网络时只提示, 不回调
	 */
	@SuppressWarnings("rawtypes")
	public <T> void getNetWorkDate(Request request, HttpRequestAsyncTask.OnCompleteListener<T> listener) {
		if (NetUtil.isNetDeviceAvailable(SoftApplication.softApplication)) {
			SoftApplication.softApplication.requestNetWork(request, listener);
		} else {
			// The dialog is closed here because, when offline, no callback will arrive to close
			// it.
			dismissProgressDialog();
			showToast(R.string.network_is_not_available);
		}
	}

	/** 屏幕宽度(像素) */
	public int getScreenWidth() {
		DisplayMetrics dm = new DisplayMetrics();
		// A detached fragment falls back to the application's display metrics.
		if (getActivity() != null) {
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		} else {
			dm = SoftApplication.softApplication.getResources().getDisplayMetrics();
		}
		return dm.widthPixels;
	}

}

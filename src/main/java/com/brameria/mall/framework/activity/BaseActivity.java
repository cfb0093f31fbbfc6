/*
 * Runs a fixed startup sequence for every screen: it applies the optional no-title full-screen
 * window, opens shared app state (the application object, a writable database, app preferences),
 * records itself in the application's live-activity list, then calls the four abstract setup hooks
 * in order. Clicks from views that use this activity as their listener are forwarded to
 * onClickEvent. It tracks at most one progress dialog at a time and an accelerometer shake
 * detector that is registered only between onResume and onPause. Helpers cover toasts, network
 * requests, dialogs and click throttling; onDestroy closes the dialog, drops the sensor listener
 * and leaves the activity list.
 */
package com.brameria.mall.framework.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brameria.mall.R;
import com.brameria.mall.application.SoftApplication;
import com.brameria.mall.contant.Constants;
import com.brameria.mall.framework.db.AppDataBaseHelper;
import com.brameria.mall.framework.network.HttpRequestAsyncTask;
import com.brameria.mall.framework.network.Request;
import com.brameria.mall.util.NetUtil;
import com.brameria.mall.widget.CustomDialog;

/**
 * 所有页面的基类: 依次调用 setContentLayout, dealLogicBeforeInitView, initView, dealLogicAfterInitView;
 * 点击事件统一交给 onClickEvent。另提供提示、加载框、网络请求、摇一摇和对话框等公用方法。
 */
public abstract class BaseActivity extends Activity implements View.OnClickListener {

	/** 是否全屏(无标题), 子类在 super.onCreate 之前设置 */
	protected boolean isAllowFullScreen = false;
	/**
	 * Cast from getApplication, so the manifest must name SoftApplication as the application class
	 * or onCreate throws ClassCastException.
	 */
	protected SoftApplication softApplication;
	protected AppDataBaseHelper appDataBaseHelper;
	protected SQLiteDatabase db;
	protected SharedPreferences sharedPreferencesApp;
	/** 防止连击 */
	protected RepeatedClickHandler repeatedClickHandler = new RepeatedClickHandler();

	/**
	 * The single progress dialog this activity tracks; null whenever none has been shown or it was
	 * closed.
	 */
	private ProgressDialog progressDialog;

	/** 摇一摇: 任一轴加速度超过此值(m/s²)算一次摇动 */
	private static final float SHAKE_THRESHOLD = 17f;
	/** 两次摇动的最小间隔(毫秒) */
	private static final long SHAKE_INTERVAL = 1000;
	private SensorManager sensorManager;
	private OnSensorShakeListener onSensorShakeListener;
	/** 传感器监听是否已注册 */
	private boolean isSensorRegisted = false;
	/** 是否被手动暂停(registSensorListenerByHand(false)) */
	private boolean isSensorPausedByHand = false;
	/**
	 * Wall-clock time of the last reported shake, used to drop shakes less than SHAKE_INTERVAL
	 * apart.
	 */
	private long lastShakeTime = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, which is why this runs
		// ahead of super.onCreate and the setup hooks.
		if (isAllowFullScreen) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		super.onCreate(savedInstanceState);
		softApplication = (SoftApplication) getApplication();
		appDataBaseHelper = AppDataBaseHelper.getInstance(this);
		db = appDataBaseHelper.getWritableDatabase();
		sharedPreferencesApp = getSharedPreferences(Constants.SHARED_PREFERENCES_APP, Context.MODE_PRIVATE);
		// Added before the setup hooks run and removed in onDestroy, so the list holds every
		// activity created and not yet destroyed.
		SoftApplication.unDestroyActivityList.add(this);

		// Views exist only after setContentLayout, so initView and the hooks after it can look
		// them up.
		setContentLayout();
		dealLogicBeforeInitView();
		initView();
		dealLogicAfterInitView();
	}

	/** 设置布局 */
	public abstract void setContentLayout();

	/** 初始化控件之前的逻辑(取参数等) */
	public abstract void dealLogicBeforeInitView();

	/** 初始化控件 */
	public abstract void initView();

	/** 初始化控件之后的逻辑 */
	public abstract void dealLogicAfterInitView();

	/** 点击事件 */
	public abstract void onClickEvent(View v);

	@Override
	public void onClick(View v) {
		onClickEvent(v);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resumes shake detection only if a listener is set and it was not paused by hand; onPause
		// always unregisters, so each resume registers again.
		if (onSensorShakeListener != null && !isSensorPausedByHand) {
			registSensorListener();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		unregistSensorListener();
	}

	@Override
	protected void onDestroy() {
		// A dialog still showing when the activity is destroyed would leak its window, so it is
		// dismissed first.
		closeProgressDialog();
		unregistSensorListener();
		SoftApplication.unDestroyActivityList.remove(this);
		super.onDestroy();
	}

	// ---------------- Toast ----------------

	public void showToast(String info) {
		Toast.makeText(this, info, Toast.LENGTH_SHORT).show();
	}

	public void showToast(int resId) {
		Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
	}

	public void showToastLong(String info) {
		Toast.makeText(this, info, Toast.LENGTH_LONG).show();
	}

	// ---------------- 加载框 ----------------

	public void showProgressDialog() {
		showProgressDialog("加载中...");
	}

	public void showProgressDialog(String msg) {
		showProgressDialog(msg, this);
	}

	/**
	 * 显示加载框
	 * @param msg 提示文字
	 * @param owner 对话框所属的Activity(TabActivity的子页面传getParent())
	 */
	public void showProgressDialog(String msg, Activity owner) {
		// 先关掉旧的, 只保留一个
		closeProgressDialog();
		// A null owner falls back to this activity.
		if (owner == null) {
			owner = this;
		}
		// On a finishing owner nothing is shown and progressDialog stays null after the close
		// above.
		if (owner.isFinishing()) {
			return;
		}
		progressDialog = new ProgressDialog(owner);
		progressDialog.setMessage(msg);
		progressDialog.setCanceledOnTouchOutside(false);
		// show can throw if the owner's window is already gone; the error is printed and the
		// reference kept, so a later close still runs.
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
		// Cleared even if dismiss threw, so the next show starts from no dialog.
		progressDialog = null;
	}

	// ---------------- 网络 ----------------

	/**
	 * 网络请求加载数据; 无网络时只提示, 不回调
	 */
	@SuppressWarnings("rawtypes")
	public <T> void getNetWorkDate(Request request, HttpRequestAsyncTask.OnCompleteListener<T> listener) {
		// Closing the progress dialog in the offline branch covers callers that showed it before
		// requesting.
		if (NetUtil.isNetDeviceAvailable(this)) {
			softApplication.requestNetWork(request, listener);
		} else {
			dismissProgressDialog();
			showToast(R.string.network_is_not_available);
		}
	}

	// ---------------- 其他 ----------------

	/** 隐藏软键盘 */
	public void dismissSoftKeyboard(Activity activity) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		View focus = activity.getCurrentFocus();
		if (imm != null) {
			// Uses the focused view's window token; with no focused view it falls back to the
			// decor view's token.
			if (focus != null) {
				imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			} else if (activity.getWindow() != null) {
				imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
			}
		}
	}

	/** 屏幕宽度(像素) */
	public int getScreenWidth() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}

	/** 投注金额栏放大再还原的动画 */
	public void setScaleAnimation(RelativeLayout layout) {
		if (layout == null) {
			return;
		}
		// Scales to 110% about the layout's center for 150 ms, and the single reverse repeat
		// brings it back in another 150 ms, about 300 ms in all.
		ScaleAnimation anim = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		anim.setDuration(150);
		anim.setRepeatCount(1);
		anim.setRepeatMode(Animation.REVERSE);
		layout.startAnimation(anim);
	}

	// ---------------- 摇一摇 ----------------

	public interface OnSensorShakeListener {
		void onSensorShake();
	}

	public void setOnSensorShakeListener(OnSensorShakeListener listener) {
		this.onSensorShakeListener = listener;
	}

	/**
	 * 手动开启/暂停摇一摇
	 * @param isRegist true 监听, false 暂停
	 */
	public void registSensorListenerByHand(boolean isRegist) {
		// Recorded so onResume will not register again after a manual pause; passing true clears
		// it.
		isSensorPausedByHand = !isRegist;
		if (isRegist) {
			registSensorListener();
		} else {
			unregistSensorListener();
		}
	}

	/** 注销摇一摇监听 */
	public void unregistSensorListener() {
		if (sensorManager != null && isSensorRegisted) {
			sensorManager.unregisterListener(sensorEventListener);
		}
		// Reset even when nothing was registered, so after this call the flag always reads
		// unregistered.
		isSensorRegisted = false;
	}

	private void registSensorListener() {
		// Without a listener there is nothing to notify, and an existing registration is not
		// repeated.
		if (onSensorShakeListener == null || isSensorRegisted) {
			return;
		}
		if (sensorManager == null) {
			sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		}
		if (sensorManager == null) {
			return;
		}
		Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if (sensor != null) {
			// registerListener's result becomes the flag, so a failed registration lets a later
			// call try again.
			isSensorRegisted = sensorManager.registerListener(sensorEventListener, sensor,
					SensorManager.SENSOR_DELAY_NORMAL);
		}
	}

	private SensorEventListener sensorEventListener = new SensorEventListener() {
		@Override
		public void onSensorChanged(SensorEvent event) {
			if (event.sensor == null || event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) {
				return;
			}
			// Raw accelerometer readings include gravity, so a device at rest reads about 9.8 on
			// its vertical axis, under the 17 threshold; a shake must push one axis past 17.
			float x = Math.abs(event.values[0]);
			float y = Math.abs(event.values[1]);
			float z = Math.abs(event.values[2]);
			if (x > SHAKE_THRESHOLD || y > SHAKE_THRESHOLD || z > SHAKE_THRESHOLD) {
				long now = System.currentTimeMillis();
				// 一秒内只算一次
				if (now - lastShakeTime < SHAKE_INTERVAL) {
					return;
				}
				lastShakeTime = now;
				if (onSensorShakeListener != null) {
					onSensorShakeListener.onSensorShake();
				}
			}
		}

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}
	};

	// ---------------- 对话框 ----------------

	public interface OnDialogClickListener {
		void onDialogOkClicked();
	}

	public interface DialogOkBtnClickListener {
		void dealOkButtonClick(View v, CustomDialog dialog);
	}

	/**
	 * 确定/取消对话框
	 */
	public void showDialog(int msgRes, int titleRes, final OnDialogClickListener listener) {
		// Title and message are resource ids; OK dismisses before calling the listener, while
		// Cancel only dismisses.
		new AlertDialog.Builder(this).setTitle(titleRes).setMessage(msgRes)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if (listener != null) {
							listener.onDialogOkClicked();
						}
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).create().show();
	}

	/**
	 * 带标题的提示框(布局 dialog_theme_layout)
	 * @param titleRes 标题
	 * @param msgRes 内容
	 * @param isShowCancel 是否显示取消按钮
	 * @param listener 确定按钮的处理, 对话框先关闭再回调
	 */
	public void showTipDialog(int titleRes, int msgRes, boolean isShowCancel, final DialogOkBtnClickListener listener) {
		// The layout must contain the title, message, OK and cancel ids used below, or
		// findViewById returns null and the following calls throw.
		final CustomDialog dialog = showTipDialog(R.layout.dialog_theme_layout, R.style.Theme_dialog);
		((TextView) dialog.findViewById(R.id.tv_dialog_title)).setText(titleRes);
		((TextView) dialog.findViewById(R.id.tv_dialog_message)).setText(msgRes);
		Button btn_ok = (Button) dialog.findViewById(R.id.btn_dialog_ok);
		Button btn_cancel = (Button) dialog.findViewById(R.id.btn_dialog_cancel);
		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (listener != null) {
					listener.dealOkButtonClick(v, dialog);
				}
			}
		});
		if (isShowCancel) {
			btn_cancel.setVisibility(View.VISIBLE);
			btn_cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
		} else {
			// GONE rather than INVISIBLE, so the hidden cancel button takes no space.
			btn_cancel.setVisibility(View.GONE);
		}
		dialog.show();
	}

	/**
	 * 按布局生成对话框, 由调用者 show()
	 */
	public CustomDialog showTipDialog(int layoutRes, int styleRes) {
		return new CustomDialog(this, layoutRes, styleRes);
	}

	// ---------------- 防连击 ----------------

	/**
	 * 点击后让控件短时间内不可用, 防止连击
	 */
	public static class RepeatedClickHandler extends Handler {
		private static final long BLOCK_TIME = 500;

		public RepeatedClickHandler() {
			// Bound to the main looper regardless of the constructing thread, so the re-enable
			// always runs on the UI thread.
			super(Looper.getMainLooper());
		}

		public void handleRepeatedTouch(final View v) {
			if (v == null) {
				return;
			}
			// Disabled views get no clicks, so taps within BLOCK_TIME (500 ms) are dropped; each
			// call posts its own re-enable, so overlapping calls re-enable at the earliest
			// deadline.
			v.setEnabled(false);
			postDelayed(new Runnable() {
				@Override
				public void run() {
					v.setEnabled(true);
				}
			}, BLOCK_TIME);
		}
	}

}

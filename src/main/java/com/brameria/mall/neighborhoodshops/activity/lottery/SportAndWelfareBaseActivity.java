/*
 * Base activity for lottery betting screens that turns ball selections into a play-mode code,
 * shows short popup tips, and detects a three-finger downward swipe. checkMode calls
 * getCurrentMode and, only when the code changes, posts it to the activity's handler, which calls
 * the matching title hook that subclasses override. The same handler dismisses the method-change
 * tip one second after it is shown. dispatchTouchEvent records where each of three pointers
 * started and calls the registered listener at most once per touch sequence. The blow-button
 * listener starts RecordThreads while pressed and pauses all of them on release; the claw tip is
 * gated so that only one shows at a time.
 */
package com.brameria.mall.neighborhoodshops.activity.lottery;

import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brameria.mall.R;
import com.brameria.mall.framework.activity.BaseActivity;
import com.brameria.mall.thread.RecordThread;
import com.brameria.mall.util.DensityUtil;
import com.brameria.mall.widget.BetBallView;

import java.util.ArrayList;
import java.util.List;

public abstract class SportAndWelfareBaseActivity extends BaseActivity {
	public static final String TRA_FOOTBALL = "tra_football";

	public static final String TICKET2 = "ticket";

	public static final String LOTTERY_TYPE = "lotteryType";
	public static final String PLAY_METHOD = "playMethod";

	public static final String CLASS_NAME = "className";
	public static final String ITEM_POSITION = "itemPosition";

	/** 记录是哪个activity跳转而来的，此常量用以区别彩种 */
	public static final String FROM_LOCATION = "fromLocation";

	/** 用以区分是哪个彩种的常量 */
	public static final String LOTTERY_SSQ = "SSQ";
	public static final String LOTTERY_DLT = "DLT";
	public static final String LOTTERY_PL3 = "PL3";
	public static final String LOTTERY_PL5 = "PL5";
	public static final String LOTTERY_3D = "D3";
	public static final String LOTTERY_QLC = "QLC";
	public static final String LOTTERY_QXC = "QXC";



	private static final int GESTURE_MODE_NONE = 0;
	private static final int GESTURE_MODE_THREE_POINTER = 1;
	private PointF startPoint0 = new PointF();
	private PointF startPoint1 = new PointF();
	private PointF startPoint2 = new PointF();
	private int gestureMode = GESTURE_MODE_NONE;
	private boolean isFirstMove = true;

	// 彩票玩法状态方案的成员变量 ------------------开始
	// 120001 单式，120002 复式，120003 胆拖
	protected int play_mode = 120001;

	/**
	 * Paired by index with minLimits: getCurrentMode compares view i's normal selection count with
	 * minLimits.get(i).
	 */
	protected List<BetBallView> betBallViews = new ArrayList<BetBallView>();

	protected List<Integer> minLimits = new ArrayList<Integer>();

	/**
	 * Filled by BlowButtonTouchListener on each press, and paused and cleared on release, so each
	 * press-release pair pauses exactly the threads that presses started.
	 */
	private List<RecordThread> recordThreadList = new ArrayList<RecordThread>();

	// ----------------------------------结束

	protected void changeTitleBeDanShi() {
	}

	protected void changeTitleBeFuShi() {
	}

	protected void changeTitleBeDanTuo() {
	}

	@Override
	public abstract void setContentLayout();

	@Override
	public abstract void onClickEvent(View v);

	/**
	 * 检查玩法状态，状态改变时通知更新标题
	 * 
	 * @param betBallViews
	 *            各view
	 * @param minLimits
	 *            各view的最小值限制
	 * @param isIncludeDanTuoMode
	 *            是否包含胆拖模式
	 */
	protected void checkMode(List<BetBallView> betBallViews, List<Integer> minLimits, boolean isIncludeDanTuoMode) {
		// Posting with zero delay runs the title hook on the handler's looper after the current
		// work instead of inline. It only happens on a real change, so repeated checks with the
		// same selection do nothing.
		int mode = getCurrentMode(betBallViews, minLimits, isIncludeDanTuoMode);
		if (mode != play_mode) {
			play_mode = mode;
			switch (mode) {
			case 120001:
				handler.sendEmptyMessageDelayed(120001, 0);
				break;
			case 120002:
				handler.sendEmptyMessageDelayed(120002, 0);
				break;
			case 120003:
				handler.sendEmptyMessageDelayed(120003, 0);
				break;
			}
		}
	}

	/**
	 * Codes 120001 to 120003 come from checkMode; 120004 carries in msg.obj the PopupWindow to
	 * close, sent by showMethodChangePopupWindow. A failure inside a hook or a dismiss is printed,
	 * not propagated.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			try {
				switch (msg.what) {
				case 120001:
					changeTitleBeDanShi();
					break;
				case 120002:
					changeTitleBeFuShi();
					break;
				case 120003:
					changeTitleBeDanTuo();
					break;
				case 120004:
					PopupWindow pop = (PopupWindow) msg.obj;
					pop.dismiss();
					break;
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	};

	/**
	 * 显示玩法改变的提示Popupwindow
	 * 
	 * @param parent
	 *            定位所依附的view
	 * @param modeStr
	 *            提示内容
	 */
	protected void showMethodChangePopupWindow(View parent, String modeStr) {
		try {
			View popupWindow_view = getLayoutInflater().inflate(R.layout.popup_window_notice_play_method_change, null,
					false);
			TextView textView = (TextView) popupWindow_view.findViewById(R.id.tv_notice_play_method_change);
			textView.setText(modeStr);
			PopupWindow lastPrizePopupWindow = new PopupWindow(popupWindow_view, LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			lastPrizePopupWindow.setBackgroundDrawable(new BitmapDrawable());
			lastPrizePopupWindow.setOutsideTouchable(false);
			lastPrizePopupWindow.setFocusable(false);
			lastPrizePopupWindow.setTouchable(true);
			lastPrizePopupWindow.setAnimationStyle(R.style.popup_notice_at_top);
			// The parent's on-screen y is the offset for a TOP-anchored, horizontally centred
			// popup, so the tip appears level with the parent's top edge.
			int[] location = new int[2];
			parent.getLocationOnScreen(location);
			lastPrizePopupWindow.showAtLocation(parent, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, location[1]);
			// 一秒后关闭提示
			Message msg = new Message();
			// 120004 is the dismiss code in the handler; the window travels in obj because nothing
			// else keeps a reference to it.
			msg.what = 120004;
			msg.obj = lastPrizePopupWindow;
			handler.sendMessageDelayed(msg, 1000);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/***** 各种彩票玩法中状态的改变 ******/

	/**
	 * 
	 * @param betBallViews
	 *            各view
	 * @param minLimits
	 *            各view的最小值限制
	 * @return 当前模式
	 */
	protected int getCurrentMode(List<BetBallView> betBallViews, List<Integer> minLimits, boolean isIncludeDanTuoMode) {
		// Scans the views in list order and returns at the first match. If dan-tuo is included, a
		// view with any locked ball gives 120003; a view whose normal count exceeds its limit
		// gives 120002; otherwise 120001. Example: limits [6,1] with counts 7 and 1 returns 120002
		// at i=0, even if view 1 has locked balls. If minLimits is shorter than betBallViews, the
		// exception is caught and 120001 is returned.
		int mode = 120001;
		try {
			for (int i = 0; i < betBallViews.size(); i++) {
				if (isIncludeDanTuoMode) {
					if (betBallViews.get(i).getLockedSelectedCount() > 0) {
						mode = 120003;
						return mode;
					}
				}
				if (betBallViews.get(i).getNormalSelectedCount() > minLimits.get(i).intValue()) {
					mode = 120002;
					return mode;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mode;
	}

	// 定义一个手势监听器接口和一个手势监听器实例
	public static interface OnThreePointerDownGestureListener {
		public void onThreePointerDown(MotionEvent ev);
	}

	private OnThreePointerDownGestureListener onThreePointerDownGestureListener;

	/**
	 * Always hands the event on to super, so gesture tracking never consumes touches. startPoint0
	 * is set on ACTION_DOWN, startPoint1 when the second pointer lands and startPoint2 when the
	 * third does. A pointer-down with any count other than three, such as a fourth finger, clears
	 * the three-pointer mode.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_POINTER_DOWN:
			if (3 == ev.getPointerCount()) {
				gestureMode = GESTURE_MODE_THREE_POINTER;
				startPoint2.set(ev.getX(2), ev.getY(2));
			} else {
				gestureMode = GESTURE_MODE_NONE;
			}
			if (2 == ev.getPointerCount()) {
				startPoint1.set(ev.getX(1), ev.getY(1));
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
			if (3 > ev.getPointerCount()) {
				gestureMode = GESTURE_MODE_NONE;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			try {
				// Nothing is decided until all three pointers have passed the movement threshold;
				// until then break keeps waiting. After that isFirstMove is false, so the
				// direction is judged once. If pointer 0's first qualifying move is not downward,
				// no callback fires until the next ACTION_DOWN.
				if (isFirstMove && gestureMode == GESTURE_MODE_THREE_POINTER) {
					if (isPassDetermine(startPoint0.x, startPoint0.y, ev.getX(0), ev.getY(0))
							&& isPassDetermine(startPoint1.x, startPoint1.y, ev.getX(1), ev.getY(1))
							&& isPassDetermine(startPoint2.x, startPoint2.y, ev.getX(2), ev.getY(2))) {
						isFirstMove = false;
					} else {
						break;
					}
					if (isToDown(startPoint0.x, startPoint0.y, ev.getX(0), ev.getY(0))) {
						if (onThreePointerDownGestureListener != null) {
							onThreePointerDownGestureListener.onThreePointerDown(ev);
						}
					}
				}

			} catch (IllegalArgumentException e) {
				e.printStackTrace();
				break;
			}
			break;
		case MotionEvent.ACTION_DOWN:
			isFirstMove = true;
			startPoint0.set(ev.getX(), ev.getY());
			break;
		case MotionEvent.ACTION_UP:
			if (3 > ev.getPointerCount()) {
				gestureMode = GESTURE_MODE_NONE;
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * 判断手势移动的最小标准
	 */
	private boolean isPassDetermine(float oX, float oY, float tX, float tY) {
		if (Math.abs(oY - tY) < 150.0f && Math.abs(oX - tX) < 130.0f)
			return false;
		return true;
	}

	/**
	 * 判断是否向下移动
	 */
	private boolean isToDown(float oX, float oY, float tX, float tY) {
		// Float division, so dx of 0 gives Infinity, which passes the angle test, and dx and dy
		// both 0 give NaN, which fails it. Example: 200 px down and 50 px across gives g = 4,
		// which is downward.
		double g = Math.abs(oY - tY) / Math.abs(oX - tX);
		// Screen y grows downward, so tY - oY must exceed 100 px downward, and the
		// vertical/horizontal ratio must exceed tan 60° (about 1.73).
		if ((tY - oY) > 100.0f && g > Math.tan(Math.toRadians(60)))
			return true;
		return false;
	}

	/**
	 * 注册手势监听器
	 * 
	 * @param onThreePointerDownGestureListener
	 *            三指下滑手势监听器
	 */
	public void setOnThreePointerDownGestureListener(
			OnThreePointerDownGestureListener onThreePointerDownGestureListener) {
		// Holds one listener; a later call replaces it, and null turns the callback off.
		this.onThreePointerDownGestureListener = onThreePointerDownGestureListener;
	}

	/**
	 * Refers to the popup shown most recently; dismissVoiceRecordPopupWindow does nothing while it
	 * is null.
	 */
	private PopupWindow voiceRecordPopupWindow;

	/**
	 * Shown centred over the parent while the blow button is held down.
	 */
	protected void showVoiceRecordPopupWindow(View parent) {
		View popupWindow_view = getLayoutInflater().inflate(R.layout.popup_window_voice_record, null, false);
		voiceRecordPopupWindow = new PopupWindow(popupWindow_view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		voiceRecordPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		voiceRecordPopupWindow.setOutsideTouchable(false);
		voiceRecordPopupWindow.setFocusable(false);
		voiceRecordPopupWindow.setTouchable(true);
		voiceRecordPopupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);

	}

	protected void dismissVoiceRecordPopupWindow() {
		if (voiceRecordPopupWindow != null) {
			voiceRecordPopupWindow.dismiss();
		}

	}

	private boolean isClawButtonCanClick = true;

	/**
	 * 展示抓手动画的PopupWindow，两秒后自动关闭
	 */
	protected void showClawTipPopupWindow(View parent) {
		try {
			// Gate so only one claw tip is shown at a time. Clicks are ignored until the tip is
			// dismissed two seconds later, which sets the flag back.
			if (isClawButtonCanClick) {
				isClawButtonCanClick = false;
			} else {
				return;
			}
			View popupWindow_view = getLayoutInflater().inflate(R.layout.popup_window_claw, null, false);
			final PopupWindow clawTipPopupWindow = new PopupWindow(popupWindow_view, LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			clawTipPopupWindow.setBackgroundDrawable(new BitmapDrawable());
			clawTipPopupWindow.setOutsideTouchable(false);
			clawTipPopupWindow.setFocusable(false);
			clawTipPopupWindow.setTouchable(true);
			clawTipPopupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
					(int) DensityUtil.dip2px(this, 90));

			// Sleeps off the UI thread, so the two-second wait does not block the screen.
			new Thread(new Runnable() {

				@Override
				public void run() {

					try {
						Thread.sleep(2000);
						// A PopupWindow is dismissed on the UI thread that showed it.
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								clawTipPopupWindow.dismiss();
								isClawButtonCanClick = true;
							}
						});
					} catch (Exception e) {
					}
				}
			}).start();
		} catch (

		Exception e) {
		}

	}

	/**
	 * Routes every click through showClawTipPopupWindow, whose flag drops clicks while a tip is on
	 * screen.
	 */
	class ClawButtonClickListener implements View.OnClickListener {

		View mParent;

		public ClawButtonClickListener(View parent) {
			super();
			this.mParent = parent;
		}

		@Override
		public void onClick(View v) {
			showClawTipPopupWindow(mParent);
		}

	}

	/**
	 * Press and release mirror each other: registSensorListenerByHand(false/true), show or dismiss
	 * the record popup, and swap the parent's background. Only ACTION_DOWN and ACTION_UP act,
	 * because getAction() is not masked. Returning true consumes every event, so the view keeps
	 * receiving touches through to the release.
	 */
	class BlowButtonTouchListener implements View.OnTouchListener {

		View mParent;
		Handler mHandler;

		BlowButtonTouchListener(View parent, Handler handler) {
			super();

			this.mParent = parent;
			this.mHandler = handler;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				registSensorListenerByHand(false);
				showVoiceRecordPopupWindow(mParent);
				mParent.setBackgroundResource(R.drawable.blow_selected);
				// The thread gets the handler given to this listener; it is kept in
				// recordThreadList so the release branch can pause it.
				RecordThread recordThread = new RecordThread(mHandler);
				recordThread.start();
				recordThreadList.add(recordThread);
				break;
			case MotionEvent.ACTION_UP:
				registSensorListenerByHand(true);
				dismissVoiceRecordPopupWindow();
				mParent.setBackgroundResource(R.drawable.blow);
				for (RecordThread record : recordThreadList) {
					record.pause();
				}
				recordThreadList.clear();

				// 为了防止连击屏幕
				repeatedClickHandler.handleRepeatedTouch(v);
				break;
			}
			return true;
		}

	}
}

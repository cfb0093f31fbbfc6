/*
 * Shows a grid of numbered balls built from ToggleButtons and tracks each ball's state (unchecked,
 * checked or locked) in an int array that uses the same index as the button list. The constructor
 * reads XML attributes, sizes square balls from the screen width and builds the rows. onLayout
 * then records each ball's on-screen rectangle, and onTouchEvent hit-tests raw touch coordinates
 * against those rectangles, since every touch is intercepted before the child buttons see it.
 * Pressing or sliding over a ball shows a popup above it, and lifting on a ball toggles it through
 * handleClickEvent. When long click is enabled, holding a ball for 600 ms locks it through
 * LongClickAsyncTask and handleLongClickEvent. The host sets limits and listeners, and reads
 * results back through the count and list getters.
 */
package com.brameria.mall.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Vibrator;
import android.text.Html;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.brameria.mall.R;
import com.brameria.mall.util.LogUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Random;

/**
 * ballList, ballChecked and ballRectList are all indexed by the same position, in the order
 * showView creates the balls, which is row by row and left to right.
 */
public class BetBallView extends LinearLayout {
	/** 未选中 */
	public static final int BALL_UNCHECK = 0;
	/** 选中 */
	public static final int BALL_CHECKED = 1;
	/** 锁定 */
	public static final int BALL_LOCKED = 2;
	/** 总共的球数量 */
	private static final int BALL_NUM = 33;
	/** 每行的球数量 */
	private static final int BALL_NUM_PER_ROW = 9;
	/** 球之间列间距，单位dip */
	private static final int COLUMN_MARGIN_DIP = 2;
	/** 球之间的行间距，单位dip */
	private static final int ROW_MARGIN_DIP = 2;
	/** 球的宽度，单位dip */
	private static final int BALL_VIEW_DIP = 30;

	/** 没有最少选中的球上限 */
	public static final int MIN_BALL_NO_LIMIT = -1;
	/** 没有最大选中的球上限 */
	public static final int MAX_BALL_NO_LIMIT = -1;
	/** 没有最大的胆球上限 */
	public static final int MAX_DAN_BALL_NO_LIMIT = -1;
	/** 弹窗球的宽度，单位dip */
	private static int POPUP_BALL_DIP = 42;

	/** 球未选中对应的资源文件 */
	private static final int GRAY_BALL_DRAWABLE = R.drawable.ball_gray;
	/** 红色球选中对应的的资源文件 */
	private static final int RED_BALL_DRAWABLE = R.drawable.ball_red;
	/** 蓝色球选中对应的的资源文件 */
	private static final int BLUE_BALL_DRAWABLE = R.drawable.ball_blue;
	/** 红色球锁定对应的资源文件 */
	private static final int LOCKED_RED_BALL_DRAWABLE = R.drawable.ball_red_locked;
	/** 蓝色球锁定对应的资源文件 */
	private static final int LOCKED_BLUE_BALL_DRAWABLE = R.drawable.ball_blue_locked;
	/** 红色球弹窗提示图片 */
	private static final int RED_BALL_NOTICE_DRAWABLE = R.drawable.red_ball_select_notice;
	/** 蓝色球弹窗提示图片 */
	private static final int BLUE_BALL_NOTICE_DRAWABLE = R.drawable.blue_ball_select_notice;
	/** 红色球锁定提示图片 */
	private static final int RED_BALL_LOCK_NOTICE_DRAWABLE = R.drawable.red_ball_lock_notice;
	/** 蓝色球锁定提示图片 */
	private static final int BLUE_BALL_LOCK_NOTICE_DRAWABLE = R.drawable.blue_ball_lock_notice;
	/** 球选中对应的的颜色 */
	private static final int BALL_COLOR_CHECKED = R.color.ball_checked;
	/** 球未选中对应的颜色 */
	private static final int BALL_COLOR_UNCHECKED = R.color.ball_unchecked;
	/** 选中时的震动时间 */
	private static final long VIBRATOR_TIME = 50L;

	/** 球的总数量 */
	private int ballNum;
	/** 每行球数量 */
	private int ballNumPerRow;
	/** 球的单位宽度 */
	private int ballViewDip;
	/** 行间距 */
	private int rowMarginDip;
	/** 列间距 */
	private int columnMarginDip;
	/** 是样式风格：true为红色，false为蓝色 */
	private boolean isRed = true;
	/** 球是否从0开始 */
	private boolean isStartFromZero = false;
	/** 最大选择的球的数量 */
	private int maxBallSelect = -1;
	/** 最小选择的球的数量 */
	private int minBallSelect = -1;
	/** 最大选择的胆球的数量 */
	private int maxDanBallSelect = -1;
	/** Rect的left值 */
	private int left;
	/** Rect的top值 */
	private int top;
	/** Rect的right值 */
	private int right;
	/** Rect的bottom值 */
	private int bottom;
	/** 球的宽度 */
	private int ballButtonWidth;
	/** 球的高度 */
	private int ballButtonHeight;

	/** 是否有指示器 */
	private boolean isHasIndicator;
	/**
	 * 球的对象，ToggleButton
	 */
	private ArrayList<ToggleButton> ballList;
	/**
	 * 每个球在屏幕上的区域
	 */
	private LinkedList<Rect> ballRectList;
	/**
	 * 球的父控件的区域
	 */
	private Rect parentRect;
	/**
	 * 球的区域
	 */
	private Rect rect;
	/**
	 * 行间距的像素值
	 */
	private int rowMarginPx;
	/**
	 * 列间距的像素值
	 */
	private int columnMarginPx;
	/**
	 * 记录球球是否选中
	 */
	private int[] ballChecked;
	/**
	 * 选中时的回调函数
	 */
	private OnBallClickListener onBallClickListener;
	/**
	 * 长按选中的回调函数
	 */
	private OnBallLongClickListener onBallLongClickListener;
	/**
	 * 单复切换的回调函数
	 */
	private OnModeChangeListener onModeChangeListener;
	/**
	 * 选中时弹出窗口
	 */
	private PopupWindow popupWindow;
	/**
	 * 弹出窗口里的操作球
	 */
	private TextView tv_popup_ball;
	/**
	 * 弹出窗口的LinearLayout
	 */
	private LinearLayout ll_popup_ball;
	/**
	 * 弹出窗口球的宽度
	 */
	private int popupBallWidth;

	/**
	 * Created in the constructor; no shown method posts to it.
	 */
	private Handler handler;

	private Context context;

	/**
	 * The ball the finger was last over during ACTION_MOVE, so repeated move events over the same
	 * ball leave the popup alone.
	 */
	private ToggleButton temp;

	/**
	 * Scratch label reused by showView for each ball it creates.
	 */
	private String ballName;

	/**
	 * Reads attributes, builds the popup, computes sizes and creates the ball buttons; the order
	 * matters because showView needs ballButtonWidth, rowMarginPx and columnMarginPx to be set
	 * first.
	 */
	public BetBallView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 获取自定义控件的属性
		TypedArray params = context.obtainStyledAttributes(attrs, R.styleable.BetBallView);
		// Each attribute falls back to the class default, so a layout with no attributes gets 33
		// balls, 9 per row, red style, numbered from 1.
		ballNum = params.getInteger(R.styleable.BetBallView_ball_num, BALL_NUM);
		ballNumPerRow = params.getInteger(R.styleable.BetBallView_ball_num_per_row, BALL_NUM_PER_ROW);
		ballViewDip = params.getInteger(R.styleable.BetBallView_ball_view_dip, BALL_VIEW_DIP);
		rowMarginDip = params.getInteger(R.styleable.BetBallView_bet_row_margin, ROW_MARGIN_DIP);
		columnMarginDip = params.getInteger(R.styleable.BetBallView_bet_column_margin, COLUMN_MARGIN_DIP);
		isRed = params.getBoolean(R.styleable.BetBallView_is_red_ball, true);
		isStartFromZero = params.getBoolean(R.styleable.BetBallView_is_start_from_zero, false);
		isHasIndicator = params.getBoolean(R.styleable.BetBallView_is_has_indicator, false);
		params.recycle();

		ballList = new ArrayList<ToggleButton>();
		rect = new Rect();
		handler = new Handler();
		// Must come before initPopupWindows, which inflates the popup layout with this field and
		// would otherwise see it as null.
		this.context = getContext();
		// 初始化弹窗的view
		initPopupWindows();

		// 控件内部元素的方向向下延展
		setOrientation(LinearLayout.VERTICAL);
		// 获取行间距的像素值
		rowMarginPx = convertDipOrPx(context, rowMarginDip);
		// 获取列间距的像素值
		columnMarginPx = convertDipOrPx(context, columnMarginDip);
		// 获取当前手机屏幕的像素宽和高
		int[] widthAndHeight = getSrceenPixels();
		int ballNumPerRowWhenCalculate;
		// 如果有指示器，则每行展示的球数量要增加
		if (isHasIndicator) {
			// The indicator reserves one extra ball-width slot per row, so the balls get narrower
			// while the row still holds ballNumPerRow balls.
			ballNumPerRowWhenCalculate = ballNumPerRow + 1;
		} else {
			ballNumPerRowWhenCalculate = ballNumPerRow;
		}
		// 计算每个球的宽度
		int ballWidth = (widthAndHeight[0] - 10 - columnMarginPx * 2 * ballNumPerRow) / (ballNumPerRowWhenCalculate);
		// Width is the screen width minus 10 px and both side margins of every ball, divided by
		// the slot count; e.g. 1080 px wide, 6 px margin, 9 per row: (1080 - 10 - 108) / 9 = 106
		// px, or 96 px with an indicator.
		ballButtonWidth = ballWidth;
		// 设置成正方形
		ballButtonHeight = ballButtonWidth;

		ballRectList = new LinkedList<Rect>();
		// One entry per ball, all starting as BALL_UNCHECK; its length must match the number of
		// buttons showView creates.
		ballChecked = new int[ballNum];

		for (int i = 0; i < ballChecked.length; i++) {
			ballChecked[i] = BALL_UNCHECK;
		}
		//初始化球对应的View对象
		showView();
		initBalls();
	}

	private void initBalls() {
	}

	/**
	 * 根据手机的分辨率从 dip 的单位转成为 px
	 */
	public static int convertDipOrPx(Context context, int dip) {
		// density is the pixels-per-dip factor of the current display.
		float scale = context.getResources().getDisplayMetrics().density;
		// Adds 0.5 (or subtracts it for negative input) before the int cast truncates, so positive
		// values round to the nearest pixel; e.g. 2 dip at density 2.75 gives 5.5 + 0.5 = 6.
		return (int) (dip * scale + (dip >= 0 ? 0.5f : -0.5f));
	}

	/**
	 * 展示球的控件
	 */
	private void showView() {
		// Builds ballNum / ballNumPerRow + 1 rows, e.g. 33 / 9 + 1 = 4 rows holding 9, 9, 9 and 6
		// balls; when ballNum is an exact multiple the last row container gets no balls;
		// ballNumPerRow must be non-zero or this divides by zero.
		for (int i = 0; i < (ballNum / ballNumPerRow) + 1; i++) {
			//用LinearLayout创建球行容器
			LinearLayout ballLines = new LinearLayout(getContext());
			ballLines.setOrientation(LinearLayout.HORIZONTAL);

			// 初始化行容器参数
			LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			params.setMargins(0, 0, 0, 0);
			ballLines.setLayoutParams(params);
			// 将容器添加到该自定义控件
			this.addView(ballLines);

			int currentLineBallNum;
			//如果该行的球数量大于每行要展示的球数量，那么当前容器的球的数量为BALL_NUM_PER_ROW
			//否则，为剩下的球数量
			if ((ballNum - (ballNumPerRow * i)) >= ballNumPerRow) {
				currentLineBallNum = ballNumPerRow;
			} else {
				currentLineBallNum = ballNum - (ballNumPerRow * i);
			}

			for (int j = 0; j < currentLineBallNum; j++) {
				// button样式
				ToggleButton ballButton = new ToggleButton(getContext());
				ballButton.setBackgroundResource(R.drawable.ball_gray);
				// layout参数
				LinearLayout.LayoutParams ballButtonParams = new LinearLayout.LayoutParams(ballButtonWidth,
						ballButtonHeight);
				// 设置边距
				ballButtonParams.setMargins(columnMarginPx, rowMarginPx, columnMarginPx, rowMarginPx);
				ballButton.setLayoutParams(ballButtonParams);
				int ballNumberName;
				if (isStartFromZero) {
					// Numbering continues across rows: row 1, column 2 is ball 11 when counting
					// from zero and ball 12 otherwise.
					ballNumberName = ballNumPerRow * i + j;
				} else {
					ballNumberName = ballNumPerRow * i + j + 1;
				}
				// Pads single digits to two characters, so 5 is labelled "05"; these labels are
				// what getNormalBallList and getLockedBallList return.
				if (ballNumberName < 10) {
					ballName = "0" + ballNumberName;
				} else {
					ballName = ballNumberName + "";
				}
				ballButton.setTextColor(getResources().getColor(R.color.ball_unchecked));
				ballButton.setText(ballName + "11");// 假数据
				// A ToggleButton shows textOn or textOff depending on its checked state, so both
				// get the same label and the number stays the same when setBallCheck toggles it.
				ballButton.setTextOn(ballName);
				ballButton.setTextOff(ballName);
				ballButton.setPadding(0, 0, 0, 0);
				ballButton.setTextSize(12);
				//字在对齐球中间
				ballButton.setGravity(Gravity.CENTER);
				// Not focusable, because every touch is handled by this layout and not by the
				// button.
				ballButton.setFocusable(false);
				ballButton.setChecked(false);

				//将每个球放在容器中
				ballLines.addView(ballButton);
				// Adding to ballList here fixes each ball's position index for every other array
				// and method.
				ballList.add(ballButton);

			}
		}
	}
	
	/*
	 * 防止点击后向下传递
	 * @see android.view.ViewGroup#onInterceptTouchEvent(android.view.MotionEvent)
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// 返回true表示不向下传递
		return true;
	}

	/**
	 * True while the popup on screen was opened by the current ACTION_DOWN; ACTION_MOVE uses it to
	 * keep that first popup when the finger first moves onto another ball.
	 */
	private boolean isDownCausePopupShown = true;
	/**
	 * Cleared when a long press fires so the ACTION_UP that ends that touch does not also toggle
	 * the ball; UP and CANCEL set it back to true.
	 */
	private boolean isActionUpCanExec = true;
	/**
	 * Set on UP or CANCEL and cleared on DOWN; a pending long-press task checks it so that
	 * releasing before 600 ms cancels the lock.
	 */
	private boolean isActionUpHasExeced = false;
	private boolean isCanLongClick = false;
	/** 
	 * 当前是否为胆球模式*/
	private boolean isDanBallMode = false;
	/** 当前按下的球的标记 */
	private int currentBallIndex;
	/**
	 * Token that ties a long-press task to one press. Each DOWN increments it, so any older task
	 * stops matching, and a new task sets it to the ball's hash plus a random number.
	 */
	private int currentBallFlag = 0;
	/**
	 * Index of the ball the finger was last over; a change in it during a move starts a new
	 * long-press timer.
	 */
	private int currentAreaFlag = 0;

	/**
	 * Raw screen coordinates are used because ballRectList holds rectangles from
	 * getLocationOnScreen.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean consume = false;
		// 按下的时候判断当前区域是哪一个球的区域，如果成立则显示弹窗，否则，不显示
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			consume = true;
			isActionUpHasExeced = false;
			currentBallFlag++;
			for (int position = 0; position < ballRectList.size(); position++) {
				if (ballRectList.get(position).contains((int) event.getRawX(), (int) event.getRawY())) {
					tv_popup_ball.setText(ballList.get(position).getText());
					// Centres the popup horizontally over the ball and places it 70 dip above the
					// ball's top; e.g. ball left 100, width 96, popup 126 px: 100 - (126 - 96) / 2
					// = 85.
					popupWindow.showAtLocation(ballList.get(position), Gravity.NO_GRAVITY,
							ballRectList.get(position).left
									- (popupBallWidth - (ballRectList.get(position).right - ballRectList.get(position).left))
									/ 2, ballRectList.get(position).top - convertDipOrPx(context, 70));	
					isDownCausePopupShown = true;
					currentAreaFlag = position;
					LogUtil.log("longclick", 4, "ACTION_DOWN当前区域"+position);
					if(isCanLongClick){
						currentBallIndex = position;
						currentBallFlag = ballList.get(position).hashCode() + new Random().nextInt(10000);
						LogUtil.log("longclick", 4, "ACTION_DOWN长按线程执行");
						// The task carries the ball index and token; it only locks the ball if
						// both still match after 600 ms and the finger has not lifted.
						new LongClickAsyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, currentBallIndex, currentBallFlag);
					}
					break;
				}
			}
		} else if (MotionEvent.ACTION_MOVE == event.getAction()) {
			consume = true;
			// 移动的时候逻辑跟按下是一样的，判断当前区域是哪一个球的区域，如果成立则显示弹窗，否则，不显示
			for (int position = 0; position < ballRectList.size(); position++) {
				if (ballRectList.get(position).contains((int) event.getRawX(), (int) event.getRawY())) {
					if (popupWindow.isShowing()) {

						// Still over the same ball, so there is nothing to update.
						if (ballList.get(position).equals(temp))
							break;
						else {
							// On reaching a new ball the visible popup is dismissed, except for
							// the first change after a DOWN, which only clears the flag; the next
							// move event that finds the popup hidden reopens it over the ball
							// under the finger.
							if (!isDownCausePopupShown) {
								popupWindow.dismiss();
							}
							isDownCausePopupShown = false;
						}
					} else {
						tv_popup_ball.setText(ballList.get(position).getText());
						changePopupWindowBgToNormal();
						popupWindow.showAtLocation(ballList.get(position), Gravity.NO_GRAVITY,
								ballRectList.get(position).left
										- (popupBallWidth - (ballRectList.get(position).right - ballRectList.get(position).left))
										/ 2, ballRectList.get(position).top - convertDipOrPx(context, 70));
					}
					temp = ballList.get(position);
					LogUtil.log("longclick", 4, "ACTION_MOVE当前区域"+position);
					LogUtil.log("longclick", 4, "currentAreaFlag == " + currentAreaFlag);
					// The finger entered a different ball, so a fresh long-press timer starts for
					// it and the new token invalidates the timer for the previous ball.
					if(currentAreaFlag != position){
						//如果按住该球不放，并且该球的状态满足点击时的条件
						if(isCanLongClick){
							currentBallIndex = position;
							currentBallFlag = ballList.get(position).hashCode() + new Random().nextInt(10000);
							LogUtil.log("longclick", 4, "ACTION_MOVE长按线程执行");
							new LongClickAsyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, currentBallIndex, currentBallFlag);
						}
						currentAreaFlag = position;
					}
					break;
				}
			}
		} else if (MotionEvent.ACTION_UP == event.getAction()) {
			// 离开的时候将popupWindow隐藏，回到默认状态
			isActionUpHasExeced = true;
			popupWindow.dismiss();
			changePopupWindowBgToNormal();
			consume = true;


			// False means a long press already locked a ball during this touch, so the click is
			// skipped and the flag is re-armed for the next touch.
			if(isActionUpCanExec){
				for (int position = 0; position < ballRectList.size(); position++) {
					int x = (int) event.getX();
					int y = (int) event.getY();
					int rawX = (int) event.getRawX();
					int rawY = (int) event.getRawY();
					// 判断当前的区域是哪一个球的区域
					if (ballRectList.get(position).contains((int) event.getRawX(), (int) event.getRawY())) {
						//处理单击事件
						boolean returnBool = handleClickEvent(position, BALL_CHECKED);
						if(returnBool)
							return true;
						break;
					}
				}
			}else{
				isActionUpCanExec = true;
			}
		} else if (MotionEvent.ACTION_CANCEL == event.getAction()) {
			// A cancelled gesture resets the same flags as UP but toggles no ball.
			isActionUpHasExeced = true;
			popupWindow.dismiss();
			changePopupWindowBgToNormal();
			isActionUpCanExec = true;
			consume = true;
		}
		return consume;
	}

	/**
	 * 处理点击事件
	 * @param position
	 * @param ballAction
	 */
	private boolean handleClickEvent(int position, int ballAction) {
		// 震动一下
		Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(VIBRATOR_TIME);
		//如果是正常的点击
		if (ballChecked[position] == BALL_CHECKED || ballChecked[position] == BALL_LOCKED) {
			//如果该球已经被选中，那么点击则取消该球的选中状态，置为未选中
			setBallCheck(position, BALL_UNCHECK);
			//如果是胆拖模式，并且当前没有锁定状态下的球
			if(isCanLongClick && isDanBallMode && getLockedSelectedCount() == 0){
				isDanBallMode = false;
				if (onModeChangeListener != null) {
					setUnderlineForButton(ballList, isDanBallMode);
					onModeChangeListener.onModeChange(ballList.get(position), ballChecked, position,isDanBallMode);
				}
			}
			int normalSelectedCount = getAllSelectedCount();
			// isFushiMode is cleared once the count falls to minBallSelect or below, and only when
			// a maximum is set.
			if(maxBallSelect != -1){
				// 选择的个数不大于最小数量，则不是复式
				if (normalSelectedCount <= minBallSelect) {
					isFushiMode = false;
				}
			}
		} else {//如果没选中，那么点击后则该球的状态变为选中，置为选中
			//要考虑最大上限
			int normalSelectedCount = getAllSelectedCount();
			if(-1 != maxBallSelect){
				// The count includes both checked and locked balls; e.g. with a maximum of 6 and 6
				// selected, the click only shows the Toast.
				if ( maxBallSelect == normalSelectedCount) {
					Toast.makeText(context, "最多选择" + maxBallSelect + "个球", Toast.LENGTH_SHORT).show();
					return true;
				}
			}
			
			if(-1 != minBallSelect){
				// Uses the count taken before this ball is added: with a minimum of 6 and 6
				// already selected, the seventh ball sets isFushiMode; with 6 or fewer selected,
				// the flag is cleared.
				if (minBallSelect == normalSelectedCount  && !isFushiMode) {
					isFushiMode = true;
				}else if(minBallSelect >= normalSelectedCount){
					isFushiMode = false;
				}
			}
			//设置当前球为选中状态
			setBallCheck(position, BALL_CHECKED);
		}
		//点击事件的回调
		if (onBallClickListener != null) {
			// Underlines are refreshed before the listener runs, so the listener sees the final
			// text.
			setUnderlineForButton(ballList, isDanBallMode);
			onBallClickListener.onClick(ballList.get(position), ballChecked, position);
		}
		return false;
	}

	/**
	 * 设置是否是胆球模式
	 * @param isDanBallMode
	 */
	public void setDanBallMode(boolean isDanBallMode) {
		// Only sets the flag; button text is re-underlined on the next click, long click or
		// setBallChecked.
		this.isDanBallMode = isDanBallMode;
	}
	
	/**
	 * 标记当前选中的球是否为复式
	 */
	private boolean isFushiMode = false;

	/**
	 * 处理长按事件
	 * @param position
	 * @param ballAction
	 */
	private boolean handleLongClickEvent(int position, int ballAction) {
		// 震动一下
		Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(VIBRATOR_TIME);
		// When the selection is full, only a ball that is already checked can still be locked,
		// because converting it does not raise the total count.
		if(-1 != maxBallSelect && maxBallSelect == getAllSelectedCount() && ballChecked[position] != BALL_CHECKED){//已选满，且当前球未选中
			Toast.makeText(context, "最多选择" + maxBallSelect + "个球", Toast.LENGTH_SHORT).show();
			return true;
		}
		//限制了最多胆球个数时才检查上限
		if(-1 != maxDanBallSelect){
			// The locked-ball cap counts locked balls before this one is added, so reaching it
			// blocks any further lock.
			if(maxDanBallSelect == getLockedSelectedCount()){
				Toast.makeText(context, "最多选择" + maxDanBallSelect + "个胆球", Toast.LENGTH_SHORT).show();
				return true;
			}
		}
		//设置当前球为锁定状态
		setBallCheck(position, BALL_LOCKED);
		//将弹出窗口的背景颜色改为锁定的提示背景
		changePopupWindowBgToLock();
		//如果当前不是胆球模式，则变为胆球模式
		if(!isDanBallMode && getLockedSelectedCount() >= 0){
			isDanBallMode = true;
			if (onModeChangeListener != null) {
				setUnderlineForButton(ballList, isDanBallMode);
				onModeChangeListener.onModeChange(ballList.get(position), ballChecked, position,isDanBallMode);
			}
		}
		//长按事件的回调
		if (onBallLongClickListener != null) {
			setUnderlineForButton(ballList, isDanBallMode);
			onBallLongClickListener.onLongClick(ballList.get(position), ballChecked, position);
		}
		return false;
	}

	/**
	 * button设置 下划线
	 * @param ballList
	 * @param isDanBallMode
	 */
	private void setUnderlineForButton(ArrayList<ToggleButton> ballList, boolean isDanBallMode) {
		if (ballList != null) {
			if (isDanBallMode) {
				for (ToggleButton ball : ballList) {
					if (ball.isChecked()) {
						String ballShowText = ball.getText().toString();
						ball.setText(Html.fromHtml("<u>" + ballShowText + "</u>"));
					}
				}
			} else {
				for (ToggleButton ball : ballList) {
					if (ball.isChecked()) {
						String ballShowText = ball.getText().toString();
						ball.setText(ballShowText);
					}
				}
			}
		}
	}

	/**
	 * 初始化弹窗的布局
	 */
	private void initPopupWindows() {
		// 设置popupWindow展示的view和宽高
		View view = View.inflate(context, R.layout.popup_ball, null);
		// Created once per view; tv_popup_ball and ll_popup_ball below are looked up in this
		// inflated layout.
		popupWindow = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// 设置点击外面是否可以消失,Focusable使用下面一样消失
		popupWindow.setOutsideTouchable(false);
		// 设置是否可以接收触摸
		popupWindow.setTouchable(false);
		// 设置是否有焦点，按返回键是否可以消失
		popupWindow.setFocusable(false);

		// 设置一个空的背景
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		tv_popup_ball = (TextView) view.findViewById(R.id.tv_popup_ball);
		ll_popup_ball = (LinearLayout) view.findViewById(R.id.ll_popup_ball);
		changePopupWindowBgToNormal();
		// Popup width in pixels, used to centre the popup over a ball in onTouchEvent.
		popupBallWidth = convertDipOrPx(context, POPUP_BALL_DIP);
	}

	/**
	 * 将弹出窗口的背景颜色改为锁定的提示背景
	 */
	private void changePopupWindowBgToLock() {
		// Skipped when the popup is hidden, so locking through a path without a visible popup
		// leaves its background unchanged.
		if (popupWindow.isShowing() && ll_popup_ball != null) {
			if (isRed) {
				ll_popup_ball.setBackgroundResource(RED_BALL_LOCK_NOTICE_DRAWABLE);
			} else {
				ll_popup_ball.setBackgroundResource(BLUE_BALL_LOCK_NOTICE_DRAWABLE);
			}
		}
	}

	/**
	 * 将弹出窗口的背景颜色改为普通提示的背景
	 */
	private void changePopupWindowBgToNormal() {
		// Called on every release and before the popup reopens during a move, so it always starts
		// in the normal style.
		if (isRed) {
			ll_popup_ball.setBackgroundResource(RED_BALL_NOTICE_DRAWABLE);
		} else {
			ll_popup_ball.setBackgroundResource(BLUE_BALL_NOTICE_DRAWABLE);
		}
	}

	/**
	 * 等待一段时间后，若仍按住同一个球且未抬起，则按长按处理
	 */
	class LongClickAsyncTask extends AsyncTask<Integer, Void, Integer[]>{

		/**
		 * Sleeps 600 ms on the shared thread pool, which keeps the UI thread free, and passes the
		 * index and token through unchanged.
		 */
		@Override
		protected Integer[] doInBackground(Integer... params) {
			try {
				Thread.sleep(600);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return params;
		}

		@Override
		protected void onPostExecute(Integer[] result) {
			super.onPostExecute(result);
			LogUtil.log("longclick", 4, "currentAreaFlag == " + currentAreaFlag);
			// Fires only if the finger is still on the same ball from the same press: the index
			// and token must equal the current fields and no UP or CANCEL can have happened since.
			if (result[0] == currentBallIndex && !isActionUpHasExeced && result[1] == currentBallFlag) {
				// Cleared before locking so the coming ACTION_UP does not also toggle the ball.
				isActionUpCanExec = false;
				handleLongClickEvent(currentBallIndex, BALL_LOCKED);
			}
		}

	}
	/**-------------------------------------------业务方法----------------------------------------------**/
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
		// Ball rectangles are rebuilt on every layout pass, so hit-testing follows the balls'
		// current screen positions.
		updateBallRectList();
	}

	/**
	 * 计算出来当前每个球的坐标区域
	 */
	public void updateBallRectList() {
		// Rectangles are rebuilt in ballList order so a rectangle's index equals the ball's
		// position.
		ballRectList.clear();
		parentRect = new Rect(left, top, right, bottom);
		int[] location = new int[2];
		for (ToggleButton button : ballList) {
			button.getLocationOnScreen(location);
			rect = new Rect(location[0], location[1], location[0] + button.getWidth(), location[1] + button.getHeight());
			ballRectList.add(rect);
		}
	}

	/**
	 * 获取当前的球的选中情况
	 */
	public int[] getBallChecked() {
		// Returns the live state array, so callers that write to it change the state without
		// updating any button.
		return ballChecked;
	}

	/**
	 * 设置当前的球的选中情况
	 */
	public void setBallChecked(int[] ballChecked) {
		// The array becomes the live state and must have at least as many entries as there are
		// balls. Each entry restyles its button; checked balls also animate, and values other than
		// 0, 1 or 2 leave the button as it is.
		this.ballChecked = ballChecked;
		for (int i = 0; i < ballList.size(); i++) {
			if (ballChecked[i] == BALL_CHECKED) {
				ballList.get(i).setChecked(true);
				ballList.get(i).startAnimation(AnimationUtils.loadAnimation(context, R.anim.bet_ball_view_ball_anim));
				ballList.get(i).setTextColor(getResources().getColor(BALL_COLOR_CHECKED));
				if (isRed) {
					ballList.get(i).setBackgroundResource(RED_BALL_DRAWABLE);
				} else {
					ballList.get(i).setBackgroundResource(BLUE_BALL_DRAWABLE);
				}
			} else if (ballChecked[i] == BALL_UNCHECK) {
				ballList.get(i).setChecked(false);
				ballList.get(i).setTextColor(getResources().getColor(BALL_COLOR_UNCHECKED));
				ballList.get(i).setBackgroundResource(GRAY_BALL_DRAWABLE);
			} else if (ballChecked[i] == BALL_LOCKED) {
				ballList.get(i).setChecked(false);
				ballList.get(i).setTextColor(getResources().getColor(BALL_COLOR_CHECKED));
				if (isRed) {
					ballList.get(i).setBackgroundResource(LOCKED_RED_BALL_DRAWABLE);
				} else {
					ballList.get(i).setBackgroundResource(LOCKED_BLUE_BALL_DRAWABLE);
				}
			}
			// Locked balls were set unchecked above, so only checked balls get the underline in
			// locked-ball mode.
			if (ballList.get(i).isChecked()) {
				if (isDanBallMode) {
					String ballShowText = ballList.get(i).getText().toString();
					ballList.get(i).setText(Html.fromHtml("<u>" + ballShowText + "</u>"));
				} else {
					String ballShowText = ballList.get(i).getText().toString();
					ballList.get(i).setText(ballShowText);
				}
			}
		}
	}

	/**
	 * 点击事件
	 */
	public void setOnBallClickListener(OnBallClickListener onBallClickListener) {
		// Called after every click that changes a ball's state; a click blocked by the limit does
		// not reach it.
		this.onBallClickListener = onBallClickListener;
	}

	/**
	 * 获得最大的球选择数量
	 */
	public int getMaxBallSelect() {
		return maxBallSelect;
	}

	/**
	 * 设置最大的球选择数量
	 */
	public void setMaxBallSelect(int maxBallSelect) {
		// -1 (MAX_BALL_NO_LIMIT) disables the cap; handleClickEvent also tests this value before
		// using minBallSelect to clear isFushiMode.
		this.maxBallSelect = maxBallSelect;
	}

	/**
	 * 设置最小的球选择数量
	 */
	public void setMinBallSelect(int minBallSelect) {
		// -1 (MIN_BALL_NO_LIMIT) skips the isFushiMode update made when a ball is added.
		this.minBallSelect = minBallSelect;
	}

	/**
	 * 设置最大的胆球选择数量
	 */
	public void setMaxDanBallSelect(int maxDanBallSelect) {
		// -1 (MAX_DAN_BALL_NO_LIMIT) means long presses can lock any number of balls.
		this.maxDanBallSelect = maxDanBallSelect;
	}

	/**
	 * 获得当前选中的总数量
	 */
	public int getAllSelectedCount() {
		// Counts every state that is not unchecked, so checked and locked balls both count; this
		// is the total compared with maxBallSelect.
		int normalSelectedCount = 0;
		for (int i : ballChecked) {
			if ((i != BALL_UNCHECK)) {
				normalSelectedCount++;
			}
		}
		return normalSelectedCount;
	}

	/**
	 * 获得当前选中的亮起的个数
	 */
	public int getNormalSelectedCount() {
		int normalSelectedCount = 0;
		for (int i : ballChecked) {
			if ((i == BALL_CHECKED)) {
				normalSelectedCount++;
			}
		}
		return normalSelectedCount;
	}

	/**
	 * 获得当前锁定的球的个数
	 */
	public int getLockedSelectedCount() {
		int lockedSelectedCount = 0;
		for (int i : ballChecked) {
			if ((i == BALL_LOCKED)) {
				lockedSelectedCount++;
			}
		}
		return lockedSelectedCount;
	}

	/**
	 * 清除选中的球
	 */
	public void clearAllSelect() {
		// Resets state and visuals only; isDanBallMode and isFushiMode keep their values and no
		// listener is called.
		for (int i = 0; i < ballList.size(); i++) {
			setBallCheck(i, BALL_UNCHECK);
		}
	}

	/**
	 * 长按事件
	 * @param isCanLongClick
	 */
	public void setCanLongClick(boolean isCanLongClick) {
		// Enables the long-press timer in onTouchEvent and also lets clicks leave locked-ball mode
		// once no locked ball remains.
		this.isCanLongClick = isCanLongClick;
	}

	/**
	 * 获取是否为胆拖模式
	 * @return
	 */
	public boolean isDanTuoMode(){
		// Based only on the state array: true as soon as any ball is locked, whatever value
		// isDanBallMode holds.
		boolean isDanTuoMode = false;
		for (int ballState : ballChecked) {
			if (BALL_LOCKED == ballState) {
				isDanTuoMode = true;
				break;
			}
		}
		return isDanTuoMode;
	}

	/**
	 * 获得所有的普通球
	 * @return
	 */
	public LinkedList<String> getNormalBallList() {
		LinkedList<String> normalStrList = new LinkedList<String>();
		for (int i = 0; i < ballChecked.length; i++) {
			if (BALL_CHECKED == ballChecked[i]) {
				// toString drops any underline span, so the result holds plain labels such as
				// "05".
				normalStrList.add(ballList.get(i).getText().toString());
			}
		}
		return normalStrList;
	}

	/**
	 * 获得所有的锁定的球
	 * @return
	 */
	public LinkedList<String> getLockedBallList() {
		LinkedList<String> lockedStrList = new LinkedList<String>();
		for (int i = 0; i < ballChecked.length; i++) {
			if (BALL_LOCKED == ballChecked[i]) {
				lockedStrList.add(ballList.get(i).getText().toString());
			}
		}
		return lockedStrList;
	}

	/**
	 * 设置球的选择状态
	 * @param position 哪一个球
	 * @param ballAction 状态
	 */
	@SuppressWarnings("deprecation")
	private void setBallCheck(int position, int ballAction) {
		// Keeps ballChecked and the button's look in step; any ballAction other than the three
		// states changes nothing.
		if (ballAction == BALL_UNCHECK) {
			ballChecked[position] = BALL_UNCHECK;
			ballList.get(position).setChecked(false);
			ballList.get(position).setTextColor(getResources().getColor(BALL_COLOR_UNCHECKED));
			ballList.get(position).setBackgroundResource(GRAY_BALL_DRAWABLE);
		} else if (BALL_CHECKED == ballAction) {
			ballList.get(position).setChecked(true);
			ballChecked[position] = BALL_CHECKED;
			ballList.get(position).setTextColor(getResources().getColor(BALL_COLOR_CHECKED));
			if (isRed) {
				ballList.get(position).setBackgroundResource(RED_BALL_DRAWABLE);
			} else {
				ballList.get(position).setBackgroundResource(BLUE_BALL_DRAWABLE);
			}
		} else if (BALL_LOCKED == ballAction) {
			// Locked balls stay unchecked on the button, so isChecked reports only normally
			// checked balls.
			ballList.get(position).setChecked(false);
			ballChecked[position] = BALL_LOCKED;
			ballList.get(position).setTextColor(getResources().getColor(BALL_COLOR_CHECKED));
			if (isRed) {
				ballList.get(position).setBackgroundResource(LOCKED_RED_BALL_DRAWABLE);
			} else {
				ballList.get(position).setBackgroundResource(LOCKED_BLUE_BALL_DRAWABLE);
			}
		}
	}

	/**
	 * 长按事件的回调
	 */
	public void setOnBallLongClickListener(OnBallLongClickListener onBallLongClickListener) {
		this.onBallLongClickListener = onBallLongClickListener;
	}

	/**
	 * 切换事件的回调
	 */
	public void setOnModeChangeListener(OnModeChangeListener onModeChangeListener) {
		this.onModeChangeListener = onModeChangeListener;
	}

	/**
	 * 获取当前手机的像素宽和高
	 * @return 当前手机的像素宽和高
	 */
	private int[] getSrceenPixels() {
		DisplayMetrics displaysMetrics = new DisplayMetrics();
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		// Full display size in pixels; only the width is used, to size the balls in the
		// constructor.
		windowManager.getDefaultDisplay().getMetrics(displaysMetrics);
		int screenwidthPixels = displaysMetrics.widthPixels;
		int screenHeightPixels = displaysMetrics.heightPixels;
		int[] size = new int[] { screenwidthPixels, screenHeightPixels };
		return size;
	}

	/**
	 * 获取popupWindow
	 * @return
	 */
	public PopupWindow getPopupWindow() {
		return popupWindow;
	}

	/**
	 * 设置popupWindow
	 * @param popupWindow
	 */
	public void setPopupWindow(PopupWindow popupWindow) {
		// tv_popup_ball and ll_popup_ball keep pointing at the views inflated in initPopupWindows,
		// so a replacement window does not get the ball text or background updates.
		this.popupWindow = popupWindow;
	}

	/**
	 * 点击监听
	 */
	public interface OnBallClickListener {
		/**
		 * Receives the clicked button, the live state array and the ball's position.
		 */
		void onClick(View v, int[] ballChecked, int position);
	}

	/**
	 * 长按监听
	 */
	public interface OnBallLongClickListener {
		void onLongClick(View v, int[] ballChecked, int position);
	}
	
	public interface OnModeChangeListener {
		/**
		 * Called when locked-ball mode is switched, with the new mode value.
		 */
		void onModeChange(View v, int[] ballChecked, int position,boolean isDanBallMode);
	}

}

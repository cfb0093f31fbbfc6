package com.brameria.mall.addpackage.pulltorefresh;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 下拉(上拉)刷新容器: 纵向LinearLayout, 依次为头部, 可刷新的视图, 底部.
 * 子类提供可刷新视图及其是否已到顶/到底.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	// 拉动阻尼
	private static final float FRICTION = 2.0f;
	private static final int RESET_DURATION = 250;

	/** 刷新方式 */
	public static enum Mode {
		/** 不可拉动 */
		DISABLED,
		/** 下拉刷新(默认) */
		PULL_FROM_START,
		/** 上拉刷新 */
		PULL_FROM_END,
		/** 上下都可以 */
		BOTH,
		/** 只能调用setRefreshing刷新 */
		MANUAL_REFRESH_ONLY;

		boolean canPullStart() {
			return this == PULL_FROM_START || this == BOTH;
		}

		boolean canPullEnd() {
			return this == PULL_FROM_END || this == BOTH;
		}
	}

	/** 刷新监听(上下拉都回调这一个) */
	public static interface OnRefreshListener<V extends View> {
		public void onRefresh(PullToRefreshBase<V> refreshView);
	}

	/** 区分下拉和上拉的刷新监听 */
	public static interface OnRefreshListener2<V extends View> {
		public void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		public void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private T mRefreshableView;
	private LoadingLayout mHeaderLayout;
	private LoadingLayout mFooterLayout;
	private Mode mMode = Mode.PULL_FROM_START;
	private OnRefreshListener<T> mOnRefreshListener;
	private OnRefreshListener2<T> mOnRefreshListener2;

	private int mTouchSlop;
	private float mInitialY;
	private float mLastX;
	private float mLastY;
	// 正在拉动的一端: 0 无, 1 头部, 2 底部
	private int mPulling = 0;
	// 正在刷新的一端: 0 无, 1 头部, 2 底部
	private int mRefreshing = 0;

	public PullToRefreshBase(Context context) {
		super(context);
		init(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public PullToRefreshBase(Context context, Mode mode) {
		super(context);
		mMode = mode;
		init(context, null);
	}

	private void init(Context context, AttributeSet attrs) {
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mHeaderLayout = new LoadingLayout(context, true);
		mFooterLayout = new LoadingLayout(context, false);
		mRefreshableView = createRefreshableView(context, attrs);
		addView(mHeaderLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		addView(mFooterLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
	}

	/** 子类创建可刷新的视图 */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** 可刷新视图已在顶部 */
	protected abstract boolean isReadyForPullStart();

	/** 可刷新视图已在底部 */
	protected abstract boolean isReadyForPullEnd();

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public final Mode getMode() {
		return mMode;
	}

	public final void setMode(Mode mode) {
		mMode = mode == null ? Mode.PULL_FROM_START : mode;
	}

	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		mOnRefreshListener = listener;
		mOnRefreshListener2 = null;
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		mOnRefreshListener2 = listener;
		mOnRefreshListener = null;
	}

	public final boolean isRefreshing() {
		return mRefreshing != 0;
	}

	/** 显示头部刷新状态(不回调监听) */
	public final void setRefreshing() {
		if (mRefreshing == 0) {
			mRefreshing = 1;
			mHeaderLayout.setState(LoadingLayout.STATE_REFRESHING);
			animateHeight(mHeaderLayout, mHeaderLayout.getContentHeight());
		}
	}

	/** 刷新结束, 收起头部/底部 */
	public final void onRefreshComplete() {
		if (mRefreshing != 0) {
			LoadingLayout layout = mRefreshing == 1 ? mHeaderLayout : mFooterLayout;
			mRefreshing = 0;
			layout.setLastUpdatedNow();
			layout.setState(LoadingLayout.STATE_PULL);
			animateHeight(layout, 0);
		}
	}

	/** 同时设置头部和底部的文字/图片 */
	public final ILoadingLayout getLoadingLayoutProxy() {
		return new ILoadingLayout() {
			@Override
			public void setPullLabel(CharSequence pullLabel) {
				mHeaderLayout.setPullLabel(pullLabel);
				mFooterLayout.setPullLabel(pullLabel);
			}

			@Override
			public void setRefreshingLabel(CharSequence refreshingLabel) {
				mHeaderLayout.setRefreshingLabel(refreshingLabel);
				mFooterLayout.setRefreshingLabel(refreshingLabel);
			}

			@Override
			public void setReleaseLabel(CharSequence releaseLabel) {
				mHeaderLayout.setReleaseLabel(releaseLabel);
				mFooterLayout.setReleaseLabel(releaseLabel);
			}

			@Override
			public void setLastUpdatedLabel(CharSequence lastUpdatedLabel) {
				mHeaderLayout.setLastUpdatedLabel(lastUpdatedLabel);
				mFooterLayout.setLastUpdatedLabel(lastUpdatedLabel);
			}

			@Override
			public void setTextTypeface(Typeface tf) {
				mHeaderLayout.setTextTypeface(tf);
				mFooterLayout.setTextTypeface(tf);
			}

			@Override
			public void setLoadingDrawable(Drawable imageDrawable) {
				mHeaderLayout.setLoadingDrawable(imageDrawable);
				mFooterLayout.setLoadingDrawable(imageDrawable);
			}
		};
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (mMode == Mode.DISABLED || mMode == Mode.MANUAL_REFRESH_ONLY || mRefreshing != 0) {
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mPulling = 0;
			mInitialY = mLastY = ev.getY();
			mLastX = ev.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - mLastY;
			float dx = ev.getX() - mLastX;
			if (Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(dx)) {
				if (dy > 0 && mMode.canPullStart() && isReadyForPullStart()) {
					mPulling = 1;
				} else if (dy < 0 && mMode.canPullEnd() && isReadyForPullEnd()) {
					mPulling = 2;
				}
				if (mPulling != 0) {
					mInitialY = ev.getY();
					return true;
				}
			}
			break;
		default:
			mPulling = 0;
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mPulling == 0) {
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE: {
			float distance = (ev.getY() - mInitialY) / FRICTION;
			LoadingLayout layout = mPulling == 1 ? mHeaderLayout : mFooterLayout;
			int height = (int) (mPulling == 1 ? distance : -distance);
			setLayoutHeight(layout, Math.max(0, height));
			layout.setState(height >= layout.getContentHeight() ? LoadingLayout.STATE_RELEASE
					: LoadingLayout.STATE_PULL);
			return true;
		}
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL: {
			LoadingLayout layout = mPulling == 1 ? mHeaderLayout : mFooterLayout;
			int end = mPulling;
			mPulling = 0;
			if (ev.getAction() == MotionEvent.ACTION_UP && layout.getLayoutHeight() >= layout.getContentHeight()) {
				mRefreshing = end;
				layout.setState(LoadingLayout.STATE_REFRESHING);
				animateHeight(layout, layout.getContentHeight());
				callRefreshListener(end == 1);
			} else {
				layout.setState(LoadingLayout.STATE_PULL);
				animateHeight(layout, 0);
			}
			return true;
		}
		}
		return true;
	}

	private void callRefreshListener(boolean fromStart) {
		if (mOnRefreshListener != null) {
			mOnRefreshListener.onRefresh(this);
		} else if (mOnRefreshListener2 != null) {
			if (fromStart) {
				mOnRefreshListener2.onPullDownToRefresh(this);
			} else {
				mOnRefreshListener2.onPullUpToRefresh(this);
			}
		}
	}

	private static void setLayoutHeight(View view, int height) {
		LayoutParams lp = (LayoutParams) view.getLayoutParams();
		if (lp.height != height) {
			lp.height = height;
			view.setLayoutParams(lp);
		}
	}

	// 高度渐变到目标值
	private void animateHeight(final LoadingLayout layout, final int target) {
		final int start = layout.getLayoutHeight();
		if (start == target) {
			return;
		}
		final long startTime = SystemClock.uptimeMillis();
		layout.mAnimToken++;
		final int token = layout.mAnimToken;
		post(new Runnable() {
			@Override
			public void run() {
				if (token != layout.mAnimToken) {
					return;
				}
				float t = (SystemClock.uptimeMillis() - startTime) / (float) RESET_DURATION;
				if (t >= 1f) {
					setLayoutHeight(layout, target);
				} else {
					setLayoutHeight(layout, (int) (start + (target - start) * t));
					postDelayed(this, 16);
				}
			}
		});
	}

	private static int dp(Context context, int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				context.getResources().getDisplayMetrics());
	}

	/**
	 * 头部/底部: 外层高度随拉动变化, 内容固定高度.
	 */
	static class LoadingLayout extends LinearLayout implements ILoadingLayout {
		static final int STATE_PULL = 0;
		static final int STATE_RELEASE = 1;
		static final int STATE_REFRESHING = 2;

		int mAnimToken = 0;
		private int mContentHeight;
		private ImageView mImage;
		private ProgressBar mProgressBar;
		private TextView mLabel;
		private TextView mSubLabel;
		private CharSequence mPullLabel;
		private CharSequence mReleaseLabel;
		private CharSequence mRefreshingLabel;
		private int mState = -1;

		LoadingLayout(Context context, boolean isHeader) {
			super(context);
			setOrientation(VERTICAL);
			// 头部内容贴底, 底部内容贴顶
			setGravity(isHeader ? Gravity.BOTTOM : Gravity.TOP);
			mContentHeight = dp(context, 60);
			mPullLabel = isHeader ? "下拉刷新" : "上拉加载更多";
			mReleaseLabel = isHeader ? "松开刷新" : "松开加载更多";
			mRefreshingLabel = "正在加载...";

			LinearLayout content = new LinearLayout(context);
			content.setOrientation(HORIZONTAL);
			content.setGravity(Gravity.CENTER);
			addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, mContentHeight));

			mImage = new ImageView(context);
			mImage.setVisibility(View.GONE);
			LayoutParams imgParams = new LayoutParams(dp(context, 24), dp(context, 24));
			imgParams.rightMargin = dp(context, 8);
			content.addView(mImage, imgParams);

			mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
			mProgressBar.setVisibility(View.GONE);
			LayoutParams pbParams = new LayoutParams(dp(context, 20), dp(context, 20));
			pbParams.rightMargin = dp(context, 8);
			content.addView(mProgressBar, pbParams);

			LinearLayout texts = new LinearLayout(context);
			texts.setOrientation(VERTICAL);
			texts.setGravity(Gravity.CENTER_HORIZONTAL);
			content.addView(texts, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

			mLabel = new TextView(context);
			mLabel.setTextColor(Color.GRAY);
			mLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			texts.addView(mLabel);

			mSubLabel = new TextView(context);
			mSubLabel.setTextColor(Color.LTGRAY);
			mSubLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			mSubLabel.setVisibility(View.GONE);
			texts.addView(mSubLabel);
			setState(STATE_PULL);
		}

		int getContentHeight() {
			return mContentHeight;
		}

		int getLayoutHeight() {
			LayoutParams lp = (LayoutParams) getLayoutParams();
			return lp == null ? 0 : lp.height;
		}

		void setState(int state) {
			if (state == mState) {
				return;
			}
			mState = state;
			if (state == STATE_REFRESHING) {
				mLabel.setText(mRefreshingLabel);
				mProgressBar.setVisibility(View.VISIBLE);
				mImage.setVisibility(View.GONE);
			} else {
				mLabel.setText(state == STATE_RELEASE ? mReleaseLabel : mPullLabel);
				mProgressBar.setVisibility(View.GONE);
				mImage.setVisibility(mImage.getDrawable() != null ? View.VISIBLE : View.GONE);
			}
		}

		void setLastUpdatedNow() {
			java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("HH:mm", java.util.Locale.CHINA);
			setLastUpdatedLabel("最后更新: " + format.format(new java.util.Date()));
		}

		@Override
		public void setPullLabel(CharSequence pullLabel) {
			mPullLabel = pullLabel;
			if (mState == STATE_PULL) {
				mLabel.setText(pullLabel);
			}
		}

		@Override
		public void setRefreshingLabel(CharSequence refreshingLabel) {
			mRefreshingLabel = refreshingLabel;
			if (mState == STATE_REFRESHING) {
				mLabel.setText(refreshingLabel);
			}
		}

		@Override
		public void setReleaseLabel(CharSequence releaseLabel) {
			mReleaseLabel = releaseLabel;
			if (mState == STATE_RELEASE) {
				mLabel.setText(releaseLabel);
			}
		}

		@Override
		public void setLastUpdatedLabel(CharSequence lastUpdatedLabel) {
			mSubLabel.setText(lastUpdatedLabel);
			mSubLabel.setVisibility(lastUpdatedLabel == null || lastUpdatedLabel.length() == 0 ? View.GONE : View.VISIBLE);
		}

		@Override
		public void setTextTypeface(Typeface tf) {
			mLabel.setTypeface(tf);
			mSubLabel.setTypeface(tf);
		}

		@Override
		public void setLoadingDrawable(Drawable imageDrawable) {
			mImage.setImageDrawable(imageDrawable);
			if (mState != STATE_REFRESHING) {
				mImage.setVisibility(imageDrawable != null ? View.VISIBLE : View.GONE);
			}
		}
	}
}

/*
 * Stacks a zero-height header above a subclass-supplied view that fills the remaining height, and
 * turns a downward drag that starts while that view is at its top into header growth.
 * onInterceptTouchEvent claims the gesture once it passes the touch slop, onTouchEvent then sizes
 * the header at half the finger distance, and releasing at or past the header's content height
 * enters refreshing and calls the listener. The header stays open until onRefreshComplete
 * collapses it, and no touches are intercepted meanwhile. Height changes are animated by posted
 * frames that a per-header token cancels when a newer animation starts.
 */
package com.brameria.mall.addpackage.pulltorefresh;

import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 下拉刷新容器: 纵向LinearLayout, 依次为头部, 可刷新的视图.
 * 子类提供可刷新视图及其是否已到顶.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	// 拉动阻尼
	private static final float FRICTION = 2.0f;
	/**
	 * Milliseconds animateHeight takes to reach its target, stepped in 16 ms frames, so about 16
	 * frames per animation.
	 */
	private static final int RESET_DURATION = 250;

	/** 刷新监听 */
	public static interface OnRefreshListener<V extends View> {
		public void onRefresh(PullToRefreshBase<V> refreshView);
	}

	private T mRefreshableView;
	private LoadingLayout mHeaderLayout;
	private OnRefreshListener<T> mOnRefreshListener;

	/**
	 * System touch slop in pixels; a vertical move must exceed it before a pull can start.
	 */
	private int mTouchSlop;
	/**
	 * Y at which the pull was claimed; header height is measured from here rather than from the
	 * DOWN point, so the slop distance does not make the header jump.
	 */
	private float mInitialY;
	/**
	 * mLastX and mLastY are set only on ACTION_DOWN, so move deltas are totals since the finger
	 * went down, not per-event steps.
	 */
	private float mLastX;
	private float mLastY;
	// 正在拉动头部
	private boolean mPulling = false;
	// 正在刷新
	private boolean mRefreshing = false;

	public PullToRefreshBase(Context context) {
		super(context);
		init(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mHeaderLayout = new LoadingLayout(context);
		// Called from the constructor chain, before a subclass's own constructor body and field
		// initializers run, so overrides must not rely on subclass fields.
		mRefreshableView = createRefreshableView(context, attrs);
		// The header starts at height 0 so it is hidden; the refreshable view gets weight 1 to
		// take the rest of the height.
		addView(mHeaderLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
	}

	/** 子类创建可刷新的视图 */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** 可刷新视图已在顶部 */
	protected abstract boolean isReadyForPullStart();

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		mOnRefreshListener = listener;
	}

	/** 刷新结束, 收起头部 */
	public final void onRefreshComplete() {
		// Does nothing unless a refresh is in progress, so extra calls have no effect.
		if (mRefreshing) {
			mRefreshing = false;
			mHeaderLayout.setLastUpdatedNow();
			mHeaderLayout.setState(LoadingLayout.STATE_PULL);
			animateHeight(mHeaderLayout, 0);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// While refreshing, child views keep all touches, so the header stays at content height
		// until onRefreshComplete.
		if (mRefreshing) {
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mPulling = false;
			mInitialY = mLastY = ev.getY();
			mLastX = ev.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - mLastY;
			float dx = ev.getX() - mLastX;
			// Only a mostly vertical move past the slop counts; e.g. with slop 24 px, dy 30 and dx
			// 10 start a pull if the view is at its top, while dy 30 and dx 40 do not.
			if (Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(dx)) {
				if (dy > 0 && isReadyForPullStart()) {
					mPulling = true;
					// Re-bases the start at the claim point so the header grows from 0.
					mInitialY = ev.getY();
					return true;
				}
			}
			break;
		default:
			// UP, CANCEL and any other action clear the pull flag, so onTouchEvent ignores events
			// until a new claim.
			mPulling = false;
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Returns false unless a pull was claimed, so events that reach here otherwise go back up
		// to the parent.
		if (!mPulling) {
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE: {
			// Finger distance is halved by FRICTION; e.g. 300 px of drag gives a 150 px header,
			// which shows the release state once it reaches the 60 dp content height.
			float distance = (ev.getY() - mInitialY) / FRICTION;
			LoadingLayout layout = mHeaderLayout;
			int height = (int) distance;
			// Dragging back above the start gives a negative height that is clamped to 0 for
			// layout, while the state check below uses the raw value.
			setLayoutHeight(layout, Math.max(0, height));
			layout.setState(height >= layout.getContentHeight() ? LoadingLayout.STATE_RELEASE
					: LoadingLayout.STATE_PULL);
			return true;
		}
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL: {
			LoadingLayout layout = mHeaderLayout;
			mPulling = false;
			// Only an UP with the header at least content height starts a refresh; CANCEL always
			// collapses.
			if (ev.getAction() == MotionEvent.ACTION_UP && layout.getLayoutHeight() >= layout.getContentHeight()) {
				mRefreshing = true;
				layout.setState(LoadingLayout.STATE_REFRESHING);
				// The settle animation is only posted, so onRefresh below runs before the header
				// begins moving to content height.
				animateHeight(layout, layout.getContentHeight());
				if (mOnRefreshListener != null) {
					mOnRefreshListener.onRefresh(this);
				}
			} else {
				layout.setState(LoadingLayout.STATE_PULL);
				animateHeight(layout, 0);
			}
			return true;
		}
		}
		// Other actions during a pull, such as a second pointer going down, are consumed without
		// effect.
		return true;
	}

	private static void setLayoutHeight(View view, int height) {
		LayoutParams lp = (LayoutParams) view.getLayoutParams();
		// Skips setLayoutParams when the height is unchanged, which avoids a layout request on
		// every move event.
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
		// Bumping the token stops any frame loop still posted for this header, so a collapse
		// started during a settle is not overwritten by the older animation.
		layout.mAnimToken++;
		final int token = layout.mAnimToken;
		post(new Runnable() {
			@Override
			public void run() {
				if (token != layout.mAnimToken) {
					return;
				}
				// t is the elapsed fraction of RESET_DURATION; e.g. going from 150 to 0 px, after
				// 125 ms t is 0.5 and the height is 75.
				float t = (SystemClock.uptimeMillis() - startTime) / (float) RESET_DURATION;
				if (t >= 1f) {
					// The last frame snaps to the exact target, since intermediate frames truncate
					// to int.
					setLayoutHeight(layout, target);
				} else {
					setLayoutHeight(layout, (int) (start + (target - start) * t));
					// Reposts itself about every 16 ms until t reaches 1.
					postDelayed(this, 16);
				}
			}
		});
	}

	/**
	 * Converts dp to pixels for this screen's density, truncating; e.g. 60 dp at density 2.0 gives
	 * 120 px.
	 */
	private static int dp(Context context, int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				context.getResources().getDisplayMetrics());
	}

	/**
	 * 头部: 外层高度随拉动变化, 内容固定高度.
	 */
	static class LoadingLayout extends LinearLayout {
		static final int STATE_PULL = 0;
		static final int STATE_RELEASE = 1;
		static final int STATE_REFRESHING = 2;

		/**
		 * Incremented by animateHeight each time it starts; a running frame loop stops as soon as
		 * its captured token no longer matches.
		 */
		int mAnimToken = 0;
		private int mContentHeight;
		private ProgressBar mProgressBar;
		private TextView mLabel;
		private TextView mSubLabel;
		private CharSequence mPullLabel;
		private CharSequence mReleaseLabel;
		private CharSequence mRefreshingLabel;
		private int mState = -1;

		LoadingLayout(Context context) {
			super(context);
			setOrientation(VERTICAL);
			// 内容贴底
			setGravity(Gravity.BOTTOM);
			// Fixed height of the inner content row and the pull threshold used by the touch
			// handling; only the outer header's height follows the pull. With bottom gravity, a
			// shorter header shows the lower part of this row, so the labels slide in from above
			// as it grows.
			mContentHeight = dp(context, 60);
			mPullLabel = "下拉刷新";
			mReleaseLabel = "松开刷新";
			mRefreshingLabel = "正在加载...";

			LinearLayout content = new LinearLayout(context);
			content.setOrientation(HORIZONTAL);
			content.setGravity(Gravity.CENTER);
			addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, mContentHeight));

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
			// mState starts at -1, so this first call is not skipped by the same-state check and
			// the pull label is set before any touch.
			setState(STATE_PULL);
		}

		int getContentHeight() {
			return mContentHeight;
		}

		int getLayoutHeight() {
			LayoutParams lp = (LayoutParams) getLayoutParams();
			// Returns 0 before the header has layout params, that is before it is added to a
			// parent.
			return lp == null ? 0 : lp.height;
		}

		void setState(int state) {
			// Called on every ACTION_MOVE; returning when nothing changed means the label and
			// progress bar are only touched on a transition.
			if (state == mState) {
				return;
			}
			mState = state;
			if (state == STATE_REFRESHING) {
				mLabel.setText(mRefreshingLabel);
				mProgressBar.setVisibility(View.VISIBLE);
			} else {
				mLabel.setText(state == STATE_RELEASE ? mReleaseLabel : mPullLabel);
				mProgressBar.setVisibility(View.GONE);
			}
		}

		void setLastUpdatedNow() {
			// Shows the local time as 24-hour hours and minutes, e.g. 14:05; nothing hides the
			// sub-label again, so it stays visible after the first refresh.
			java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("HH:mm", java.util.Locale.CHINA);
			mSubLabel.setText("最后更新: " + format.format(new java.util.Date()));
			mSubLabel.setVisibility(View.VISIBLE);
		}
	}
}

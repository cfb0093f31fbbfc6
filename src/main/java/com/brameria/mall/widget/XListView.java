/*
 * ListView with a pull-down header that triggers a refresh, and a footer that loads more when
 * tapped or when the user scrolls to the end. onTouchEvent grows the header with damped finger
 * moves, and releasing it beyond its content height starts a refresh. A Scroller then animates the
 * header back through computeScroll. The class listens to its own scroll events and forwards them
 * to any listener the caller sets. mPullRefreshing and mPullLoading mark work in progress until
 * the caller answers with stopRefresh or stopLoadMore, and a load never starts while either flag
 * is set.
 */
package com.brameria.mall.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;

/**
 * 下拉刷新, 上拉(点击)加载更多的ListView.
 * 头部在构造时加入(占列表位置0), 底部在第一次setAdapter时加入(在调用者自己的footer之后).
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	// 下拉距离的阻尼
	private static final float OFFSET_RADIO = 1.8f;
	/**
	 * Length in ms of the header snap-back.
	 */
	private static final int SCROLL_DURATION = 400;

	private IXListViewListener mListener;
	/**
	 * The caller's scroll listener; the listener actually registered with ListView is this view
	 * itself.
	 */
	private OnScrollListener mUserScrollListener;
	private Scroller mScroller;

	private HeaderView mHeaderView;
	private FooterView mFooterView;
	/**
	 * Prevents the footer from being added again on later setAdapter calls.
	 */
	private boolean mFooterAdded = false;

	private boolean mEnablePullRefresh = true;
	private boolean mPullRefreshing = false;
	private boolean mEnablePullLoad = false;
	private boolean mPullLoading = false;

	private float mLastY = -1;
	private int mScrollState = SCROLL_STATE_IDLE;

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		mScroller = new Scroller(context);
		// Calls the parent directly because the override below only stores the caller's listener.
		super.setOnScrollListener(this);
		mHeaderView = new HeaderView(context);
		// Added here, before any adapter, with isSelectable false so it takes no clicks or
		// selection.
		addHeaderView(mHeaderView, null, false);
		mFooterView = new FooterView(context);
		mFooterView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		// Load-more starts off, so the footer content stays hidden until a caller enables it.
		setPullLoadEnable(false);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// 底部只加一次, 且在设置adapter之前加
		if (!mFooterAdded) {
			mFooterAdded = true;
			addFooterView(mFooterView, null, false);
		}
		super.setAdapter(adapter);
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		mUserScrollListener = l;
	}

	/** 是否允许下拉刷新 */
	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		// INVISIBLE keeps the header's layout; a refresh in progress keeps its height until
		// stopRefresh.
		mHeaderView.setContentVisible(enable);
		if (!enable && !mPullRefreshing) {
			mHeaderView.setVisibleHeight(0);
		}
	}

	/** 是否允许加载更多 */
	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		if (!enable) {
			// Disabling also drops a load in progress, so a later stopLoadMore does nothing.
			mPullLoading = false;
			mFooterView.hide();
			mFooterView.setClickable(false);
		} else {
			mFooterView.show();
			// Shows the loading text if a load is still marked as running, and the normal hint
			// otherwise.
			mFooterView.setState(mPullLoading ? FooterView.STATE_LOADING : FooterView.STATE_NORMAL);
			mFooterView.setClickable(true);
		}
	}

	/** 停止刷新, 收起头部 */
	public void stopRefresh() {
		if (mPullRefreshing) {
			mPullRefreshing = false;
			mHeaderView.setState(HeaderView.STATE_NORMAL);
			// With mPullRefreshing now false, this collapses the header to 0.
			resetHeaderHeight();
		}
	}

	/** 停止加载更多 */
	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			mFooterView.setState(FooterView.STATE_NORMAL);
		}
	}

	public void setXListViewListener(IXListViewListener l) {
		mListener = l;
	}

	private void startLoadMore() {
		// Refused when disabled, already loading or refreshing, so neither a tap nor a scroll to
		// the end can start a second load.
		if (!mEnablePullLoad || mPullLoading || mPullRefreshing) {
			return;
		}
		mPullLoading = true;
		mFooterView.setState(FooterView.STATE_LOADING);
		if (mListener != null) {
			mListener.onLoadMore();
		}
	}

	private void startRefresh() {
		// Its only caller has already checked that refresh is enabled and not yet running.
		mPullRefreshing = true;
		mHeaderView.setState(HeaderView.STATE_REFRESHING);
		if (mListener != null) {
			mListener.onRefresh();
		}
	}

	private void updateHeaderHeight(float delta) {
		// delta can be negative, which shrinks the header; setVisibleHeight stops it at 0.
		mHeaderView.setVisibleHeight((int) delta + mHeaderView.getVisibleHeight());
		if (!mPullRefreshing) {
			// Once the visible header passes its 60 dp content, the hint switches to
			// release-to-refresh; while a refresh runs, the text is left alone.
			if (mHeaderView.getVisibleHeight() > mHeaderView.getContentHeight()) {
				mHeaderView.setState(HeaderView.STATE_READY);
			} else {
				mHeaderView.setState(HeaderView.STATE_NORMAL);
			}
		}
		// Keeps the header row pinned at the top while it resizes.
		setSelection(0);
	}

	// 头部回弹: 刷新中停在内容高度, 否则收起
	private void resetHeaderHeight() {
		int height = mHeaderView.getVisibleHeight();
		if (height == 0) {
			return;
		}
		int contentHeight = mHeaderView.getContentHeight();
		// While refreshing, a header no taller than its content stays as it is; one pulled to 300
		// px with a 180 px content height animates back to 180.
		if (mPullRefreshing && height <= contentHeight) {
			return;
		}
		int finalHeight = mPullRefreshing ? contentHeight : 0;
		mScroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			// The Scroller's y value is used as the header height, not as a scroll offset.
			mHeaderView.setVisibleHeight(mScroller.getCurrY());
			postInvalidate();
		}
		super.computeScroll();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Raw screen y is used because the list's own coordinates shift as the header grows.
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// The header follows the finger only at the top of the list, and only while it is
			// already showing or the finger moves down; pushing up then shrinks it.
			if (mEnablePullRefresh && getFirstVisiblePosition() == 0
					&& (mHeaderView.getVisibleHeight() > 0 || deltaY > 0)) {
				if (!mScroller.isFinished()) {
					// Stops a running snap-back so it does not fight the finger.
					mScroller.forceFinished(true);
				}
				// A 90 px finger move grows the header by 50 px.
				updateHeaderHeight(deltaY / OFFSET_RADIO);
			}
			break;
		default:
			// Any other action, such as up or cancel, ends the pull.
			mLastY = -1;
			if (getFirstVisiblePosition() == 0) {
				if (mEnablePullRefresh && !mPullRefreshing
						&& mHeaderView.getVisibleHeight() > mHeaderView.getContentHeight()) {
					startRefresh();
				}
				resetHeaderHeight();
			}
			break;
		}
		// Always passed on, so normal scrolling and clicks still happen during a pull.
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		mScrollState = scrollState;
		if (mUserScrollListener != null) {
			mUserScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// 用户滚动到底部时自动加载更多
		if (mScrollState != SCROLL_STATE_IDLE && mEnablePullLoad && !mPullLoading && mFooterAdded
				&& totalItemCount > getHeaderViewsCount() + getFooterViewsCount()
				&& firstVisibleItem + visibleItemCount >= totalItemCount) {
			// Fires only during a user or fling scroll, with real items present and the last row
			// reached: 1 header, 1 footer and 10 items make 12 rows in total, so a first visible
			// row of 5 with 7 rows visible triggers it.
			startLoadMore();
		}
		if (mUserScrollListener != null) {
			mUserScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	/**
	 * Static so the nested static header and footer classes can size themselves in dp.
	 */
	private static int dp(Context context, int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				context.getResources().getDisplayMetrics());
	}

	/**
	 * 刷新监听
	 */
	public interface IXListViewListener {
		public void onRefresh();

		public void onLoadMore();
	}

	/** 头部: 外层高度可变, 内容固定高度贴底 */
	private static class HeaderView extends LinearLayout {
		static final int STATE_NORMAL = 0;
		static final int STATE_READY = 1;
		static final int STATE_REFRESHING = 2;

		private LinearLayout mContainer;
		private LinearLayout mContent;
		private TextView mHintText;
		private ProgressBar mProgressBar;
		private int mContentHeight;
		/**
		 * Starts at -1 so that the constructor's first setState actually writes the hint.
		 */
		private int mState = -1;

		HeaderView(Context context) {
			super(context);
			setOrientation(VERTICAL);
			mContentHeight = dp(context, 60);

			mContainer = new LinearLayout(context);
			mContainer.setOrientation(VERTICAL);
			mContainer.setGravity(Gravity.BOTTOM);
			// The container's height is the header's visible height and starts at 0; the fixed 60
			// dp content sits at its bottom, so pulling reveals it from the bottom up.
			addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, 0));

			mContent = new LinearLayout(context);
			mContent.setOrientation(HORIZONTAL);
			mContent.setGravity(Gravity.CENTER);
			mContainer.addView(mContent, new LayoutParams(LayoutParams.MATCH_PARENT, mContentHeight));

			mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
			mProgressBar.setVisibility(View.GONE);
			LayoutParams pbParams = new LayoutParams(dp(context, 20), dp(context, 20));
			pbParams.rightMargin = dp(context, 8);
			mContent.addView(mProgressBar, pbParams);

			mHintText = new TextView(context);
			mHintText.setTextColor(Color.GRAY);
			mHintText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			mContent.addView(mHintText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			setState(STATE_NORMAL);
		}

		void setState(int state) {
			// Calls with the same state return early, so repeated moves don't reset the text.
			if (state == mState) {
				return;
			}
			mState = state;
			if (state == STATE_REFRESHING) {
				mProgressBar.setVisibility(View.VISIBLE);
				mHintText.setText("正在刷新...");
			} else if (state == STATE_READY) {
				mProgressBar.setVisibility(View.GONE);
				mHintText.setText("松开刷新数据");
			} else {
				mProgressBar.setVisibility(View.GONE);
				mHintText.setText("下拉刷新");
			}
		}

		void setContentVisible(boolean visible) {
			mContent.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
		}

		void setVisibleHeight(int height) {
			if (height < 0) {
				height = 0;
			}
			LayoutParams lp = (LayoutParams) mContainer.getLayoutParams();
			lp.height = height;
			mContainer.setLayoutParams(lp);
		}

		int getVisibleHeight() {
			return ((LayoutParams) mContainer.getLayoutParams()).height;
		}

		int getContentHeight() {
			return mContentHeight;
		}
	}

	/** 底部: 查看更多 / 加载中... */
	private static class FooterView extends LinearLayout {
		static final int STATE_NORMAL = 0;
		static final int STATE_LOADING = 2;

		private LinearLayout mContent;
		private TextView mHintText;
		private ProgressBar mProgressBar;

		FooterView(Context context) {
			super(context);
			setOrientation(VERTICAL);
			mContent = new LinearLayout(context);
			mContent.setOrientation(HORIZONTAL);
			mContent.setGravity(Gravity.CENTER);
			addView(mContent, new LayoutParams(LayoutParams.MATCH_PARENT, dp(context, 50)));

			mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
			mProgressBar.setVisibility(View.GONE);
			LayoutParams pbParams = new LayoutParams(dp(context, 20), dp(context, 20));
			pbParams.rightMargin = dp(context, 8);
			mContent.addView(mProgressBar, pbParams);

			mHintText = new TextView(context);
			mHintText.setTextColor(Color.GRAY);
			mHintText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			mContent.addView(mHintText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			setState(STATE_NORMAL);
		}

		void setState(int state) {
			// Any value other than STATE_LOADING shows the normal hint.
			if (state == STATE_LOADING) {
				mProgressBar.setVisibility(View.VISIBLE);
				mHintText.setText("加载中...");
			} else {
				mProgressBar.setVisibility(View.GONE);
				mHintText.setText("查看更多");
			}
		}

		void hide() {
			// Hides only the inner content; the footer row itself stays attached to the list.
			mContent.setVisibility(View.GONE);
		}

		void show() {
			mContent.setVisibility(View.VISIBLE);
		}
	}
}

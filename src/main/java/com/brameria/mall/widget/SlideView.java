/*
 * List row that slides left to uncover a delete area. ListViewCompat forwards each touch through
 * onRequireTouchEvent. The first moves decide whether the drag is horizontal, and the row then
 * follows the finger with scrollTo, clamped between 0 and the delete area's width. On release it
 * snaps open or closed with a Scroller animated through computeScroll. A listener hears when
 * sliding starts and whether the row ended open or closed.
 */
package com.brameria.mall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.brameria.mall.R;

/**
 * 可左滑显示删除区域的列表行. 布局slide_view_merge: view_content放行内容, holder为删除区域.
 * 触摸由ListViewCompat通过onRequireTouchEvent转交.
 */
public class SlideView extends LinearLayout {

	/** 已收起 */
	public static final int SLIDE_STATUS_OFF = 0;
	/** 开始滑动 */
	public static final int SLIDE_STATUS_START_SCROLL = 1;
	/** 已展开(显示删除) */
	public static final int SLIDE_STATUS_ON = 2;

	private LinearLayout mViewContent;
	private View mHolder;
	private Scroller mScroller;
	private OnSlideListener mOnSlideListener;
	/**
	 * System slop that a finger must pass before a drag counts as having a direction.
	 */
	private int mTouchSlop;

	private float mDownX;
	private float mDownY;
	private float mLastX;
	// 0 未判定, 1 横向滑动, 2 纵向(不处理)
	private int mDirection = 0;

	public SlideView(Context context) {
		super(context);
		init(context);
	}

	public SlideView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(HORIZONTAL);
		mScroller = new Scroller(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// The merge layout attaches its children directly to this view, so view_content and holder
		// can be found right after inflating.
		LayoutInflater.from(context).inflate(R.layout.slide_view_merge, this, true);
		mViewContent = (LinearLayout) findViewById(R.id.view_content);
		mHolder = findViewById(R.id.holder);
	}

	/** 设置行内容 */
	public void setContentView(View view) {
		mViewContent.removeAllViews();
		mViewContent.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setOnSlideListener(OnSlideListener listener) {
		mOnSlideListener = listener;
	}

	/** 收起删除区域 */
	public void shrink() {
		if (getScrollX() != 0) {
			smoothScrollTo(0);
		}
	}

	private int getHolderWidth() {
		return mHolder == null ? 0 : mHolder.getWidth();
	}

	private void smoothScrollTo(int destX) {
		if (!mScroller.isFinished()) {
			mScroller.abortAnimation();
		}
		int scrollX = getScrollX();
		// The duration grows by 3 ms per pixel: closing from 120 px takes 360 ms.
		mScroller.startScroll(scrollX, 0, destX - scrollX, 0, Math.abs(destX - scrollX) * 3);
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			postInvalidate();
		}
	}

	private void notifySlide(int status) {
		if (mOnSlideListener != null) {
			mOnSlideListener.onSlide(this, status);
		}
	}

	/**
	 * 由列表转交的触摸事件(列表坐标). 返回true表示本行正在横向滑动, 事件已处理.
	 */
	public boolean onRequireTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDirection = 0;
			mDownX = x;
			mDownY = y;
			mLastX = x;
			if (!mScroller.isFinished()) {
				mScroller.abortAnimation();
			}
			// Returning false on a down event lets the list handle it normally until a direction
			// is chosen.
			return false;
		case MotionEvent.ACTION_MOVE:
			if (mDirection == 0) {
				float dx = Math.abs(x - mDownX);
				float dy = Math.abs(y - mDownY);
				// A horizontal drag needs more than the slop and more than twice the vertical
				// move: with slop 16, dx 20 and dy 8 slides, while dx 20 and dy 12 stays
				// undecided.
				if (dx > mTouchSlop && dx > dy * 2) {
					mDirection = 1;
					mLastX = x;
					notifySlide(SLIDE_STATUS_START_SCROLL);
				} else if (dy > mTouchSlop) {
					mDirection = 2;
				}
			}
			if (mDirection == 1) {
				// Moving the finger left increases scrollX, which brings the delete area into
				// view.
				int newScrollX = (int) (getScrollX() - (x - mLastX));
				if (newScrollX < 0) {
					newScrollX = 0;
				} else if (newScrollX > getHolderWidth()) {
					newScrollX = getHolderWidth();
				}
				scrollTo(newScrollX, 0);
				mLastX = x;
				return true;
			}
			return false;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mDirection == 1) {
				mDirection = 0;
				// 超过一半展开, 否则收起
				if (getScrollX() > getHolderWidth() / 2) {
					smoothScrollTo(getHolderWidth());
					notifySlide(SLIDE_STATUS_ON);
				} else {
					smoothScrollTo(0);
					notifySlide(SLIDE_STATUS_OFF);
				}
				return true;
			}
			// With the row open, a tap whose row-relative x lies left of the visible content edge
			// closes it: with width 400 and scroll 100, x 250 closes the row, while x 350 is left
			// to the list.
			if (mDirection == 0 && event.getAction() == MotionEvent.ACTION_UP && getScrollX() > 0
					&& x - getLeft() < getWidth() - getScrollX()) {
				// 展开时点击内容部分: 收起
				smoothScrollTo(0);
				notifySlide(SLIDE_STATUS_OFF);
				return true;
			}
			mDirection = 0;
			return false;
		}
		return false;
	}

	/**
	 * 滑动状态监听, status为SLIDE_STATUS_*之一
	 */
	public interface OnSlideListener {
		public void onSlide(View view, int status);
	}
}

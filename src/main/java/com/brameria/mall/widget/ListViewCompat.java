/*
 * Sends touches first to the SlideView row under the finger. Once that row claims a horizontal
 * drag, the list receives a single cancel, and the rest of the gesture bypasses it.
 */
package com.brameria.mall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 带下拉刷新的列表, 行为SlideView时把触摸交给手指下的那一行, 使其可以左滑显示删除.
 */
public class ListViewCompat extends XListView {

	// 手指按下时所在的行
	private SlideView mFocusedItemView;
	// 当前手势已交给SlideView
	private boolean mSliding = false;

	public ListViewCompat(Context context) {
		super(context);
	}

	public ListViewCompat(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ListViewCompat(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mSliding = false;
			// The row is picked only on a down event, so it stays fixed for the whole gesture.
			mFocusedItemView = findSlideView((int) ev.getX(), (int) ev.getY());
		}
		if (mFocusedItemView != null && mFocusedItemView.onRequireTouchEvent(ev)) {
			// Runs once per gesture; the parent is also told not to intercept the remaining
			// events.
			if (!mSliding) {
				mSliding = true;
				// 取消列表和子控件已收到的触摸(避免点击和上下滚动)
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.dispatchTouchEvent(cancel);
				cancel.recycle();
				if (getParent() != null) {
					getParent().requestDisallowInterceptTouchEvent(true);
				}
			}
			return true;
		}
		if (mSliding) {
			// 滑动结束后的剩余事件不再交给列表
			return true;
		}
		return super.dispatchTouchEvent(ev);
	}

	private SlideView findSlideView(int x, int y) {
		int position = pointToPosition(x, y);
		if (position == INVALID_POSITION) {
			return null;
		}
		// pointToPosition gives an adapter position, while getChildAt counts from the first
		// visible row.
		View child = getChildAt(position - getFirstVisiblePosition());
		if (child instanceof SlideView) {
			return (SlideView) child;
		}
		return null;
	}
}

/*
 * Wraps a GestureDetector whose single-tap handler reports getCurrentItem() to the registered
 * listener; the detector sees only the events the caller passes to it.
 */
package com.brameria.mall.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 广告轮播用的ViewPager. 调用者在OnTouchListener里把事件交给getGestureDetector(),
 * 单击时回调onSimpleClickListener(参数为当前页位置).
 */
public class SubViewPager extends ViewPager {

	private GestureDetector mGestureDetector;
	private onSimpleClickListener mOnSimpleClickListener;

	public SubViewPager(Context context) {
		super(context);
		init(context);
	}

	public SubViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * Both constructors build the detector, so getGestureDetector never returns null.
	 */
	private void init(Context context) {
		mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				if (mOnSimpleClickListener != null) {
					mOnSimpleClickListener.setOnSimpleClickListenr(getCurrentItem());
				}
				// Returns true even with no listener set, so the tap counts as handled either way.
				return true;
			}
		});
	}

	/**
	 * Returns the same detector each time; it does nothing until events are passed to it.
	 */
	public GestureDetector getGestureDetector() {
		return mGestureDetector;
	}

	public void setOnSimpleClickListener(onSimpleClickListener listener) {
		mOnSimpleClickListener = listener;
	}

	/**
	 * 单击监听
	 */
	public interface onSimpleClickListener {
		public void setOnSimpleClickListenr(int position);
	}
}

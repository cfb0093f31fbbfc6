/*
 * A single-column chooser of three fixed sort orders with ids "1" to "3"; the chosen id and label
 * go to a listener set by the host.
 */
package com.brameria.mall.widget.expandtabview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 店铺排序选择(id为接口的ordertype).
 */
public class ViewRight extends ChoiceView {

	private static final String[] ITEMS = { "距离最近", "销量最高", "评价最好" };
	/**
	 * Paired by index with ITEMS, so a row's id is reported with its label.
	 */
	private static final String[] IDS = { "1", "2", "3" };

	private OnSelectListener mOnSelectListener;

	public ViewRight(Context context) {
		this(context, null);
	}

	public ViewRight(Context context, AttributeSet attrs) {
		super(context, attrs, ITEMS, IDS);
	}

	public void setOnSelectListener(OnSelectListener listener) {
		mOnSelectListener = listener;
	}

	@Override
	void onItemSelected(String id, String showText) {
		// Without a listener, the selected row still changes; only the report is skipped.
		if (mOnSelectListener != null) {
			mOnSelectListener.getValue(id, showText);
		}
	}

	public interface OnSelectListener {
		public void getValue(String id, String showText);
	}
}

/*
 * A single-column chooser of five fixed shop categories with ids "0" to "4"; the chosen id and
 * label go to a listener set by the host.
 */
package com.brameria.mall.widget.expandtabview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 店铺分类选择(id为接口的category).
 */
public class ViewLeft extends ChoiceView {

	private static final String[] ITEMS = { "全部", "超市便利", "果蔬生鲜", "美食外卖", "便民服务" };
	/**
	 * Paired by index with ITEMS, so a row's id is reported together with its label.
	 */
	private static final String[] IDS = { "0", "1", "2", "3", "4" };

	private OnSelectListener mOnSelectListener;

	public ViewLeft(Context context) {
		this(context, null);
	}

	public ViewLeft(Context context, AttributeSet attrs) {
		super(context, attrs, ITEMS, IDS);
	}

	public void setOnSelectListener(OnSelectListener listener) {
		mOnSelectListener = listener;
	}

	@Override
	void onItemSelected(String id, String showText) {
		// Without a listener, the row is still selected and highlighted; only the report is
		// skipped.
		if (mOnSelectListener != null) {
			mOnSelectListener.getValue(id, showText);
		}
	}

	public interface OnSelectListener {
		public void getValue(String id, String showText);
	}
}

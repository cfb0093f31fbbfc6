/*
 * Lays out adapter-built tag views left to right, with margins included, and wraps to a new line
 * when the next tag would pass the inner width. onMeasure and onLayout share the same wrapping
 * rule, so children are placed where they were measured. setAdapter registers one DataSetObserver,
 * so any adapter change rebuilds every child through reloadData, which also resets the checked
 * array. Clicks go through onTagClick, which in single mode keeps at most one tag checked and then
 * reports the checked positions through notifySelect.
 */
package com.brameria.mall.widget.cloudtag;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 流式标签布局: 子控件按行排列, 放不下时换行. 子控件由adapter生成, 点击可选中.
 */
public class FlowTagLayout extends ViewGroup {

	/** 不可选中 */
	public static final int FLOW_TAG_CHECKED_NONE = 0;
	/** 单选 */
	public static final int FLOW_TAG_CHECKED_SINGLE = 1;

	private ListAdapter mAdapter;
	private DataSetObserver mDataSetObserver;
	/**
	 * Read by reloadData for the initial selection and by onTagClick on each click; changing it
	 * does not rebuild the children.
	 */
	private int mTagCheckMode = FLOW_TAG_CHECKED_NONE;
	/**
	 * Keyed by adapter position, which equals child index because reloadData adds one child per
	 * position, in order.
	 */
	private SparseBooleanArray mCheckedTagArray = new SparseBooleanArray();
	private OnTagSelectListener mOnTagSelectListener;

	public FlowTagLayout(Context context) {
		super(context);
	}

	public FlowTagLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FlowTagLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		// With an UNSPECIFIED width there is no limit, so every tag stays on one line.
		int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
				: widthSize - getPaddingLeft() - getPaddingRight();

		int lineWidth = 0;
		int lineHeight = 0;
		int resultWidth = 0;
		int resultHeight = 0;
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
			MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
			int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
			int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
			// The lineWidth > 0 test lets a tag wider than the line sit alone on its own line
			// instead of opening an empty line first. Example: maxLineWidth 300 and tags 120, 120,
			// 120; the third gives 360 > 300, so line one closes at 240 and line two starts at
			// 120.
			if (lineWidth > 0 && lineWidth + childWidth > maxLineWidth) {
				// 换行
				resultWidth = Math.max(resultWidth, lineWidth);
				resultHeight += lineHeight;
				lineWidth = childWidth;
				lineHeight = childHeight;
			} else {
				lineWidth += childWidth;
				lineHeight = Math.max(lineHeight, childHeight);
			}
		}
		// The last line never passes through the wrap branch, so it is folded in here; with no
		// visible children both sums are zero and only padding remains.
		resultWidth = Math.max(resultWidth, lineWidth) + getPaddingLeft() + getPaddingRight();
		resultHeight += lineHeight + getPaddingTop() + getPaddingBottom();

		setMeasuredDimension(resolveSize(resultWidth, widthMeasureSpec), resolveSize(resultHeight, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Uses the width actually assigned, so this repeats onMeasure's line breaks only when the
		// final width equals the measured one.
		int maxRight = r - l - getPaddingRight();
		int left = getPaddingLeft();
		int top = getPaddingTop();
		int lineHeight = 0;
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
			int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
			int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
			// Same wrap rule as onMeasure: comparing left with the left padding means the first
			// tag on a line is always placed, even if it is too wide.
			if (left > getPaddingLeft() && left + childWidth > maxRight) {
				left = getPaddingLeft();
				top += lineHeight;
				lineHeight = 0;
			}
			int cl = left + lp.leftMargin;
			int ct = top + lp.topMargin;
			// Margins shift the position but are not part of the view bounds, so they show as gaps
			// between tags.
			child.layout(cl, ct, cl + child.getMeasuredWidth(), ct + child.getMeasuredHeight());
			left += childWidth;
			lineHeight = Math.max(lineHeight, childHeight);
		}
	}

	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new MarginLayoutParams(getContext(), attrs);
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}

	@Override
	protected LayoutParams generateLayoutParams(LayoutParams p) {
		// checkLayoutParams accepts only MarginLayoutParams, and the casts in onMeasure and
		// onLayout rely on that, so other params are converted here.
		if (p instanceof MarginLayoutParams) {
			return new MarginLayoutParams((MarginLayoutParams) p);
		}
		return new MarginLayoutParams(p);
	}

	@Override
	protected boolean checkLayoutParams(LayoutParams p) {
		return p instanceof MarginLayoutParams;
	}

	public void setOnTagSelectListener(OnTagSelectListener listener) {
		mOnTagSelectListener = listener;
	}

	/** 选择模式: FLOW_TAG_CHECKED_NONE / SINGLE */
	public void setTagCheckedMode(int mode) {
		mTagCheckMode = mode;
	}

	public void setAdapter(ListAdapter adapter) {
		// Detaching from the old adapter first stops its later changes from rebuilding this
		// layout; the same observer object is reused for the next adapter.
		if (mAdapter != null && mDataSetObserver != null) {
			mAdapter.unregisterDataSetObserver(mDataSetObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			if (mDataSetObserver == null) {
				mDataSetObserver = new DataSetObserver() {
					@Override
					public void onChanged() {
						reloadData();
					}

					@Override
					public void onInvalidated() {
						reloadData();
					}
				};
			}
			mAdapter.registerDataSetObserver(mDataSetObserver);
		}
		// Runs even for a null adapter, so the old children are still removed.
		reloadData();
	}

	// 按adapter重新生成子控件
	private void reloadData() {
		removeAllViews();
		mCheckedTagArray.clear();
		if (mAdapter == null) {
			return;
		}
		// An initial selection happens only when checking is allowed and the adapter implements
		// OnInitSelectedPosition, and only the first reported position is checked. Example:
		// positions 1 and 3 reported, 1 is checked and 3 is not.
		boolean hasInit = mTagCheckMode != FLOW_TAG_CHECKED_NONE && mAdapter instanceof OnInitSelectedPosition;
		boolean singleChosen = false;
		for (int i = 0; i < mAdapter.getCount(); i++) {
			final int position = i;
			// convertView is always null, so the adapter builds a fresh view for every position on
			// each reload.
			final View child = mAdapter.getView(i, null, this);
			boolean selected = false;
			if (hasInit && ((OnInitSelectedPosition) mAdapter).isSelectedPosition(i)) {
				// 单选只取第一个
				if (!singleChosen) {
					selected = true;
					singleChosen = true;
				}
			}
			// Every position gets an explicit entry, so notifySelect can read the array by child
			// index.
			mCheckedTagArray.put(i, selected);
			child.setSelected(selected);
			addView(child);
			child.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					onTagClick(child, position);
				}
			});
		}
	}

	private void onTagClick(View child, int position) {
		if (mTagCheckMode == FLOW_TAG_CHECKED_SINGLE) {
			// Read before the loop clears everything, so clicking the checked tag again leaves no
			// tag checked.
			boolean wasSelected = mCheckedTagArray.get(position);
			for (int i = 0; i < getChildCount(); i++) {
				mCheckedTagArray.put(i, false);
				getChildAt(i).setSelected(false);
			}
			// 再点已选中的标签则取消
			if (!wasSelected) {
				mCheckedTagArray.put(position, true);
				child.setSelected(true);
			}
			// The listener hears every click in single mode, including one that clears the
			// selection, which sends an empty list; in NONE mode clicks do nothing.
			notifySelect();
		}
	}

	private void notifySelect() {
		if (mOnTagSelectListener == null) {
			return;
		}
		List<Integer> selectedList = new ArrayList<Integer>();
		// Positions come out in ascending order; in single mode the list has zero or one element.
		for (int i = 0; i < getChildCount(); i++) {
			if (mCheckedTagArray.get(i)) {
				selectedList.add(i);
			}
		}
		mOnTagSelectListener.onItemSelect(this, selectedList);
	}
}

/*
 * Builds a row of equal-width title tabs with thin vertical separators, and shows the view for a
 * tab in one shared PopupWindow placed below the row. mSelectPosition records which tab is open;
 * openPopup and closePopup keep it in step with the tab's arrow and color and with the show and
 * hide calls on ViewBaseAction views. Clicking a tab opens its popup, or closes it if it is
 * already open; switching tabs closes the old one first. Clicking the dimmed area closes the
 * popup, and onPressBack lets the host close it on Back.
 */
package com.brameria.mall.widget.expandtabview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 下拉筛选栏: 一排标题, 点击标题在下方弹出对应的选择视图, 再点一次或点空白处收起.
 */
public class ExpandTabView extends LinearLayout {

	private static final int COLOR_NORMAL = Color.rgb(0x33, 0x33, 0x33);
	private static final int COLOR_SELECTED = Color.rgb(0xFF, 0x66, 0x00);

	private ArrayList<String> mTitles = new ArrayList<String>();
	/**
	 * Matched to titles by index; if there are fewer views than titles, or an entry is null, that
	 * tab has no popup.
	 */
	private ArrayList<View> mViews = new ArrayList<View>();
	private ArrayList<TextView> mTabs = new ArrayList<TextView>();
	private PopupWindow mPopupWindow;
	private FrameLayout mPopupContainer;
	// 当前展开的标签, -1为未展开
	private int mSelectPosition = -1;

	public ExpandTabView(Context context) {
		super(context);
		init();
	}

	public ExpandTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
	}

	/** 设置标题和对应的弹出视图 */
	public void setValue(ArrayList<String> titles, ArrayList<View> views) {
		// Closing first resets the open index, which could point at a tab about to be removed,
		// before the tabs are rebuilt.
		closePopup();
		removeAllViews();
		mTabs.clear();
		// Titles are copied so setTitle changes only this list; the views list is kept as passed
		// in.
		mTitles = new ArrayList<String>(titles);
		mViews = views;
		Context context = getContext();
		for (int i = 0; i < mTitles.size(); i++) {
			if (i > 0) {
				// 竖分隔线
				View line = new View(context);
				line.setBackgroundColor(Color.rgb(0xDD, 0xDD, 0xDD));
				// Each separator is 1px wide and 20dp high.
				LayoutParams lineParams = new LayoutParams(1, dp(20));
				addView(line, lineParams);
			}
			final int position = i;
			TextView tab = new TextView(context);
			tab.setGravity(Gravity.CENTER);
			tab.setSingleLine(true);
			tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			tab.setTextColor(COLOR_NORMAL);
			tab.setPadding(dp(4), dp(10), dp(4), dp(10));
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					onTabClick(position);
				}
			});
			mTabs.add(tab);
			// Width 0 with weight 1 gives every tab an equal share of the width left after the
			// separators.
			addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
			updateTabText(i);
		}
	}

	/** 设置第position个标题 */
	public void setTitle(String title, int position) {
		if (position >= 0 && position < mTitles.size()) {
			mTitles.set(position, title);
			updateTabText(position);
		}
	}

	/** 取第position个标题 */
	public String getTitle(int position) {
		// Returns an empty string for an index out of range or a null title instead of throwing.
		if (position >= 0 && position < mTitles.size() && mTitles.get(position) != null) {
			return mTitles.get(position);
		}
		return "";
	}

	/**
	 * 收起弹出视图. 有展开的视图时返回true.
	 */
	public boolean onPressBack() {
		// Also checks the window itself, so a popup still showing without an open index is closed
		// too.
		if (mSelectPosition >= 0 || (mPopupWindow != null && mPopupWindow.isShowing())) {
			closePopup();
			return true;
		}
		return false;
	}

	private void updateTabText(int position) {
		TextView tab = mTabs.get(position);
		boolean open = position == mSelectPosition;
		// Example: title "A" reads "A ▲" in the highlight color while open and "A ▼" in the normal
		// color while closed.
		tab.setText(mTitles.get(position) + (open ? " ▲" : " ▼"));
		tab.setTextColor(open ? COLOR_SELECTED : COLOR_NORMAL);
	}

	private void onTabClick(int position) {
		// Clicking the tab that is already open only closes it.
		if (mSelectPosition == position) {
			closePopup();
			return;
		}
		// Closing before the range check means a click on a tab with no view still closes another
		// tab's popup.
		closePopup();
		if (position >= mViews.size() || mViews.get(position) == null) {
			return;
		}
		openPopup(position);
	}

	private void openPopup(int position) {
		Context context = getContext();
		// The popup and its dimmed container are created once and reused for every tab; only the
		// content view changes.
		if (mPopupWindow == null) {
			mPopupContainer = new FrameLayout(context);
			// 半透明遮罩, 点击收起
			mPopupContainer.setBackgroundColor(Color.argb(0x88, 0, 0, 0));
			mPopupContainer.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					closePopup();
				}
			});
			mPopupWindow = new PopupWindow(mPopupContainer, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			mPopupWindow.setFocusable(false);
			mPopupWindow.setOutsideTouchable(false);
		}
		View view = mViews.get(position);
		// A View can have only one parent, so it is removed from its current parent, such as this
		// container after an earlier opening, before it is added here.
		if (view.getParent() instanceof ViewGroup) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		mPopupContainer.removeAllViews();
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP);
		// 视图本身的点击不收起
		view.setClickable(true);
		mPopupContainer.addView(view, params);

		// 高度为本控件下方到屏幕底部
		int[] location = new int[2];
		getLocationOnScreen(location);
		int screenHeight = getResources().getDisplayMetrics().heightPixels;
		// Example: a 1920px screen with the row's top at 200 and a height of 100 gives a popup
		// 1620 high, covering everything below the row.
		int height = screenHeight - location[1] - getHeight();
		// If the row reaches the bottom of the screen, the height falls back to WRAP_CONTENT.
		mPopupWindow.setHeight(height > 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT);

		mSelectPosition = position;
		updateTabText(position);
		if (view instanceof ViewBaseAction) {
			((ViewBaseAction) view).show();
		}
		// Without a window token, showAsDropDown is skipped, but the open state and tab text above
		// are already set.
		if (getWindowToken() != null) {
			mPopupWindow.showAsDropDown(this);
		}
	}

	private void closePopup() {
		// The index is cleared first, and the old value is kept so its tab can be redrawn and its
		// view hidden.
		int old = mSelectPosition;
		mSelectPosition = -1;
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		}
		if (old >= 0 && old < mTabs.size()) {
			updateTabText(old);
			if (old < mViews.size() && mViews.get(old) instanceof ViewBaseAction) {
				((ViewBaseAction) mViews.get(old)).hide();
			}
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Dismisses the popup when this view leaves its window.
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		}
		super.onDetachedFromWindow();
	}

	private int dp(int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				getResources().getDisplayMetrics());
	}
}

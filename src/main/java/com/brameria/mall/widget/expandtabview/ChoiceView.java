/*
 * Shows a fixed list of option labels in a ListView inside a white vertical LinearLayout and keeps
 * one row selected, drawn in the highlight colors. items and ids are parallel arrays read with the
 * same position. A row click updates the selection and the shown text, redraws the rows, and
 * passes that row's id and label to the subclass through onItemSelected. show, called when
 * ExpandTabView opens its popup, scrolls back to the selected row.
 */
package com.brameria.mall.widget.expandtabview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ViewLeft / ViewRight 共用: 一列文字选项, 选中项高亮.
 */
abstract class ChoiceView extends LinearLayout implements ViewBaseAction {

	private static final int COLOR_NORMAL = Color.rgb(0x33, 0x33, 0x33);
	private static final int COLOR_SELECTED = Color.rgb(0xFF, 0x66, 0x00);

	private String[] mItems;
	private String[] mIds;
	private ListView mListView;
	private ChoiceAdapter mAdapter;
	/**
	 * Starts at row 0 to match mShowText starting as items[0].
	 */
	private int mSelection = 0;
	private String mShowText;

	ChoiceView(Context context, AttributeSet attrs, String[] items, String[] ids) {
		super(context, attrs);
		mItems = items;
		mIds = ids;
		// items needs at least one entry, and ids needs as many entries as items because clicks
		// index both with the same position.
		mShowText = items[0];
		setOrientation(VERTICAL);
		setBackgroundColor(Color.WHITE);
		mListView = new ListView(context);
		mListView.setCacheColorHint(Color.TRANSPARENT);
		mListView.setDivider(new android.graphics.drawable.ColorDrawable(Color.rgb(0xEE, 0xEE, 0xEE)));
		mListView.setDividerHeight(1);
		mAdapter = new ChoiceAdapter();
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				mSelection = position;
				mShowText = mItems[position];
				// Redraws the visible rows so the old row loses the highlight and the new row gets
				// it.
				mAdapter.notifyDataSetChanged();
				onItemSelected(mIds[position], mItems[position]);
			}
		});
		addView(mListView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/** 选中一项后回调 */
	abstract void onItemSelected(String id, String showText);

	public void setShowText(String showText) {
		// Only stores the text; the highlighted row stays the same.
		mShowText = showText;
	}

	public String getShowText() {
		return mShowText;
	}

	/** 设置选中的行 */
	public void setSelection(int position) {
		// Positions out of range are ignored and the current selection is kept.
		if (position >= 0 && position < mItems.length) {
			mSelection = position;
			mAdapter.notifyDataSetChanged();
			mListView.setSelection(position);
		}
	}

	@Override
	public void show() {
		mListView.setSelection(mSelection);
	}

	@Override
	public void hide() {
	}

	private int dp(int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				getResources().getDisplayMetrics());
	}

	private class ChoiceAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mItems.length;
		}

		@Override
		public Object getItem(int position) {
			return mItems[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows are reused and only their text and colors are reset, so the one-time
			// setup below applies only to new TextViews.
			TextView tv = (TextView) convertView;
			if (tv == null) {
				tv = new TextView(getContext());
				tv.setGravity(Gravity.CENTER_VERTICAL);
				tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				tv.setPadding(dp(16), 0, dp(16), 0);
				tv.setMinHeight(dp(44));
			}
			tv.setText(mItems[position]);
			boolean selected = position == mSelection;
			tv.setTextColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
			tv.setBackgroundColor(selected ? Color.rgb(0xF5, 0xF5, 0xF5) : Color.WHITE);
			return tv;
		}
	}
}

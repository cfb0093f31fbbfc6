/*
 * Turns a list of Spec entries into tag views whose look follows the selected state.
 * clearAndAddAll replaces the contents of a single internal list and refreshes. getView builds
 * each tag's state-based background and text colours once per inflated view, and
 * isSelectedPosition reports which tag starts selected.
 */
package com.brameria.mall.addpackage;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brameria.mall.R;
import com.brameria.mall.widget.cloudtag.OnInitSelectedPosition;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品规格标签, 给 FlowTagLayout 用. 第一个规格默认选中, 选中状态由 FlowTagLayout 用 setSelected 切换.
 */
public class SpecTagAdapter extends BaseAdapter implements OnInitSelectedPosition {

	private Context context;
	/**
	 * Never reassigned, so the list returned by getDataList keeps reflecting later clearAndAddAll
	 * calls.
	 */
	private List<Spec> dataList = new ArrayList<Spec>();

	public SpecTagAdapter(Context context) {
		this.context = context;
	}

	public List<Spec> getDataList() {
		return dataList;
	}

	/**
	 * 换成新的规格列表并刷新标签 (null 当作空列表)
	 */
	public void clearAndAddAll(List<Spec> list) {
		dataList.clear();
		if (list != null) {
			dataList.addAll(list);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv_tag;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.spec_tag_item, parent, false);
			tv_tag = (TextView) convertView.findViewById(R.id.tv_tag);
			// 选中: 红底白字; 未选中: 灰底灰字
			StateListDrawable bg = new StateListDrawable();
			// The selected state is added before the empty state set, because the first matching
			// entry wins and the empty set matches every view; the colour list follows the same
			// order.
			bg.addState(new int[] { android.R.attr.state_selected },
					context.getResources().getDrawable(R.drawable.shape_round_button_red));
			bg.addState(new int[] {}, new ColorDrawable(context.getResources().getColor(R.color._greyback)));
			tv_tag.setBackgroundDrawable(bg);
			tv_tag.setTextColor(new ColorStateList(
					new int[][] { new int[] { android.R.attr.state_selected }, new int[] {} },
					new int[] { context.getResources().getColor(R.color.white),
							context.getResources().getColor(R.color._ordertextgrey) }));
			// The tag stores the TextView, so recycled views skip the lookup and keep the
			// drawables built here.
			convertView.setTag(tv_tag);
		} else {
			tv_tag = (TextView) convertView.getTag();
		}
		Spec spec = dataList.get(position);
		// A null entry shows an empty tag.
		tv_tag.setText(spec == null ? "" : spec.specname);
		return convertView;
	}

	/**
	 * Only index 0 is reported, so with an empty list no tag starts selected.
	 */
	@Override
	public boolean isSelectedPosition(int position) {
		// 默认选中第一个规格, 与调用者 currentSelectedPos 的初值 0 一致
		return position == 0;
	}

}

/*
 * Shows search keyword strings, one per row, using the search_label layout with its TextView
 * cached in a ViewHolder tag for recycling. A null list counts as zero rows. getLabelList returns
 * the very list object given to setLabelList, so changes made through it show after the caller
 * notifies the adapter.
 */
package com.brameria.mall.neighborhoodshops.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brameria.mall.R;

import java.util.List;

/**
 * 搜索历史关键字, 每行一个
 */
public class SearchLabelAdapter extends BaseAdapter {

	private Context context;
	private List<String> labelList;

	public SearchLabelAdapter(Context context) {
		this.context = context;
	}

	public List<String> getLabelList() {
		return labelList;
	}

	public void setLabelList(List<String> labelList) {
		this.labelList = labelList;
	}

	@Override
	public int getCount() {
		return labelList == null ? 0 : labelList.size();
	}

	@Override
	public Object getItem(int position) {
		return labelList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.search_label, null);
			holder = new ViewHolder();
			holder.tv_label = (TextView) convertView.findViewById(R.id.tv_label);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The text is set on every call because a recycled row still carries the previous keyword.
		holder.tv_label.setText(labelList.get(position));
		return convertView;
	}

	class ViewHolder {
		/** 关键字 */
		TextView tv_label;
	}

}

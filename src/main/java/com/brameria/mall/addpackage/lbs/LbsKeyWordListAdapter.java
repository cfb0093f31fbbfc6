/*
 * Shows saved location history, one map per row read by key, with a name column and a city column.
 * Rows are recycled through a ViewHolder in the view tag. Missing or null values display as empty
 * text through toText, and setList does not refresh the list by itself.
 */
package com.brameria.mall.addpackage.lbs;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brameria.mall.R;

import java.util.List;
import java.util.Map;

/**
 * 历史位置列表, 每行一条记录 (键 name, city, longitude, latitude), 显示名称和城市
 */
public class LbsKeyWordListAdapter extends BaseAdapter {

	private List<Map<String, Object>> list;

	public void setList(List<Map<String, Object>> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, giving no rows until setList is called.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// 没有 Context 字段, 用 parent 的
			convertView = View.inflate(parent.getContext(), R.layout.simple_list_item, null);
			holder = new ViewHolder();
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_city = (TextView) convertView.findViewById(R.id.tv_city);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Only the name and city keys are read here; other keys in the map are ignored when
		// drawing.
		Map<String, Object> map = list.get(position);
		holder.tv_name.setText(toText(map.get("name")));
		holder.tv_city.setText(toText(map.get("city")));
		return convertView;
	}

	/**
	 * Any value is shown through toString, e.g. a Double 39.9 shows as 39.9, while null shows
	 * nothing instead of the text null.
	 */
	private static String toText(Object o) {
		return o == null ? "" : o.toString();
	}

	class ViewHolder {
		/** 位置名称 */
		TextView tv_name;
		/** 城市 */
		TextView tv_city;
	}

}

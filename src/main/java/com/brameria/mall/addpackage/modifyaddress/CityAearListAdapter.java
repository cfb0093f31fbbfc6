/*
 * Fills the area-picker dialog list with one TextView per row showing each CityArea's araename.
 * The count is zero while the list is null, and setList does not notify the view, so the host must
 * refresh after setting it.
 */
package com.brameria.mall.addpackage.modifyaddress;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brameria.mall.R;

import java.util.List;

/**
 * 选择片区对话框的列表, 每行显示片区名称 araename
 */
public class CityAearListAdapter extends BaseAdapter {

	private List<CityArea> list;

	public void setList(List<CityArea> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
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
		TextView tv_area_name;
		if (convertView == null) {
			// 无参构造, 从 parent 取 Context
			convertView = View.inflate(parent.getContext(), R.layout.choose_item, null);
			tv_area_name = (TextView) convertView.findViewById(R.id.tv_area_name);
			// The tag holds the TextView itself rather than a holder object, since each row has
			// only one field to bind.
			convertView.setTag(tv_area_name);
		} else {
			tv_area_name = (TextView) convertView.getTag();
		}
		CityArea area = list.get(position);
		// A null entry shows empty text, which also clears any name left from a recycled row.
		tv_area_name.setText(area == null ? "" : area.araename);
		return convertView;
	}

}

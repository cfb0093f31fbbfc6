/*
 * Binds map POI search results to list rows showing each place's name and address, reusing
 * recycled rows through a ViewHolder kept in the row's tag. setPoiList only swaps the reference,
 * so a notifyDataSetChanged call is needed after it for the list to redraw.
 */
package com.brameria.mall.addpackage.lbs;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.brameria.mall.R;

import java.util.List;

/**
 * 关键字搜索到的地点列表, 显示名称和地址
 */
public class LbsDetailListAdapter extends BaseAdapter {

	private List<PoiInfo> poiList;

	public void setPoiList(List<PoiInfo> poiList) {
		this.poiList = poiList;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows show before setPoiList is called.
		return poiList == null ? 0 : poiList.size();
	}

	@Override
	public Object getItem(int position) {
		return poiList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Inflated with a null root, so the root's layout_* attributes from the XML are not
			// applied and the ListView supplies the row's layout params.
			convertView = View.inflate(parent.getContext(), R.layout.simple_list_item1, null);
			holder = new ViewHolder();
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		PoiInfo poi = poiList.get(position);
		// A null entry skips binding, so the row keeps the name and address from its last use.
		if (poi != null) {
			holder.tv_name.setText(poi.name);
			holder.tv_address.setText(poi.address);
		}
		return convertView;
	}

	class ViewHolder {
		/** 地点名称 */
		TextView tv_name;
		/** 地址 */
		TextView tv_address;
	}

}

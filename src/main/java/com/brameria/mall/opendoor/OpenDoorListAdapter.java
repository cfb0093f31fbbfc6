/*
 * Backs the property notice list: each row shows an OpenDoorInfo title, notice time and content
 * from list_item_open_door_info. A null list counts as zero rows. Rows cache their TextViews in a
 * ViewHolder tag, and setDataList only stores the list, so the caller notifies the adapter
 * afterwards.
 */
package com.brameria.mall.opendoor;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brameria.mall.R;

import java.util.List;

/**
 * 物业通知列表适配器, 每行显示标题、通知时间和内容
 */
public class OpenDoorListAdapter extends BaseAdapter {
	private Context context;
	private List<OpenDoorInfo> dataList;
	/**
	 * Held as a field rather than a local; each getView call reassigns it first, so it only ever
	 * refers to the row being built.
	 */
	private ViewHolder holder;

	public OpenDoorListAdapter(Context context) {
		this.context = context;
	}

	/**
	 * null 时列表为空
	 */
	public void setDataList(List<OpenDoorInfo> dataList) {
		this.dataList = dataList;
	}

	@Override
	public int getCount() {
		return dataList == null ? 0 : dataList.size();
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
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.list_item_open_door_info, null);
			holder = new ViewHolder();
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Positions past the end of the list, and null entries, leave the row's texts unchanged.
		if (dataList != null && position < dataList.size()) {
			OpenDoorInfo info = dataList.get(position);
			if (info != null) {
				holder.tv_title.setText(info.title);
				holder.tv_time.setText(info.noticetime);
				holder.tv_content.setText(info.content);
			}
		}
		return convertView;
	}

	class ViewHolder {
		TextView tv_title;
		TextView tv_time;
		TextView tv_content;
	}

}

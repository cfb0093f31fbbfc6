package com.brameria.mall.opendoor;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brameria.mall.R;

import java.util.List;

/**
 * 全部物业通知列表适配器, 每行显示标题、通知时间和内容
 */
public class OpenDoorTipsAdapter extends BaseAdapter {
	private Context context;
	private List<OpenDoorInfo> orderList;
	private ViewHolder holder;

	public OpenDoorTipsAdapter(Context context) {
		this.context = context;
	}

	/**
	 * null 时列表为空
	 */
	public void setOrderList(List<OpenDoorInfo> orderList) {
		this.orderList = orderList;
	}

	@Override
	public int getCount() {
		return orderList == null ? 0 : orderList.size();
	}

	@Override
	public Object getItem(int position) {
		return orderList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.list_item_open_door_tips, null);
			holder = new ViewHolder();
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (orderList != null && position < orderList.size()) {
			OpenDoorInfo info = orderList.get(position);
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

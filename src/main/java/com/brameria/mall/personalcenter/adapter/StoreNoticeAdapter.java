/*
 * Binds store notices to list rows. setStoreNoticeList hands over the data and getCount stays 0
 * until then. getView inflates store_notice_item only when the list view offers no row to reuse,
 * and caches the title, time and content views in a ViewHolder tag so later binds skip the
 * lookups.
 */
package com.brameria.mall.personalcenter.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brameria.mall.R;
import com.brameria.mall.personalcenter.bean.StoreNotice;

import java.util.List;

/**
 * @Description:店铺公告适配器, 每行显示标题、发布时间和内容
 */
public class StoreNoticeAdapter extends BaseAdapter {
	private List<StoreNotice> storeNoticeList;
	private Context context;
	/**
	 * Shared by all getView calls and replaced each time; a row's lasting holder is its tag.
	 */
	private ViewHolder holder;

	public StoreNoticeAdapter(Context context) {
		this.context = context;
	}

	public void setStoreNoticeList(List<StoreNotice> storeNoticeList) {
		this.storeNoticeList = storeNoticeList;
	}

	@Override
	public int getCount() {
		return storeNoticeList == null ? 0 : storeNoticeList.size();
	}

	@Override
	public Object getItem(int position) {
		// Reads the list without checks, so it needs a list that is already set and reaches
		// position.
		return storeNoticeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.store_notice_item, null);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Missing data leaves the row's previous text in place.
		if (storeNoticeList != null && position < storeNoticeList.size()) {
			StoreNotice storeNotice = storeNoticeList.get(position);
			if (storeNotice != null) {
				holder.tv_title.setText(storeNotice.title);
				holder.tv_time.setText(storeNotice.sendtime);
				holder.tv_content.setText(storeNotice.content);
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

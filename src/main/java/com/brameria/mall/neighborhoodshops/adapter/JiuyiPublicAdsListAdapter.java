/*
 * Backs a ListView of PublicAds history entries, each row showing title, content and send time. A
 * null list counts as zero rows. getView inflates jiuyi_public_ads_list_item only when no recycled
 * row is offered and keeps its three TextViews in a ViewHolder stored as the view's tag, so reused
 * rows skip findViewById. setPublicAdsList only stores the list; the caller notifies the adapter
 * afterwards.
 */
package com.brameria.mall.neighborhoodshops.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brameria.mall.R;
import com.brameria.mall.neighborhoodshops.bean.PublicAds;

import java.util.List;

/**
 * 广告历史记录列表: 每行显示标题, 内容和发送时间
 */
public class JiuyiPublicAdsListAdapter extends BaseAdapter {

	private Context context;
	private List<PublicAds> publicAdsList;

	public JiuyiPublicAdsListAdapter(Context context) {
		this.context = context;
	}

	public void setPublicAdsList(List<PublicAds> publicAdsList) {
		this.publicAdsList = publicAdsList;
	}

	@Override
	public int getCount() {
		return publicAdsList == null ? 0 : publicAdsList.size();
	}

	@Override
	public Object getItem(int position) {
		// The list is not null-checked here; the ListView asks only for positions below getCount,
		// which is 0 while the list is null.
		return publicAdsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means no recycled row is available, so a new one is inflated and its
		// holder attached as the tag.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.jiuyi_public_ads_list_item, null);
			holder = new ViewHolder();
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			holder.tv_sendtime = (TextView) convertView.findViewById(R.id.tv_sendtime);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		PublicAds publicAds = publicAdsList.get(position);
		// A null entry skips every setText call, so a recycled row keeps the texts it last showed.
		if (publicAds != null) {
			holder.tv_title.setText(publicAds.title);
			holder.tv_content.setText(publicAds.content);
			holder.tv_sendtime.setText(publicAds.sendtime);
		}
		return convertView;
	}

	class ViewHolder {
		/** 标题 */
		TextView tv_title;
		/** 内容 */
		TextView tv_content;
		/** 发送时间 */
		TextView tv_sendtime;
	}

}

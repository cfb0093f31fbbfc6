/*
 * Turns a list of reward notices into list rows. The caller sets the list, getCount reports its
 * size or 0 while unset, and getView reuses a recycled row or inflates reward_remind_item, keeping
 * its three text views in a ViewHolder stored as the row tag, then fills title, send time and
 * content from the notice at that position.
 */
package com.brameria.mall.personalcenter.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brameria.mall.R;
import com.brameria.mall.personalcenter.bean.RewardNotice;

import java.util.List;

/**
 * @Description:奖励通知适配器, 每行显示标题、发布时间和内容
 */
public class RewardRemindAdapter extends BaseAdapter {
	private List<RewardNotice> rewardNoticeList;
	private Context context;
	/**
	 * Overwritten on every getView call; the holder that stays with a row is the one kept in its
	 * tag.
	 */
	private ViewHolder holder;

	public RewardRemindAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Keeps the caller's list as is and does not refresh the list view; new data shows only after
	 * the adapter reports a change.
	 */
	public void setRewardNoticeList(List<RewardNotice> rewardNoticeList) {
		this.rewardNoticeList = rewardNoticeList;
	}

	@Override
	public int getCount() {
		return rewardNoticeList == null ? 0 : rewardNoticeList.size();
	}

	@Override
	public Object getItem(int position) {
		return rewardNoticeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.reward_remind_item, null);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A null list, a position past the end or a null notice leaves the row as it was, so a
		// recycled row keeps its old text.
		if (rewardNoticeList != null && position < rewardNoticeList.size()) {
			RewardNotice rewardNotice = rewardNoticeList.get(position);
			if (rewardNotice != null) {
				holder.tv_title.setText(rewardNotice.title);
				holder.tv_time.setText(rewardNotice.sendtime);
				holder.tv_content.setText(rewardNotice.content);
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

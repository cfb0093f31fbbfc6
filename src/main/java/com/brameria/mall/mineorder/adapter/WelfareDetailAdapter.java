/*
 * Binds the bet lines of a welfare lottery order to list rows. The list comes in through the
 * constructor and can be swapped with setOrderList. getView reuses or inflates a row, caching six
 * text views and the prize view's original colours in a ViewHolder tag, then fills them from the
 * detail at that position. The PlayMethod singleton turns the play code into a name, the award
 * state sets the prize text and colour, and the ticket state sets the status text.
 */
package com.brameria.mall.mineorder.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brameria.mall.R;
import com.brameria.mall.mineorder.bean.WelfareOrderDetail;
import com.brameria.mall.neighborhoodshops.bussiness.PlayMethod;

import java.util.List;

public class WelfareDetailAdapter extends BaseAdapter {
	/**
	 * Reassigned on every getView call; it only ever refers to the row being bound.
	 */
	private ViewHolder holder;
	private Context context;
	private List<WelfareOrderDetail> list;

	public WelfareDetailAdapter(Context context,List<WelfareOrderDetail> list) {
		this.context = context;
		this.list=list;
	}

	public List<WelfareOrderDetail> getOrderList() {
		return list;
	}

	public void setOrderList(List<WelfareOrderDetail> orderList) {
		this.list= orderList;
	}

	@Override
	public int getCount() {
		return list.size();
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
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.welfare_detail_item, null);
			holder = new ViewHolder();
			holder.tv_lottery_number = (TextView) convertView.findViewById(R.id.tv_lottery_number);
			holder.tv_play_method = (TextView) convertView.findViewById(R.id.tv_play_method);
			holder.tv_money_account = (TextView) convertView.findViewById(R.id.tv_money_account);
			holder.tv_bouns = (TextView) convertView.findViewById(R.id.tv_bouns);
			// Captures the layout's own prize colours once for each inflated row, so that a
			// recycled row can be put back to them later.
			holder.bouns_colors = holder.tv_bouns.getTextColors();
			holder.tv_states = (TextView) convertView.findViewById(R.id.tv_order_states);
			holder.tv_spordersn = (TextView) convertView.findViewById(R.id.tv_spordersn);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (list != null && position < list.size()) {
			WelfareOrderDetail welfareOrderDetail = list.get(position);
			if (welfareOrderDetail != null) {
				// For example, ball "01 02 03" with playcount "2" gives "01 02 03（2注）".
				holder.tv_lottery_number.setText(welfareOrderDetail.ball+"（"+welfareOrderDetail.playcount+"注）");
				int playcode = welfareOrderDetail.playcode;
				// Any exception from the name lookup or from resolving the string resource falls
				// back to showing the numeric code, so playcode 7 shows as "7".
				try {
					String name = context.getString(PlayMethod.getInstance().getPlayName(playcode));
					holder.tv_play_method.setText(name);
				} catch (Exception e) {
					e.printStackTrace();
					holder.tv_play_method.setText(playcode+"");
				}
				holder.tv_spordersn.setText(welfareOrderDetail.spordersn);
				holder.tv_money_account.setText(welfareOrderDetail.buyprice + " 元");
				// The colour must be reset before the award check, because only state "2" sets red
				// and a recycled row may still carry that red.
				holder.tv_bouns.setTextColor(holder.bouns_colors);
				if ("0".equals(welfareOrderDetail.awardstate)) {
					holder.tv_bouns.setText("未开奖");
				} else if ("1".equals(welfareOrderDetail.awardstate)) {
					holder.tv_bouns.setText("未中奖");
				} else if ("2".equals(welfareOrderDetail.awardstate)) {
					holder.tv_bouns.setTextColor(Color.RED);
					// For example, awardmoney 5.0 shows as "中5.0元(已打入账户余额)".
					holder.tv_bouns.setText("中" + welfareOrderDetail.awardmoney + "元(已打入账户余额)");
				}
				// The ticket state is checked separately from the award state; a code outside 0 to
				// 3 leaves the status text as it was.
				if ("0".equals(welfareOrderDetail.spstate)) {
					holder.tv_states.setText("提交中");
				} else if ("1".equals(welfareOrderDetail.spstate)) {
					holder.tv_states.setText("出票中");
				} else if ("2".equals(welfareOrderDetail.spstate)) {
					holder.tv_states.setText("出票成功");
				} else if ("3".equals(welfareOrderDetail.spstate)) {
					holder.tv_states.setText("出票失败，已退款");
				}
			}
		}
		return convertView;
	}

	class ViewHolder {
		TextView tv_lottery_number;
		TextView tv_play_method;
		TextView tv_money_account;
		TextView tv_bouns;
		ColorStateList bouns_colors;
		TextView tv_states;
		TextView tv_spordersn;
	}

}

/*
 * A list adapter for welfare lottery orders. The caller sets the list, and getView reads it.
 * getView inflates each row once and reuses its ViewHolder through the view tag. A row shows the
 * order time, the amount with a yuan suffix, the lottery name with issue and multiple, and a state
 * label that is red only when ticketing failed completely.
 */
package com.brameria.mall.mineorder.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brameria.mall.R;
import com.brameria.mall.mineorder.bean.WelfareOrderList;

import java.util.List;

/**
 * 福彩订单列表适配器. 每行显示彩种、期号和倍数, 金额, 下单时间和订单状态.
 */
public class WelfareLotteryAdapter extends BaseAdapter {
	/**
	 * Only the holder of the row bound last. getView reassigns it on each call, so no state
	 * carries over between rows.
	 */
	private ViewHolder holder;
	private Context context;
	private List<WelfareOrderList> orderList;

	public WelfareLotteryAdapter(Context context) {
		this.context = context;
	}

	public void setOrderList(List<WelfareOrderList> orderList) {
		this.orderList = orderList;
	}

	@Override
	public int getCount() {
		// A null list shows as empty.
		return orderList == null ? 0 : orderList.size();
	}

	@Override
	public Object getItem(int position) {
		return orderList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids change when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.welfare_lottery_item, null);
			holder = new ViewHolder();
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
			holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			holder.tv_order_type = (TextView) convertView.findViewById(R.id.tv_order_type);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A position past the end or a null entry leaves the recycled row showing its previous
		// content.
		if (orderList != null && position < orderList.size()) {
			WelfareOrderList welfareOrderList = orderList.get(position);
			if (welfareOrderList != null) {
				holder.tv_date.setText(welfareOrderList.ordertime);
				holder.tv_money.setText(welfareOrderList.buyprice + " 元");
				// 彩种 期号 倍数, 如 "双色球 2015001期2倍"
				holder.tv_title.setText(welfareOrderList.lotteryname + " " + welfareOrderList.issule + "期" + welfareOrderList.multiple + "倍");
				// 福彩订单状态, 与 WelfareLotteryDetailActivity 相同: 0 提交中, 1 已付款出票中, 2 出票全部成功, 3 出票部分成功, 4 出票全部失败
				holder.tv_order_type.setTextColor("4".equals(welfareOrderList.state) ? context.getResources().getColor(R.color.red) : context.getResources().getColor(R.color.green));
				if ("0".equals(welfareOrderList.state)) {
					holder.tv_order_type.setText("提交中");
				} else if ("1".equals(welfareOrderList.state)) {
					holder.tv_order_type.setText("已付款，出票中");
				} else if ("2".equals(welfareOrderList.state)) {
					holder.tv_order_type.setText("出票全部成功");
				} else if ("3".equals(welfareOrderList.state)) {
					holder.tv_order_type.setText("出票部分成功");
				} else if ("4".equals(welfareOrderList.state)) {
					holder.tv_order_type.setText("出票全部失败，已退款");
				} else {
					// An unrecognised state code is shown as is, so new codes stay visible.
					holder.tv_order_type.setText(welfareOrderList.state);
				}
			}
		}
		return convertView;
	}

	class ViewHolder {
		TextView tv_title;
		TextView tv_money;
		TextView tv_date;
		TextView tv_order_type;
	}

}

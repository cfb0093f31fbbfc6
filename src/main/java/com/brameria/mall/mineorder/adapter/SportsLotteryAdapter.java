/*
 * Binds a list of sports lottery orders to the rows of an Android list view. The caller hands over
 * the list through setOrderList, and the framework then calls getCount, getItem and getView.
 * getView inflates a row only when it is given no recycled one, and caches the row's four text
 * views in a ViewHolder stored as the row's tag. It then fills those views from the order at that
 * position, where the state code sets both the status text and its colour.
 */
package com.brameria.mall.mineorder.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brameria.mall.R;
import com.brameria.mall.mineorder.bean.SportsOrderList;

import java.util.List;

public class SportsLotteryAdapter extends BaseAdapter {
	/**
	 * Points at the holder of the row bound last; every getView call reassigns it, so no state
	 * carries from one row to the next.
	 */
	private ViewHolder holder;
	private Context context;
	private List<SportsOrderList> orderList;

	public SportsLotteryAdapter(Context context) {
		this.context = context;
	}

	public List<SportsOrderList> getOrderList() {
		return orderList;
	}

	public void setOrderList(List<SportsOrderList> orderList) {
		this.orderList = orderList;
	}

	@Override
	public int getCount() {
		return orderList.size();
	}

	@Override
	public Object getItem(int position) {
		return orderList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so an order's id changes if the list is reordered or
		// replaced.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.sports_lottery_item, null);
			holder = new ViewHolder();
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
			holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			holder.tv_order_type = (TextView) convertView.findViewById(R.id.tv_order_type);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The row is filled only when the position lies inside the current list and the entry is
		// not null.
		if (orderList != null && position < orderList.size()) {
			SportsOrderList sportsOrderList = orderList.get(position);
			if (sportsOrderList != null) {
				holder.tv_date.setText(sportsOrderList.ordertime);
				// buyprice is a Double, so string concatenation prints its toString: 12 shows as
				// "12.0 元", and a null price shows as "null 元".
				holder.tv_money.setText(sportsOrderList.buyprice + " 元");
				// For example, lotteryname "X", issule "101" and multiple 3 give "X 101期3倍".
				holder.tv_title.setText(sportsOrderList.lotteryname + " " + sportsOrderList.issule + "期"+sportsOrderList.multiple+"倍");
				// 0:提交，1:机器已下单 2：出票中 3：出票成功 4：局部出票成功 5：出票失败
			holder.tv_order_type.setTextColor("5".equals(sportsOrderList.state)?context.getResources().getColor(R.color.red):context.getResources().getColor(R.color.green));
				// Just above, the colour is set to red only for state "5" and to green for every
				// other code. Any code outside 0 to 5 is shown as the raw code string.
				if ("0".equals(sportsOrderList.state)) {
					holder.tv_order_type.setText("提交中");
				} else if ("1".equals(sportsOrderList.state)) {
					holder.tv_order_type.setText("已付款，下单中");
				} else if ("2".equals(sportsOrderList.state)) {
					holder.tv_order_type.setText("已付款，出票中");
				} else if ("3".equals(sportsOrderList.state)) {
					holder.tv_order_type.setText("出票全部成功");
				} else if ("4".equals(sportsOrderList.state)) {
					holder.tv_order_type.setText("出票部分成功");
				} else if ("5".equals(sportsOrderList.state)) {
					holder.tv_order_type.setText("出票全部失败，已退款");
				} else {
					holder.tv_order_type.setText(sportsOrderList.state);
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

/*
 * Binds shop orders to the rows of an Android list view. It uses the same flow as the lottery
 * list: setOrderList first, then getView, which reuses a row or inflates it and caches its views
 * in a ViewHolder tag. Each row shows the order time, the paid amount with a yuan suffix, the
 * order number as its title, and a status line drawn in green. The status comes from receivestate
 * first, and from sendstate only when receivestate is not "3".
 */
package com.brameria.mall.mineorder.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brameria.mall.R;
import com.brameria.mall.mineorder.bean.StoreOrderList;

import java.util.List;

public class StoreOrderAdapter extends BaseAdapter {
	/**
	 * Reassigned on every getView call, so it only ever refers to the row being bound.
	 */
	private ViewHolder holder;
	private Context context;
	private List<StoreOrderList> orderList;

	public StoreOrderAdapter(Context context) {
		this.context = context;
	}

	public List<StoreOrderList> getOrderList() {
		return orderList;
	}

	public void setOrderList(List<StoreOrderList> orderList) {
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.store_order_item, null);
			holder = new ViewHolder();
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
			holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			holder.tv_order_type = (TextView) convertView.findViewById(R.id.tv_order_type);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The row is filled only when the position lies inside the list and the entry is not null.
		if (orderList != null && position < orderList.size()) {
			StoreOrderList storeOrderList = orderList.get(position);
			if (storeOrderList != null) {
				holder.tv_date.setText(storeOrderList.ordertime);
				holder.tv_money.setText(storeOrderList.buyprice + " 元");
				// For example, ordersn "A1" gives the title "订单号：A1".
				holder.tv_title.setText("订单号："+storeOrderList.ordersn);
				holder.tv_order_type.setTextColor(context.getResources().getColor(R.color.green));
				// 收货状态 3：已收货；否则按订单状态 1：待付款 2：已付款 3：已发货 4：交易失败 5：下单成功
				if ("3".equals(storeOrderList.receivestate)) {
					holder.tv_order_type.setText("已收货");
				} else if ("1".equals(storeOrderList.sendstate)) {
					// Reached only when receivestate is not "3", so an order with receivestate "3"
					// and sendstate "2" still shows as received.
					holder.tv_order_type.setText("待付款");
				} else if ("2".equals(storeOrderList.sendstate)) {
					holder.tv_order_type.setText("付款成功，待收货");
				} else if ("3".equals(storeOrderList.sendstate)) {
					holder.tv_order_type.setText("已发货");
				} else if ("4".equals(storeOrderList.sendstate)) {
					holder.tv_order_type.setText("交易失败");
				} else if ("5".equals(storeOrderList.sendstate)) {
					holder.tv_order_type.setText("下单成功");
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

/*
 * A list adapter for e-wallet orders. The caller sets the list, and getView reads it. getView
 * inflates each row once and reuses its ViewHolder through the view tag. A row shows the order
 * time, the amount with a yuan suffix, a title made from the shop name or the order number, and a
 * state label that is red for a failed payment and green otherwise.
 */
package com.brameria.mall.mineorder.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brameria.mall.R;
import com.brameria.mall.mineorder.bean.EWallet;

import java.util.List;

/**
 * E钱包订单列表适配器. 每行显示店铺名, 付款金额, 下单时间和付款状态.
 */
public class EWalletOrderAdapter extends BaseAdapter {
	/**
	 * Only the holder of the row bound last. getView reassigns it on each call, so no state
	 * carries over between rows.
	 */
	private ViewHolder holder;
	private Context context;
	private List<EWallet> orderList;

	public EWalletOrderAdapter(Context context) {
		this.context = context;
	}

	public List<EWallet> getOrderList() {
		return orderList;
	}

	public void setOrderList(List<EWallet> orderList) {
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
			convertView = View.inflate(context, R.layout.ewallet_order_item, null);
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
			EWallet eWallet = orderList.get(position);
			if (eWallet != null) {
				holder.tv_date.setText(eWallet.ordertime);
				// Example: a payprice of "12.5" shows as "12.5 元".
				holder.tv_money.setText(eWallet.payprice + " 元");
				// 有店铺时显示店铺名, 否则显示订单号
				if (eWallet.store != null && eWallet.store.shopname != null) {
					holder.tv_title.setText(eWallet.store.shopname);
				} else {
					holder.tv_title.setText("订单号：" + eWallet.ordersn);
				}
				// 状态同详情页: 1：初始化(待付款) 2：付款成功 3：付款失败
				holder.tv_order_type.setTextColor("3".equals(eWallet.state) ? context.getResources().getColor(R.color.red) : context.getResources().getColor(R.color.green));
				if ("1".equals(eWallet.state)) {
					holder.tv_order_type.setText("待付款");
				} else if ("2".equals(eWallet.state)) {
					holder.tv_order_type.setText("付款成功");
				} else if ("3".equals(eWallet.state)) {
					holder.tv_order_type.setText("付款失败");
				} else {
					// An unrecognised state code is shown as is, so new codes stay visible.
					holder.tv_order_type.setText(eWallet.state);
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

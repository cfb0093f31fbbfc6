/*
 * Fills a grid of recharge options from a list of PhoneRechargeData, each cell showing the product
 * name and sell price. One position, held in seclection and 0 by default, is drawn as selected
 * with a red background and white text; the rest get a grey background. Neither setter notifies
 * the grid, so the host must refresh it after setOrderList or setSeclection for the cells or
 * highlight to change. Colors are resolved through the constructor's Context on every bind.
 */
package com.brameria.mall.addpackage.phonerecharge;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brameria.mall.R;

import java.util.List;

/**
 * 话费/流量充值金额表格适配器. 每格显示面值和售价, 选中的一格高亮.
 */
public class PhoneRechargeGridAdapter extends BaseAdapter {
	private Context context;
	private List<PhoneRechargeData> orderList;
	/**
	 * Not checked against the list size; a value past the end or below 0 leaves every cell drawn
	 * as unselected.
	 */
	private int seclection = 0; // 当前选中的位置

	public PhoneRechargeGridAdapter(Context context) {
		this.context = context;
	}

	/**
	 * null 表示没有可选金额, 表格为空
	 */
	public void setOrderList(List<PhoneRechargeData> orderList) {
		this.orderList = orderList;
	}

	public void setSeclection(int seclection) {
		this.seclection = seclection;
	}

	public int getSeclection() {
		return seclection;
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
		ViewHolder holder;
		if (convertView == null) {
			// Inflates with the stored Context rather than the parent's, the same Context later
			// used to resolve colors.
			convertView = View.inflate(context, R.layout.grid_item_phone_recharge, null);
			holder = new ViewHolder();
			holder.ll_item = (LinearLayout) convertView.findViewById(R.id.ll_item);
			holder.tv_valueprice = (TextView) convertView.findViewById(R.id.tv_valueprice);
			holder.tv_sellprice = (TextView) convertView.findViewById(R.id.tv_sellprice);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// With a null list or a position beyond its size, the recycled cell is returned without
		// rebinding or restyling.
		if (orderList != null && position < orderList.size()) {
			PhoneRechargeData data = orderList.get(position);
			if (data != null) {
				holder.tv_valueprice.setText(data.prodname);
				// sellprice is concatenated as-is between the price prefix and the yuan suffix,
				// e.g. 29.8 appears as 29.8 with no rounding or padding.
				holder.tv_sellprice.setText("售价：" + data.sellprice + "元");
			}
			// 选中: 红底白字; 未选中: 灰底
			if (position == seclection) {
				// Both branches set the background and both text colors, so a recycled cell never
				// keeps the other state's styling.
				holder.ll_item.setBackgroundResource(R.drawable.shape_round_button_red);
				holder.tv_valueprice.setTextColor(context.getResources().getColor(R.color.white));
				holder.tv_sellprice.setTextColor(context.getResources().getColor(R.color.white));
			} else {
				holder.ll_item.setBackgroundResource(R.color._greyback);
				holder.tv_valueprice.setTextColor(context.getResources().getColor(R.color._new_main_red));
				holder.tv_sellprice.setTextColor(context.getResources().getColor(R.color._ordertextgrey));
			}
		}
		return convertView;
	}

	class ViewHolder {
		LinearLayout ll_item;
		TextView tv_valueprice;
		TextView tv_sellprice;
	}

}

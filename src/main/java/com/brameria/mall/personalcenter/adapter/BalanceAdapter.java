/*
 * Fills the rows of an AdapterView, such as a ListView, with account statement entries. A caller
 * passes a Bill list to setBillList, the framework asks getCount and getItem, and getView fills
 * one balance_item row per Bill. Rows are recycled through a ViewHolder kept in the view's tag,
 * and billtype picks each amount's label, sign and colour.
 */
package com.brameria.mall.personalcenter.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brameria.mall.R;
import com.brameria.mall.personalcenter.bean.Bill;

import java.util.List;

/**
 * @Description:余额明细适配器
 */
public class BalanceAdapter extends BaseAdapter {
	/**
	 * Must be set through setBillList before the adapter is attached, since getCount reads its
	 * size directly.
	 */
	private List<Bill> billList;
	private Context context;
	/**
	 * Reassigned on every getView call, so it only points at the row currently being bound.
	 */
	private ViewHolder holder;

	public List<Bill> getBillList() {
		return billList;
	}

	public void setBillList(List<Bill> billList) {
		this.billList = billList;
	}

	public BalanceAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return billList.size();
	}

	@Override
	public Object getItem(int position) {
		return billList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids do not stay with an entry when the list is
		// replaced or reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// With no recycled row, inflate one and keep its looked-up views in the tag, so reused
		// rows skip findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.balance_item, null);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_ordersn = (TextView) convertView.findViewById(R.id.tv_ordersn);
			holder.tv_balance = (TextView) convertView.findViewById(R.id.tv_balance);
			holder.tv_balance_type = (TextView) convertView.findViewById(R.id.tv_balance_type);
			holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			holder.tv_balance_money = (TextView) convertView.findViewById(R.id.tv_balance_money);
			holder.tv_jiuyibi_num = (TextView) convertView.findViewById(R.id.tv_jiuyibi_num);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// If the list is null or shorter than the position asked for, the row is returned without
		// being filled.
		if (billList != null && position < billList.size()) {
			Bill bill = billList.get(position);
			if (bill != null) {
				// Types 0 and 2 add money and show in green, and 1 and 3 subtract it and show in
				// red, all with a ￥ sign; for example billtype "1" with money 12.5 shows -￥12.5.
				if ("0".equals(bill.billtype)) {
					holder.tv_balance_type.setText("账户存入：");
					holder.tv_balance_money.setText("+￥" + bill.money);
					holder.tv_balance_money.setTextColor(context.getResources().getColor(R.color._new_main_green));
				} else if ("1".equals(bill.billtype)) {
					holder.tv_balance_type.setText("账户支出：");
					holder.tv_balance_money.setText("-￥" + bill.money);
					holder.tv_balance_money.setTextColor(context.getResources().getColor(R.color._new_main_red));
				} else if ("2".equals(bill.billtype)) {
					holder.tv_balance_type.setText("赠送存入：");
					holder.tv_balance_money.setText("+￥" + bill.money);
					holder.tv_balance_money.setTextColor(context.getResources().getColor(R.color._new_main_green));
				} else if ("3".equals(bill.billtype)) {
					holder.tv_balance_type.setText("赠送支出：");
					holder.tv_balance_money.setText("-￥" + bill.money);
					holder.tv_balance_money.setTextColor(context.getResources().getColor(R.color._new_main_red));
				}else if("4".equals(bill.billtype)){
					holder.tv_balance_type.setText("生活币存入：");
					holder.tv_balance_money.setText("+" + bill.money);
					holder.tv_balance_money.setTextColor(context.getResources().getColor(R.color._new_main_green));
				}else if("5".equals(bill.billtype)){
					holder.tv_balance_type.setText("生活币支出：");
					holder.tv_balance_money.setText("-" + bill.money);
					holder.tv_balance_money.setTextColor(context.getResources().getColor(R.color._new_main_red));
				}
				holder.tv_title.setText(bill.remark);
				holder.tv_ordersn.setText(bill.ordersn);
				holder.tv_balance.setText("账户：￥" + bill.balance);
				holder.tv_date.setText(bill.ordertime);
				
				// Concatenating with an empty string turns the Integer into text, because setText
				// given an int would treat it as a string resource id.
				holder.tv_jiuyibi_num.setText(""+bill.jyAmountBalance);
			}
		}

		return convertView;
	}

	class ViewHolder {
		TextView tv_title;
		TextView tv_date;
		TextView tv_ordersn;
		TextView tv_balance;
		TextView tv_balance_type;
		TextView tv_balance_money;
		TextView tv_jiuyibi_num;
	}

}

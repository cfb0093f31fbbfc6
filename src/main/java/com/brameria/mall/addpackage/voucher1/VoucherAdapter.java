/*
 * Binds the list given by setVoucherList to voucher_item rows, showing name, amount, end date, a
 * starred description and whether the voucher is usable. Rows are reused through a ViewHolder
 * stored as the view's tag. Every bind sets all state colors and the background again, because a
 * reused row may still carry the other state's styling.
 */
package com.brameria.mall.addpackage.voucher1;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brameria.mall.R;
import com.brameria.mall.addpackage.voucher.Voucher;
import com.brameria.mall.util.StringUtil;

import java.util.List;

public class VoucherAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Set by the activity and not copied; null until the first load, and then the list shows zero
	 * rows.
	 */
	private List<Voucher> voucherList;
	/**
	 * Holder of the row bound last; it is reassigned on every getView call and keeps no per-row
	 * state.
	 */
	private ViewHolder holder;

	public VoucherAdapter(Context context) {
		this.context = context;
	}

	public List<Voucher> getVoucherList() {
		return voucherList;
	}

	public void setVoucherList(List<Voucher> voucherList) {
		this.voucherList = voucherList;
	}

	@Override
	public int getCount() {
		return (voucherList == null) ? 0 : voucherList.size();
	}

	@Override
	public Object getItem(int position) {
		// Expects setVoucherList to have been called with a list that covers this position.
		return voucherList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.voucher_item, null);
			holder = new ViewHolder();
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_money = (TextView) convertView
					.findViewById(R.id.tv_money);
			holder.tv_endtime = (TextView) convertView
					.findViewById(R.id.tv_endtime);
			holder.tv_content = (TextView) convertView
					.findViewById(R.id.tv_content);
			holder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
			// Saved once per inflated row, so a usable voucher can get the layout's own state
			// colors back after the row was grayed.
			holder.stateColors = holder.tv_state.getTextColors();

			holder.tv_moneyunit=(TextView) convertView.findViewById(R.id.tv_moneyunit);
			
			holder.rl_left = (RelativeLayout) convertView.findViewById(R.id.rl_left);
			holder.ll_content = (LinearLayout) convertView.findViewById(R.id.ll_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_name.setText(voucherList.get(position).ticketname);
		// Concatenating with "" turns value into text, whatever its type.
		holder.tv_money.setText(""+voucherList.get(position).value);
		//如果描述不为空则用;号分割再设置进去
		if (StringUtil.isNotNull(voucherList.get(position).describ)) {
			// Each ;-separated part becomes its own starred line: "a;b" gives "★a\n★b\n".
			String[] array=voucherList.get(position).describ.split(";");
			String describ="";
			for(int i=0;i<array.length;i++){
				array[i]="★"+array[i]+"\n";
				describ+=array[i];
			}
			holder.tv_content.setText(describ);
		} else {
			// Cleared on purpose, so a reused row does not keep the previous voucher's
			// description.
			holder.tv_content.setText("");
		}
		holder.tv_endtime.setText(voucherList.get(position).dateend);
		// State "1" means usable, as in the activity's filter; any other value, null included,
		// takes the grayed branch.
		if ("1".equals(voucherList.get(position).state)) {
			holder.tv_money.setTextColor(context.getResources().getColor(
					R.color.orangered));//可用金额红色
			holder.tv_moneyunit.setTextColor(context.getResources().getColor(
					R.color.orangered));//可用金额单位
			holder.rl_left.setBackgroundResource(R.drawable.djq_unused);//衬背景
			holder.tv_name.setTextColor(context.getResources().getColor(
					R.color.orangered));//代金券名
			holder.tv_state.setTextColor(holder.stateColors);
			holder.tv_state.setText("可使用");
		} else {
			holder.tv_money.setTextColor(context.getResources().getColor(
					R.color._gray));//字全部灰色
			holder.tv_moneyunit.setTextColor(context.getResources().getColor(
					R.color._gray));//字全部灰色
			holder.rl_left.setBackgroundResource(R.drawable.djq_used);
			holder.tv_state.setTextColor(context.getResources().getColor(
					R.color._gray));//字全部灰色
			holder.tv_name.setTextColor(context.getResources().getColor(
					R.color._gray));//字全部灰色
			holder.tv_state.setText("不可使用");
		}

		return convertView;
	}

	class ViewHolder {
		TextView tv_name;
		TextView tv_money;
		TextView tv_endtime;
		TextView tv_content;
		TextView tv_state;
		TextView tv_moneyunit;
		ColorStateList stateColors;
		RelativeLayout rl_left;
		LinearLayout ll_content;
	}

}

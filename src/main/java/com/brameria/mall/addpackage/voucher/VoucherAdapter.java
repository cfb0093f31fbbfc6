/*
 * Binds voucher records to list rows for VoucherActivity, which hands over the list through
 * setVoucherList and then calls notifyDataSetChanged. getView reuses row views through a
 * ViewHolder kept as the view's tag. It fills in the name, value, end date and a starred list of
 * rules, then styles the row by state. State "1" gets the orange-red style with no state text;
 * every other state is greyed, with a label for 2, 3 or 4.
 */
package com.brameria.mall.addpackage.voucher;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brameria.mall.R;
import com.brameria.mall.util.StringUtil;

import java.util.List;

/**
 * 代金券列表适配器
 */
public class VoucherAdapter extends BaseAdapter {

	private List<Voucher> voucherList;
	private Context context;
	/**
	 * Holder of the row bound last; reassigned on each getView call, so it only holds meaning
	 * inside that call.
	 */
	private ViewHolder holder;

	public VoucherAdapter(Context context) {
		this.context = context;
	}

	public List<Voucher> getVoucherList() {
		return voucherList;
	}

	/**
	 * Keeps the caller's list reference as is; the caller must notify the adapter after changing
	 * it.
	 */
	public void setVoucherList(List<Voucher> voucherList) {
		this.voucherList = voucherList;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the adapter can be attached before any data arrives.
		return voucherList == null ? 0 : voucherList.size();
	}

	@Override
	public Object getItem(int position) {
		return voucherList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.voucher_item, null);
			holder = new ViewHolder();
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
			holder.tv_endtime = (TextView) convertView.findViewById(R.id.tv_endtime);
			holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			holder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
			holder.tv_moneyunit = (TextView) convertView.findViewById(R.id.tv_moneyunit);
			holder.rl_left = (RelativeLayout) convertView.findViewById(R.id.rl_left);
			holder.ll_content = (LinearLayout) convertView.findViewById(R.id.ll_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.tv_name.setText(voucherList.get(position).ticketname);
		// Concatenation with "" turns the Double into text, so 20.0 shows as "20.0".
		holder.tv_money.setText(""+voucherList.get(position).value);
		
		if(StringUtil.isNotNull(voucherList.get(position).describ)){
			// Each rule separated by ";" becomes a starred line, so "a;b" gives "★a\n★b\n".
			String[] array = voucherList.get(position).describ.split(";");
			String content="";
			for(int i=0 ; i<array.length ; i++){
				array[i]="★"+array[i]+"\n";
				content+=array[i];
			}
			holder.tv_content.setText(content);
		}else{
			holder.tv_content.setText("");
		}
		
		holder.tv_endtime.setText(voucherList.get(position).dateend);

		// 根据状态显示不同的样式
		if("1".equals(voucherList.get(position).state)){
			holder.tv_state.setText("");
			holder.tv_money.setTextColor(context.getResources().getColor(R.color.orangered));
			holder.tv_moneyunit.setTextColor(context.getResources().getColor(R.color.orangered));
			holder.rl_left.setBackgroundResource(R.drawable.djq_unused);
			holder.tv_name.setTextColor(context.getResources().getColor(R.color.orangered));
		}else{
			holder.tv_money.setTextColor(context.getResources().getColor(R.color._gray));
			holder.tv_moneyunit.setTextColor(context.getResources().getColor(R.color._gray));
			holder.rl_left.setBackgroundResource(R.drawable.djq_used);
			
			holder.tv_state.setTextColor(context.getResources().getColor(R.color._gray));
			holder.tv_name.setTextColor(context.getResources().getColor(R.color._gray));
			
			if("2".equals(voucherList.get(position).state)){
				holder.tv_state.setText("已使用");
			}else if("3".equals(voucherList.get(position).state)){
				holder.tv_state.setText("已过期");
			}else if("4".equals(voucherList.get(position).state)){
				holder.tv_state.setText("使用中");
			}
			
		}
		return convertView;
	}

	class ViewHolder {
		// 优惠抵扣金额
		TextView tv_money;
		// 使用规则
		TextView tv_content;
		// 结束时间
		TextView tv_endtime;
		// 优惠券名字
		TextView tv_name;
		// 状态
		TextView tv_state;
		// 单位¥
		TextView tv_moneyunit;
		RelativeLayout rl_left;
		LinearLayout ll_content;
	}
}

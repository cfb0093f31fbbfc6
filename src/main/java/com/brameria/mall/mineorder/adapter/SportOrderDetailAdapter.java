/*
 * Adapter for the sub-orders of a sports lottery order. Each row shows the numbers with bet count,
 * the play method name, the price, the sub-order number, the prize state and the ticket state. The
 * list is given in the constructor or through setOrderList. The play name is looked up through
 * PlayMethod as a string resource, with the numeric code as a fallback. Recycled rows reuse their
 * ViewHolder and restore the prize text colour before each bind.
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
import com.brameria.mall.mineorder.bean.SportsOrderDetail;
import com.brameria.mall.neighborhoodshops.bussiness.PlayMethod;

import java.util.List;

public class SportOrderDetailAdapter extends BaseAdapter
{  
	private Context context;
	private List<SportsOrderDetail> list;

	public SportOrderDetailAdapter(Context context,List<SportsOrderDetail> list)
	{
		this.context = context;
		this.list = list;
	}

	public List<SportsOrderDetail> getOrderList()
	{
		return list;
	}

	public void setOrderList(List<SportsOrderDetail> orderList)
	{
		this.list = orderList;
	}

	@Override
	public int getCount()
	{
		// The list passed to the constructor must be non-null, since the count reads it directly.
		return list.size();
	}

	@Override
	public Object getItem(int position)
	{
		return list.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		if (convertView == null)
		{
			convertView = View.inflate(context, R.layout.sport_order_list_detail_item, null);
			holder = new ViewHolder();
			holder.tv_lottery_number = (TextView) convertView.findViewById(R.id.tv_lottery_number);
			holder.tv_play_method = (TextView) convertView.findViewById(R.id.tv_play_method);
			holder.tv_money_account = (TextView) convertView.findViewById(R.id.tv_money_account);
			holder.tv_bouns = (TextView) convertView.findViewById(R.id.tv_bouns);
			// Keeps the layout's original prize colours so a row that was turned red for a win can
			// be reset when it is recycled.
			holder.bouns_colors = holder.tv_bouns.getTextColors();
			holder.tv_states = (TextView) convertView.findViewById(R.id.tv_order_states);
			holder.tv_spordersn = (TextView) convertView.findViewById(R.id.tv_spordersn);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		if (list != null && position < list.size())
		{
			SportsOrderDetail item = list.get(position);
			if (item != null)
			{
				// Joins the numbers and the bet count. For example, ball "01 02" with playcount 3
				// shows "01 02（3注）".
				holder.tv_lottery_number.setText(item.ball+"（"+item.playcount+"注）");
				
				int playcode = item.playcode;
				try {
					// The value from getPlayName is used as a string resource id. Any exception
					// from the lookup drops into the catch, which shows the bare numeric playcode.
					String play_method = context.getString(PlayMethod.getInstance().getPlayName(playcode));

					// Flag "1" appends the add-on suffix, while "0" or null shows the plain name.
					// Any other value leaves a recycled row's previous text.
					String add = item.addflag;
					if (add!=null)
					{
						if ("0".equals(add))
						{
							holder.tv_play_method.setText(play_method);
						}
						if ("1".equals(add))
						{
							holder.tv_play_method.setText(play_method+"　追加");
						}
					}
					else
					{
						holder.tv_play_method.setText(play_method);
					}
				} catch (Exception e) {
					e.printStackTrace();
					holder.tv_play_method.setText(playcode+"");
				}
				
				holder.tv_money_account.setText(item.buyprice+" 元");
				holder.tv_spordersn.setText(item.spordersn);
				// The saved colours are restored before the prize branches run, because only the
				// winning branch sets its own colour.
				holder.tv_bouns.setTextColor(holder.bouns_colors);
				//0 未开奖，1未中奖，2 中奖，并成功打款
				if ("0".equals(item.awardstate))
				{
					holder.tv_bouns.setText("未开奖");
				}
				else if ("1".equals(item.awardstate))
				{
					holder.tv_bouns.setText("未中奖");
				}
				else if ("2".equals(item.awardstate))
				{
					// Only a winning item turns red, and its text includes awardmoney; award
					// states other than "0" to "2" leave the previous text.
					holder.tv_bouns.setTextColor(Color.RED);
					holder.tv_bouns.setText("中"+item.awardmoney+"元(已打入账户余额)");
				}

				//0 提交中，1下单中，2出票中，3出票成功，4出票失败，已退款
				if ("0".equals(item.spstate))
				{
					// States "0" to "4" map to labels; any other spstate leaves whatever a
					// recycled row showed before.
					holder.tv_states.setText("提交中");
				}
				else if ("1".equals(item.spstate))
				{
					holder.tv_states.setText("下单中");
				}
				else if ("2".equals(item.spstate))
				{
					holder.tv_states.setText("出票中");
				}
				else if ("3".equals(item.spstate))
				{
					holder.tv_states.setText("出票成功");
				}
				else if ("4".equals(item.spstate))
				{
					holder.tv_states.setText("出票失败，已退款");
				}
			}
		}

		return convertView;
	}

	class ViewHolder
	{
		TextView tv_lottery_number, tv_play_method, tv_money_account, tv_bouns,tv_states,tv_spordersn;
		ColorStateList bouns_colors;
	}
	/**
	 * A single holder field serves every row and is reassigned at the start of each getView.
	 */
	private ViewHolder holder;

}

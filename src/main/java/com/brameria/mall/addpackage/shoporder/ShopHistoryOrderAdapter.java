/*
 * Binds ShopHistoryOrderList entries to store_order_item rows showing order number, order time,
 * formatted total and a state label. setOrderList stores the given list without copying, so a
 * caller that later changes that list must call notifyDataSetChanged to refresh the rows. Rows are
 * recycled through a ViewHolder kept as the view's tag, so findViewById runs only when a row is
 * first inflated.
 */
package com.brameria.mall.addpackage.shoporder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brameria.mall.R;
import com.brameria.mall.util.StringUtil;

import java.util.List;

public class ShopHistoryOrderAdapter extends BaseAdapter
{

	private List<ShopHistoryOrderList> orderList;

	private Context context;
	/**
	 * Reassigned on every getView call, so it refers only to the row being bound during that call.
	 */
	private ViewHolder holder;

	public ShopHistoryOrderAdapter(Context context)
	{
		this.context = context;
	}

	/**
	 * @return the orderList
	 */
	public List<ShopHistoryOrderList> getOrderList()
	{
		return orderList;
	}

	/**
	 * @param orderList
	 *            the orderList to set
	 */
	public void setOrderList(List<ShopHistoryOrderList> orderList)
	{
		this.orderList = orderList;
	}

	@Override
	public int getCount()
	{
		// A null list counts as empty, so the adapter can be attached before any data has arrived.
		return orderList == null ? 0 : orderList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return orderList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The id is just the position; no order field is used.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		if (convertView == null)
		{
			convertView = View.inflate(context, R.layout.store_order_item, null);
			holder = new ViewHolder();
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
			holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			holder.tv_order_type = (TextView) convertView.findViewById(R.id.tv_order_type);
			convertView.setTag(holder);
		}
		else
		{
			// A recycled row still shows the previous order's text until the fields below
			// overwrite it.
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Guards against positions past the end of the list and against null entries inside it.
		if(orderList !=null && position < orderList.size())
		{
			ShopHistoryOrderList storeOrderList = orderList.get(position);
			if(storeOrderList != null)
			{
				holder.tv_date.setText(storeOrderList.ordertime);
				// The price goes through StringUtil.get2BitsDoubleValue and gets the total and
				// currency prefix.
				holder.tv_money.setText("总计：￥"+StringUtil.get2BitsDoubleValue(storeOrderList.sellprice));
				holder.tv_title.setText("订单号：" + storeOrderList.ordersn);
				// The colour is set on every bind because recycled rows keep whatever colour they
				// were last given.
				holder.tv_order_type.setTextColor(context.getResources().getColor(R.color._new_main_red));
				// States are compared as exact strings, so "2.1" and "2" are separate codes; "2"
				// and "5" map to the same label.
				if("1".equals(storeOrderList.state))
				{
					holder.tv_order_type.setText("待付款");
				}
				else if("2".equals(storeOrderList.state))
				{
					holder.tv_order_type.setText("下单成功");
				}
				else if("2.1".equals(storeOrderList.state))
				{
					holder.tv_order_type.setText("正在处理");
				}
				else if("2.2".equals(storeOrderList.state))
				{
					holder.tv_order_type.setText("服务已确认");
				}
				else if("5".equals(storeOrderList.state))
				{
					holder.tv_order_type.setText("下单成功");
				}
				else if("6".equals(storeOrderList.state))
				{
					holder.tv_order_type.setText("已退货");
					holder.tv_order_type.setTextColor(context.getResources().getColor(R.color._new_main_red));
				}
				else if("6.1".equals(storeOrderList.state))
				{
					holder.tv_order_type.setText("服务取消");
					holder.tv_order_type.setTextColor(context.getResources().getColor(R.color._new_main_red));

				}
				else if("8".equals(storeOrderList.state))
				{
					holder.tv_order_type.setText("已收货");
				}
				else if("8.1".equals(storeOrderList.state))
				{
					holder.tv_order_type.setText("服务完成");
				}
				else if("4".equals(storeOrderList.state))
				{
					holder.tv_order_type.setText("交易失败");
					holder.tv_order_type.setTextColor(context.getResources().getColor(R.color._new_main_red));
				}
				else if("3".equals(storeOrderList.state))
				{
					holder.tv_order_type.setText("已发货");
				}
				else if("7".equals(storeOrderList.state))
				{
					holder.tv_order_type.setText("退货审核中");
					holder.tv_order_type.setTextColor(context.getResources().getColor(R.color._new_main_red));

				}
			}
		}
		return convertView;
	}

	/**
	 * Caches the four TextViews of one inflated row.
	 */
	class ViewHolder
	{
		TextView tv_date;
		TextView tv_money;
		TextView tv_title;
		TextView tv_order_type;

	}

}

/*
 * Adapter that renders phone recharge orders as rows showing the phone number, price in yuan,
 * order time and a status label. The caller supplies the list through setPhoneRechargeOrderList
 * before the list view asks for a count. Rows are recycled through a ViewHolder stored in each
 * view's tag, so every bound field is rewritten on each getView call.
 */
package com.brameria.mall.mineorder.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brameria.mall.R;
import com.brameria.mall.mineorder.bean.PhoneRechargeOrderList;

import java.util.List;

public class PhoneOrderAdapter extends BaseAdapter
{
    private Context context;
    /**
     * A single holder field is shared by all rows; it is reassigned at the start of every getView
     * and only describes the row being bound in that call.
     */
    private ViewHolder holder;
    private List<PhoneRechargeOrderList> phoneRechargeOrderList;

    public PhoneOrderAdapter(Context context)
    {
        this.context = context;
    }

    public List<PhoneRechargeOrderList> getPhoneRechargeOrderList()
    {
        return phoneRechargeOrderList;
    }

    public void setPhoneRechargeOrderList(List<PhoneRechargeOrderList> phoneRechargeOrderList)
    {
        this.phoneRechargeOrderList = phoneRechargeOrderList;
    }

    @Override
    public int getCount()
    {
        // The list has to be set before the adapter is attached, because the count is read
        // straight from it.
        return phoneRechargeOrderList.size();
    }

    @Override
    public Object getItem(int position)
    {
        return phoneRechargeOrderList.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // A row is inflated only when no recycled view is offered; otherwise the holder already
        // saved in the tag is reused.
        if (convertView == null)
        {
            convertView = View.inflate(context, R.layout.phone_order_item, null);
            holder = new ViewHolder();
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
            holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            holder.tv_order_type = (TextView) convertView.findViewById(R.id.tv_order_type);
            convertView.setTag(holder);
        } else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        // The bounds check skips binding for a position past the end, leaving whatever a recycled
        // view showed before.
        if (phoneRechargeOrderList != null && position < phoneRechargeOrderList.size())
        {
            PhoneRechargeOrderList phoneOrder = phoneRechargeOrderList.get(position);
            if (phoneOrder != null)
            {
                holder.tv_date.setText(phoneOrder.ordertime);
                holder.tv_money.setText(phoneOrder.buyprice + " 元");
                holder.tv_title.setText("充值手机：" + phoneOrder.telephone);
                // States "1" to "5" map to fixed labels; any other value is shown as-is. For
                // example, a state of "7" displays "7".
                if ("1".equals(phoneOrder.state))
                {
                    holder.tv_order_type.setText("待付款");
                } else if ("2".equals(phoneOrder.state))
                {
                    holder.tv_order_type.setText("已付款，下单中");
                } else if ("3".equals(phoneOrder.state))
                {
                    holder.tv_order_type.setText("已付款，充值中");
                } else if ("4".equals(phoneOrder.state))
                {
                    holder.tv_order_type.setText("充值成功");
                } else if ("5".equals(phoneOrder.state))
                {
                    holder.tv_order_type.setText("充值失败，已退款");
                } else
                {
                    holder.tv_order_type.setText(phoneOrder.state);
                }

                // The colour is set on every bind, so a recycled row never keeps a colour from an
                // earlier item.
                int color = "5".equals(phoneOrder.state)?context.getResources().getColor(R.color._new_main_red):context.getResources().getColor(R.color._new_main_red);
                holder.tv_order_type.setTextColor(color);
            }

        }
        return convertView;
    }

    class ViewHolder
    {
        TextView tv_title, tv_date, tv_money, tv_order_type;
    }
}

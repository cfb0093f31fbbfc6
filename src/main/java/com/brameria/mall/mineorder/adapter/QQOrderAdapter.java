/*
 * Adapter that renders QQ recharge orders as rows showing the QQ account, price in yuan, order
 * time and a status label. It follows the same pattern as the phone order adapter. The list comes
 * from setQqRechargeOrderList and has to be set before the list view calls getCount. Recycled rows
 * reuse the ViewHolder kept in their tag.
 */
package com.brameria.mall.mineorder.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brameria.mall.R;
import com.brameria.mall.mineorder.bean.QQRechargeOrderList;

import java.util.List;

public class QQOrderAdapter extends BaseAdapter
{
    private Context context;
    /**
     * One holder field is shared across rows and reassigned on every getView, so it only holds the
     * row currently being bound.
     */
    private ViewHolder holder;
    private List<QQRechargeOrderList> qqRechargeOrderList;

    public QQOrderAdapter(Context context)
    {
        this.context = context;
    }

    public List<QQRechargeOrderList> getQqRechargeOrderList()
    {
        return qqRechargeOrderList;
    }

    public void setQqRechargeOrderList(List<QQRechargeOrderList> qqRechargeOrderList)
    {
        this.qqRechargeOrderList = qqRechargeOrderList;
    }

    @Override
    public int getCount()
    {
        // The count is read directly from the list, so the list must be set before the adapter is
        // attached to a view.
        return qqRechargeOrderList.size();
    }

    @Override
    public Object getItem(int position)
    {
        return qqRechargeOrderList.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Ids are simply positions, so they change whenever the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // A new row and holder are created only when the list view has no recycled view to hand
        // back.
        if (convertView == null)
        {
            convertView = View.inflate(context, R.layout.qq_order_item, null);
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

        // A position outside the list leaves a recycled row's previous text in place.
        if (qqRechargeOrderList != null && position < qqRechargeOrderList.size())
        {
            QQRechargeOrderList qqOrder = qqRechargeOrderList.get(position);
            if (qqOrder != null)
            {
                holder.tv_date.setText(qqOrder.ordertime);
                holder.tv_money.setText(qqOrder.buyprice + " 元");
                // The account comes from the gameaccount field and is shown after the QQ prefix.
                holder.tv_title.setText("QQ：" + qqOrder.gameaccount);
                // States "1" to "5" map to labels; any other value is displayed raw. For example,
                // a null state sets null text.
                if ("1".equals(qqOrder.state))
                {
                    holder.tv_order_type.setText("待付款");
                } else if ("2".equals(qqOrder.state))
                {
                    holder.tv_order_type.setText("已付款，下单中");
                } else if ("3".equals(qqOrder.state))
                {
                    holder.tv_order_type.setText("已付款，充值中");
                } else if ("4".equals(qqOrder.state))
                {
                    holder.tv_order_type.setText("充值成功");
                } else if ("5".equals(qqOrder.state))
                {
                    holder.tv_order_type.setText("充值失败，已退款");
                } else
                {
                    holder.tv_order_type.setText(qqOrder.state);
                }

                int color = "5".equals(qqOrder.state)?context.getResources().getColor(R.color._new_main_red):context.getResources().getColor(R.color._new_main_red);
                // The colour is reapplied on every bind so recycled rows stay consistent.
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

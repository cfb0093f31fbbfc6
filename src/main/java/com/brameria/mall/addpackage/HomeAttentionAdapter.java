/*
 * Binds followed businesses to list rows, showing each store's image, name, delivery hours,
 * address and a stop mark for frozen stores. setBusinesseList must hand it a list before the list
 * view asks for rows, because getCount, getItem and getView read that list directly. Rows are
 * reused through a ViewHolder kept on each row's tag. A tap on a row's dial area is passed to the
 * listener with the row's adapter position, and the activity uses that position to pick the
 * business.
 */
package com.brameria.mall.addpackage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brameria.mall.R;
import com.brameria.mall.framework.cacheimage.NetWorkImageView;
import com.brameria.mall.nearby.bean.NearbyBusiness;

import java.util.List;

public class HomeAttentionAdapter extends BaseAdapter
{
    private Context context;
    private List<NearbyBusiness> businesseList;
    /**
     * A single holder shared by all rows and reassigned in each getView, so it only points at the
     * row being bound at that moment.
     */
    private ViewHolder holder;
    /**
     * May be null, and then taps on the dial area do nothing.
     */
    private OnTelephoneIconClickListener2 listener2;

    public HomeAttentionAdapter(Context context)
    {
        this.context = context;
    }
    
    public OnTelephoneIconClickListener2 getListener()
    {
        return listener2;
    }

    public void setListener(OnTelephoneIconClickListener2 listener2)
    {
        this.listener2 = listener2;
    }

    @Override
    public int getCount()
    {
        // Counts only businesses; header views added by the list view are not included.
        return businesseList.size();
    }

    @Override
    public Object getItem(int position)
    {
        return businesseList.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The id is just the position, so the same row has a different id after the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        NearbyBusiness nearbyBusiness = businesseList.get(position);
        // A row is inflated and its child views looked up only when the list view has no recycled
        // row to give.
        if (convertView == null)
        {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.home_shop_list_item, null);
            holder.nwiv_icon = (NetWorkImageView) convertView.findViewById(R.id.nwiv_icon);
            holder.tv_shop_name = (TextView) convertView.findViewById(R.id.tv_shop_name);
            holder.tv_shop_type = (TextView) convertView.findViewById(R.id.tv_shop_type);
            holder.tv_delivery = (TextView) convertView.findViewById(R.id.tv_delivery);
            holder.tv_shop_address = (TextView) convertView.findViewById(R.id.tv_shop_address);
            holder.ll_dial = (LinearLayout) convertView.findViewById(R.id.ll_dial);
            holder.tv_begin = (TextView) convertView.findViewById(R.id.tv_begin);
            holder.tv_end = (TextView) convertView.findViewById(R.id.tv_end);
            holder.imv_stop = (ImageView) convertView.findViewById(R.id.imv_stop);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        // A null entry leaves the row's views as they were, which for a recycled row means its
        // earlier content.
        if (nearbyBusiness != null)
        {
            holder.nwiv_icon.loadBitmap(nearbyBusiness.store.shopimage, R.drawable.nopic);
            holder.tv_shop_name.setText(nearbyBusiness.store.shopname);
            holder.tv_shop_type.setText("配送时间：");
            holder.tv_begin.setText(nearbyBusiness.store.begintime);
            holder.tv_end.setText(nearbyBusiness.store.endtime);
            holder.tv_shop_address.setText(nearbyBusiness.store.shopaddress);
            
            // A new listener is set on each bind so that it captures this call's position, not the
            // position the recycled row had before.
            holder.ll_dial.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (listener2 != null)
                    {
                        listener2.onTelephoneIconClick2(position);
                    }
                }
            });
            
            // "y" shows the stop mark and any other value hides it.
            if ("y".equals(nearbyBusiness.store.isfrozen))
            {
                holder.imv_stop.setVisibility(View.VISIBLE);
            }
            else
            {
                holder.imv_stop.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    public List<NearbyBusiness> getBusinesseList()
    {
        return businesseList;
    }

    public void setBusinesseList(List<NearbyBusiness> businesseList)
    {
        this.businesseList = businesseList;
    }

    /**
     * Child views of one row, looked up once at inflate time and then read back from the row's
     * tag.
     */
    class ViewHolder
    {
        ImageView iv_car;
        TextView tv_shop_distance, tv_shop_name, tv_shop_type, tv_delivery, tv_begin, tv_end;
        TextView tv_shop_address;
        LinearLayout ll_dial;
        ImageView imv_stop;
        NetWorkImageView nwiv_icon;
    }

    /**
     * 点击拨打电话图标的事件监听器
     */
    public interface OnTelephoneIconClickListener2
    {
        /**
         * 点击事件监听方法
         * 
         * @param position
         */
        public void onTelephoneIconClick2(int position);
    }
}

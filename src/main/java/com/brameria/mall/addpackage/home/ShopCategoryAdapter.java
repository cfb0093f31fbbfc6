/*
 * Binds a list of ShopData to shop rows. setShopDataList keeps the caller's list as given, and
 * getCount reports 0 until a list is set. getView builds a row once, caches its child views in a
 * ViewHolder stored in the view's tag, and reuses it for recycled rows. On every bind it sets each
 * optional block's visibility from the store's fields, and it shows the divider when any of the
 * four promotion blocks is visible. A click on the phone area reports the row's position to the
 * listener the activity registers.
 */
package com.brameria.mall.addpackage.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brameria.mall.R;
import com.brameria.mall.login.bean.Store;
import com.brameria.mall.util.CustomImageView;
import com.brameria.mall.util.StringUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ShopCategoryAdapter extends BaseAdapter {

    private Context context;
    private List<ShopData> shopDataList;
    /**
     * Applied only when a row is inflated, so setHideTele affects rows created after the call, not
     * rows already on screen.
     */
    private boolean hideTele = false;
    private OnTelephoneIconClickListener11 listener;
    /**
     * Reassigned on every getView call, so it points at the row currently being bound and is
     * meaningful only during that call.
     */
    private ViewHolder holder;

    public ShopCategoryAdapter(Context context) {
        this.context = context;
    }

    public OnTelephoneIconClickListener11 getListener() {
        return listener;
    }

    public void setListener(OnTelephoneIconClickListener11 listener) {
        this.listener = listener;
    }

    public List<ShopData> getShopDataList() {
        return shopDataList;
    }

    /**
     * Stores the reference without copying; callers must call notifyDataSetChanged afterward to
     * redraw.
     */
    public void setShopDataList(List<ShopData> shopDataList) {
        this.shopDataList = shopDataList;
    }

    @Override
    public int getCount() {
        // A null list gives 0 rows, so getView is not asked for rows before a list is set.
        return shopDataList == null ? 0 : shopDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return shopDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply its position.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ShopData shopData = shopDataList.get(position);
        final Store store = shopData.businessuser;
        // A new row inflates the layout and caches its views in the tag; a recycled row reads the
        // cached holder back.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.home_shop_list_item, null);
            holder.nwiv_icon = (CustomImageView) convertView.findViewById(R.id.nwiv_icon);
            holder.tv_shop_name = (TextView) convertView.findViewById(R.id.tv_shop_name);
            holder.tv_shop_type = (TextView) convertView.findViewById(R.id.tv_shop_type);
            holder.tv_delivery = (TextView) convertView.findViewById(R.id.tv_delivery);
            holder.tv_shop_address = (TextView) convertView.findViewById(R.id.tv_shop_address);
            holder.ll_dial = (LinearLayout) convertView.findViewById(R.id.ll_dial);

            holder.tv_begin = (TextView) convertView.findViewById(R.id.tv_begin);
            holder.tv_end = (TextView) convertView.findViewById(R.id.tv_end);
            holder.imv_stop = (ImageView) convertView.findViewById(R.id.imv_stop);

            holder.ll_peisongfei = (LinearLayout) convertView.findViewById(R.id.ll_peisongfei);
            holder.tv_peisongfei = (TextView) convertView.findViewById(R.id.tv_peisongfei);
            holder.imv_qian = (ImageView) convertView.findViewById(R.id.imv_qian);
            holder.imv_mian = (ImageView) convertView.findViewById(R.id.imv_mian);
            holder.line = convertView.findViewById(R.id.line_middle);

            holder.imv_jian = (ImageView) convertView.findViewById(R.id.imv_jian);
            holder.tv_jian = (TextView) convertView.findViewById(R.id.tv_jian);

            holder.ll_manjian = (LinearLayout) convertView.findViewById(R.id.ll_manjian);
            holder.imv_shoujian = (ImageView) convertView.findViewById(R.id.imv_shoujian);
            holder.tv_shoujian = (TextView) convertView.findViewById(R.id.tv_shoujian);

            holder.ll_shoumanjian = (LinearLayout) convertView.findViewById(R.id.ll_shoumanjian);
            holder.imv_xian = (ImageView) convertView.findViewById(R.id.imv_xian);
            holder.tv_xian = (TextView) convertView.findViewById(R.id.tv_xian);

            holder.ll_xian = (LinearLayout) convertView.findViewById(R.id.ll_xian);

            holder.ll_qisongjia = (LinearLayout) convertView.findViewById(R.id.ll_qisongjia);
            holder.tv_qisongjia = (TextView) convertView.findViewById(R.id.tv_qisongjia);

            if (hideTele) {
                holder.ll_dial.setVisibility(View.GONE);
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (shopData != null) {
            // Loads the shop image asynchronously, resized to 100 by 100 pixels.
            Picasso.with(context).load(store.shopimage).resize(100, 100).into(holder.nwiv_icon);
            holder.tv_shop_name.setText(store.shopname);

            holder.tv_begin.setText(store.begintime);
            holder.tv_end.setText(store.endtime);

            holder.tv_shop_address.setText("地址 : " + store.shopaddress);
            // A new listener on every bind captures the current position, so a recycled row
            // reports the row it now shows.
            holder.ll_dial.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onTelephoneIconClick11(position);
                    }
                }
            });
            // "y" shows the stop badge and "n" hides it. Any other value also hides it, so a
            // recycled row does not keep the previous shop's state.
            if("y".equals(shopData.isfrozen)){
                holder.imv_stop.setVisibility(View.VISIBLE);
            }else {
                holder.imv_stop.setVisibility(View.GONE);
            }


            // feetype "2" shows the fixed-fee icon and "3" the free-delivery icon, both with
            // feecontent. "1", any other value, or an empty value hides the whole fee block.
            if (StringUtil.isNotNull(store.feetype)) {
                if (store.feetype.equals("1")) {
                    holder.ll_peisongfei.setVisibility(View.GONE);
                } else if (store.feetype.equals("2")) {//定额
                    holder.ll_peisongfei.setVisibility(View.VISIBLE);
                    holder.imv_mian.setVisibility(View.GONE);
                    holder.imv_qian.setVisibility(View.VISIBLE);
                    holder.tv_peisongfei.setText(store.feecontent);
                } else if (store.feetype.equals("3")) {//免配送费
                    holder.ll_peisongfei.setVisibility(View.VISIBLE);
                    holder.imv_mian.setVisibility(View.VISIBLE);
                    holder.imv_qian.setVisibility(View.GONE);
                    holder.tv_peisongfei.setText(store.feecontent);
                } else {
                    holder.ll_peisongfei.setVisibility(View.GONE);
                }
            } else {
                holder.ll_peisongfei.setVisibility(View.GONE);
            }
            // Each promotion block below is shown with its text when its field is non-empty and is
            // explicitly hidden otherwise, so recycled rows do not keep the previous shop's
            // promotions.
            if (StringUtil.isNotNull(store.deductrules)) {
                holder.ll_manjian.setVisibility(View.VISIBLE);
                holder.tv_jian.setText(store.deductrules);
            } else {
                holder.ll_manjian.setVisibility(View.GONE);
            }
            if (StringUtil.isNotNull(store.firstdiscount)) {
                holder.ll_shoumanjian.setVisibility(View.VISIBLE);
                holder.tv_shoujian.setText(store.firstdiscount);
            } else {
                holder.ll_shoumanjian.setVisibility(View.GONE);
            }
            if (StringUtil.isNotNull(store.paylimit)) {
                holder.ll_xian.setVisibility(View.VISIBLE);
                holder.tv_xian.setText(store.paylimit);
            } else {
                holder.ll_xian.setVisibility(View.GONE);
            }
            // The divider appears when at least one of the fee, deduction, first-order or
            // pay-limit blocks is visible, e.g. only paylimit set. Otherwise it becomes INVISIBLE
            // and keeps its space.
            if (holder.ll_manjian.getVisibility() == View.VISIBLE || holder.ll_peisongfei.getVisibility() == View.VISIBLE || holder.ll_shoumanjian.getVisibility() == View.VISIBLE
                    || holder.ll_xian.getVisibility() == View.VISIBLE) {
                holder.line.setVisibility(View.VISIBLE);
            } else {
                holder.line.setVisibility(View.INVISIBLE);
            }
            // The minimum-price block uses INVISIBLE rather than GONE, so the row layout keeps its
            // space when no price is given.
            if (StringUtil.isNotNull(store.initprice)) {
                holder.ll_qisongjia.setVisibility(View.VISIBLE);
                holder.tv_qisongjia.setText(store.initprice);
            } else {
                holder.ll_qisongjia.setVisibility(View.INVISIBLE);
            }

        }
        return convertView;
    }

    /**
     * Caches the row's child views, found once at inflation, so rebinding skips findViewById.
     */
    class ViewHolder {
        CustomImageView nwiv_icon;
        TextView tv_shop_name;
        TextView tv_shop_type;
        TextView tv_delivery;
        TextView tv_shop_address;
        LinearLayout ll_dial;
        TextView tv_shop_distance;
        ImageView iv_car;
        LinearLayout ll_peisongfei;
        TextView tv_peisongfei;
        ImageView imv_qian;
        ImageView imv_mian;
        ImageView imv_jian;
        TextView tv_jian;

        TextView tv_begin;
        TextView tv_end;
        ImageView imv_stop;

        LinearLayout ll_manjian;
        ImageView imv_shoujian;
        TextView tv_shoujian;

        LinearLayout ll_shoumanjian;
        ImageView imv_xian;
        TextView tv_xian;

        LinearLayout ll_xian;

        LinearLayout ll_qisongjia;
        TextView tv_qisongjia;

        View line;
    }

    /**
     * Takes effect only for rows inflated after the call.
     */
    public void setHideTele(boolean hideTele) {
        this.hideTele = hideTele;
    }

    /**
     * Receives the adapter position of the row whose phone area was clicked.
     */
    public interface OnTelephoneIconClickListener11 {
        void onTelephoneIconClick11(int position);
    }
}

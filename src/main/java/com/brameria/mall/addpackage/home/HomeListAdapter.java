/*
 * Binds a list of shops to rows that show the shop image, name, hours, address, distance, a dial
 * area, a frozen marker and up to four offer blocks. Rows are inflated once and reused through a
 * ViewHolder kept in the view tag, so each bind sets the visibility of every conditional view
 * again rather than relying on its last state. A tap on the dial area passes the row position to
 * an optional OnTelephoneIconClickListener1. The shop list is supplied with setShopDataList, and
 * getCount treats null as empty.
 */
package com.brameria.mall.addpackage.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brameria.mall.R;
import com.brameria.mall.login.bean.Store;
import com.brameria.mall.util.CustomImageView;
import com.brameria.mall.util.StringUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

public class HomeListAdapter extends BaseAdapter{

	private Context context;
	private List<ShopData> shopDataList;
	/**
	 * Holds the holder of the row bound most recently; getView overwrites it on every call.
	 */
	private ViewHolder holder;
	private OnTelephoneIconClickListener1 listener;
	/**
	 * Read only when a row is inflated, so it has to be set before the list first creates rows.
	 */
	private boolean hideTele = false;

	public OnTelephoneIconClickListener1 getListener() {
		return listener;
	}

	public void setListener(OnTelephoneIconClickListener1 listener) {
		this.listener = listener;
	}

	public List<ShopData> getShopDataList() {
		return shopDataList;
	}

	public void setShopDataList(List<ShopData> shopDataList) {
		this.shopDataList = shopDataList;
	}

	public HomeListAdapter(Context context)
	{
		this.context = context;
	}
	
	@Override
	public int getCount() {
		return shopDataList == null ? 0 : shopDataList.size() ;
	}

	@Override
	public Object getItem(int position) {
		// Unlike getCount, this needs a non-null list.
		return shopDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		ShopData shopData = shopDataList.get(position);
		// The Store is read below without a null check, so every ShopData needs businessuser set.
		Store store = shopData.businessuser;
		if (convertView==null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.home_shop_list_item, null);
			holder.nwiv_icon = (CustomImageView)convertView.findViewById(R.id.nwiv_icon);
			holder.tv_shop_name = (TextView)convertView.findViewById(R.id.tv_shop_name);
			holder.tv_shop_type = (TextView)convertView.findViewById(R.id.tv_shop_type);
			holder.tv_delivery  = (TextView)convertView.findViewById(R.id.tv_delivery);
			holder.tv_shop_address = (TextView)convertView.findViewById(R.id.tv_shop_address);
			holder.tv_shop_distance = (TextView)convertView.findViewById(R.id.tv_shop_distance);
			holder.ll_dial = (LinearLayout)convertView.findViewById(R.id.ll_dial);
			holder.tv_begin = (TextView)convertView.findViewById(R.id.tv_begin);
			holder.tv_end = (TextView)convertView.findViewById(R.id.tv_end);
			holder.imv_stop = (ImageView)convertView.findViewById(R.id.imv_stop);
			holder.ll_peisongfei = (LinearLayout)convertView.findViewById(R.id.ll_peisongfei);
			holder.tv_peisongfei = (TextView)convertView.findViewById(R.id.tv_peisongfei);
			holder.imv_qian = (ImageView)convertView.findViewById(R.id.imv_qian);
			holder.imv_mian = (ImageView)convertView.findViewById(R.id.imv_mian);
			holder.line = convertView.findViewById(R.id.line_middle);
			holder.imv_jian = (ImageView)convertView.findViewById(R.id.imv_jian);
			holder.tv_jian = (TextView)convertView.findViewById(R.id.tv_jian);
			holder.ll_manjian = (LinearLayout)convertView.findViewById(R.id.ll_manjian);
			holder.imv_shoujian = (ImageView)convertView.findViewById(R.id.imv_shoujian);
			holder.tv_shoujian = (TextView)convertView.findViewById(R.id.tv_shoujian);
			holder.ll_shoumanjian = (LinearLayout)convertView.findViewById(R.id.ll_shoumanjian);
			holder.imv_xian = (ImageView)convertView.findViewById(R.id.imv_xian);
			holder.tv_xian = (TextView)convertView.findViewById(R.id.tv_xian);
			holder.ll_xian = (LinearLayout)convertView.findViewById(R.id.ll_xian);
			holder.ll_qisongjia = (LinearLayout)convertView.findViewById(R.id.ll_qisongjia);
			holder.tv_qisongjia = (TextView)convertView.findViewById(R.id.tv_qisongjia);
			
			// Applied only to new rows, so a reused row keeps the dial visibility it had when it
			// was created.
			if(hideTele){
				holder.ll_dial.setVisibility(View.GONE);
			}
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		
		if (shopData!=null) {
			
			// Picasso decodes the image at 100 by 100 pixels before placing it in the view.
			Picasso.with(context).load(store.shopimage).resize(100, 100).into(holder.nwiv_icon);
			holder.tv_shop_name.setText(store.shopname);
			
			holder.tv_begin.setText(store.begintime);
			holder.tv_end.setText(store.endtime);
			holder.tv_shop_address.setText("地址 : "+store.shopaddress);
			// Rounds to whole metres: 1234.6 shows as 1235米, and a null distance shows an empty
			// string.
			holder.tv_shop_distance.setText(shopData.distance == null ? "" : Math.round(shopData.distance) + "米");
			
			// A new listener replaces the reused row's old one, so a tap reports this row's
			// position; with no listener set, a tap does nothing.
			holder.ll_dial.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v) 
				{
					if(listener != null)
					{
						listener.onTelephoneIconClick1(position);
					}
				}
			});

			// Only "y" shows the frozen icon. Any other value hides it.
			if ("y".equals(shopData.isfrozen)) {
				holder.imv_stop.setVisibility(View.VISIBLE);
			}else {
				holder.imv_stop.setVisibility(View.GONE);
			}
			
			// feetype picks the fee block: 1 hides it, 2 shows the qian icon, 3 shows the mian
			// icon, and any other or empty value hides it. Both icons are set each time because
			// the row may be reused.
			if (StringUtil.isNotNull(store.feetype)) {
				if (store.feetype.equals("1")) {
					holder.ll_peisongfei.setVisibility(View.GONE);	
				}else if(store.feetype.equals("2")) {
					holder.ll_peisongfei.setVisibility(View.VISIBLE);	
					holder.imv_mian.setVisibility(View.GONE);
					holder.imv_qian.setVisibility(View.VISIBLE);
					holder.tv_peisongfei.setText(store.feecontent);
				}else if(store.feetype.equals("3")){
					holder.ll_peisongfei.setVisibility(View.VISIBLE);	
					holder.imv_mian.setVisibility(View.VISIBLE);
					holder.imv_qian.setVisibility(View.GONE);
					holder.tv_peisongfei.setText(store.feecontent);
				}else {
					holder.ll_peisongfei.setVisibility(View.GONE);	
				}
			}else {
				holder.ll_peisongfei.setVisibility(View.GONE);	
			}
			
			// Each offer block is shown with its text when its field is non-empty and hidden
			// otherwise.
			if (StringUtil.isNotNull(store.deductrules)) {
				holder.ll_manjian.setVisibility(View.VISIBLE);	
				holder.tv_jian.setText(store.deductrules);
			}else {
				holder.ll_manjian.setVisibility(View.GONE);	
			}
			
			
			if (StringUtil.isNotNull(store.firstdiscount)) {
				holder.ll_shoumanjian.setVisibility(View.VISIBLE);	
				holder.tv_shoujian.setText(store.firstdiscount);
			}else {
				holder.ll_shoumanjian.setVisibility(View.GONE);	
			}
			
			
			
			if (StringUtil.isNotNull(store.paylimit)) {
				holder.ll_xian.setVisibility(View.VISIBLE);	
				holder.tv_xian.setText(store.paylimit);
			}else {
				holder.ll_xian.setVisibility(View.GONE);	
			}
			
			// Must come after the four blocks above, since it reads the visibility they just set;
			// INVISIBLE keeps the line's space in the layout.
			if (holder.ll_manjian.getVisibility()==View.VISIBLE||
					holder.ll_peisongfei.getVisibility()==View.VISIBLE||
					holder.ll_shoumanjian.getVisibility()==View.VISIBLE||
					holder.ll_xian.getVisibility()==View.VISIBLE) {
				
				holder.line.setVisibility(View.VISIBLE);	
			}else {
				holder.line.setVisibility(View.INVISIBLE);
			}
			
			if (StringUtil.isNotNull(store.initprice)) {
				holder.ll_qisongjia.setVisibility(View.VISIBLE);	
				holder.tv_qisongjia.setText(store.initprice);
			}else {
				// INVISIBLE rather than GONE, so the block keeps its space when there is no value.
				holder.ll_qisongjia.setVisibility(View.INVISIBLE);	
			}
			
		}
		
		return convertView;
	}
	/**
	 * Takes effect only on rows inflated after the call.
	 */
	public void setHideTele(boolean hide){
		this.hideTele = hide;
	}
	
	
	
	/**
	 * Caches the row's child views so reused rows skip findViewById.
	 */
	class ViewHolder{
		CustomImageView nwiv_icon;
		TextView tv_shop_name;
		TextView tv_shop_type;
		TextView tv_delivery;
		TextView tv_shop_distance;
		TextView tv_shop_address;
		LinearLayout ll_dial;
		TextView tv_begin;
		TextView tv_end;
		ListView listView;
		ImageView iv_car;
		ImageView imv_stop;
		LinearLayout ll_peisongfei;
		TextView tv_peisongfei;
		ImageView imv_qian;
		ImageView imv_mian;
		View line;
		ImageView imv_jian;
		TextView tv_jian;
		LinearLayout ll_manjian;
		ImageView imv_shoujian;
		TextView tv_shoujian;
		LinearLayout ll_shoumanjian;
		ImageView imv_xian;
		TextView tv_xian;
		LinearLayout ll_xian;
		TextView tv_qisongjia;
		LinearLayout ll_qisongjia ;
	}

	/**
	 * Receives the adapter position of the row whose dial area was tapped.
	 */
	public interface OnTelephoneIconClickListener1{
		/**
		 * 按钮点击事件
		 */
		public void onTelephoneIconClick1(int position);
	}
	
}

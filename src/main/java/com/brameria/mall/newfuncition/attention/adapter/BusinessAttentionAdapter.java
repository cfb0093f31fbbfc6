/*
 * Binds a list of NearbyBusiness entries to rows of the nearby_business_list_item layout, showing
 * each store's image, name, type, delivery status and address. setBusinesseList must be called
 * before the adapter is attached, because getCount and getView read that list directly. Rows are
 * reused through a ViewHolder kept as the view's tag, and a tap on a row's dial area is passed by
 * position to the OnTelephoneIconClickListener, if one is set.
 */
package com.brameria.mall.newfuncition.attention.adapter;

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

public class BusinessAttentionAdapter extends BaseAdapter {

	private Context context;
	private List<NearbyBusiness> businesseList;
	/**
	 * Holds the holder of whichever row was bound last; getView overwrites it on every call, so it
	 * carries nothing between calls.
	 */
	private ViewHolder holder;

	public BusinessAttentionAdapter(Context context) {
		this.context = context;
	}

	private BusinessAttentionAdapter.OnTelephoneIconClickListener listener;

	public OnTelephoneIconClickListener getListener() {
		return listener;
	}

	public void setListener(OnTelephoneIconClickListener listener) {
		this.listener = listener;
	}

	/**
	 * Receives the index of the tapped row in the bound list.
	 */
	public interface OnTelephoneIconClickListener {
		public void onTelephoneIconClick(int position);
	}

	@Override
	public int getCount() {
		// Throws if no list has been set; an empty list gives zero rows.
		return businesseList.size();
	}

	@Override
	public Object getItem(int position) {
		return businesseList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final NearbyBusiness nearbyBusiness = businesseList.get(position);
		// A null convertView means no recycled row is available, so the layout is inflated once
		// and its child views are looked up and cached in a new holder stored as the tag; recycled
		// rows reuse that tag and skip the lookups.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.nearby_business_list_item, null);
			holder.nwiv_icon = (NetWorkImageView) convertView.findViewById(R.id.nwiv_icon);
			holder.tv_shop_name = (TextView) convertView.findViewById(R.id.tv_shop_name);
			holder.iv_car = (ImageView) convertView.findViewById(R.id.iv_car);
			holder.tv_shop_type = (TextView) convertView.findViewById(R.id.tv_shop_type);
			holder.tv_delivery = (TextView) convertView.findViewById(R.id.tv_delivery);
			holder.tv_shop_address = (TextView) convertView.findViewById(R.id.tv_shop_address);
			holder.ll_dial = (LinearLayout) convertView.findViewById(R.id.ll_dial);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// A null entry leaves the row showing whatever its recycled views last held.
		if (nearbyBusiness != null) {
			holder.nwiv_icon.loadBitmap(nearbyBusiness.store.shopimage, R.drawable.nopic);
			holder.tv_shop_name.setText(nearbyBusiness.store.shopname);
			holder.tv_shop_type.setText(nearbyBusiness.store.shoptype);
			// Only sendflag "1" and "2" set the delivery text. Any other value clears the text.
			if ("1".equals(nearbyBusiness.store.sendflag)) {
				holder.tv_delivery.setText("提供配送");
			} else if ("2".equals(nearbyBusiness.store.sendflag)) {
				holder.tv_delivery.setText("不配送");
			} else {
				holder.tv_delivery.setText("");
			}
			holder.tv_shop_address.setText(nearbyBusiness.store.shopaddress);
			// A new listener is set on every bind so a recycled row reports its current position,
			// not the one it was created for; the listener field is read at click time, so one set
			// later still takes effect.
			holder.ll_dial.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onTelephoneIconClick(position);
					}
				}
			});
		}
		return convertView;
	}

	public List<NearbyBusiness> getBusinesseList() {
		return businesseList;
	}

	public void setBusinesseList(List<NearbyBusiness> businesseList) {
		this.businesseList = businesseList;
	}

	class ViewHolder {
		NetWorkImageView nwiv_icon;
		TextView tv_shop_name;
		ImageView iv_car;
		TextView tv_shop_type;
		TextView tv_delivery;
		TextView tv_shop_address;
		TextView tv_shop_distance;
		LinearLayout ll_dial;
	}
}

/*
 * Binds a list of nearby businesses to list rows, inflating one row layout per entry and caching
 * its child views in a view holder. The caller supplies the list with setBusinesseList and may set
 * a telephone click listener and the hide-phone flag. getView copies each entry's store image,
 * name, type, delivery flag, address and distance into the row. Tapping a row's dial area reports
 * only the row position through the listener, so the caller looks the entry up itself.
 */
package com.brameria.mall.nearby.adapter;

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

/**
 * 附近商家列表adapter
 */
public class NearbyBusinessListAdapter extends BaseAdapter {
	/**
	 * Read when the click happens, so a listener set after rows are bound still receives their
	 * clicks.
	 */
	private OnTelephoneIconClickListener listener;
	/**
	 * getCount calls size() on this list, so a non-null list must be set before the adapter is
	 * attached to a view.
	 */
	private List<NearbyBusiness> businesseList;
	private Context context;
	/**
	 * Reassigned on every getView call to the holder of the row being bound; it does not stay tied
	 * to one row.
	 */
	private ViewHolder holder;
	/**
	 * Applied only when a row is first inflated, so it must be set before rows are created;
	 * recycled rows keep the visibility they got at inflation.
	 */
	private boolean hideTele = false;

	public NearbyBusinessListAdapter(Context context) {
		this.context = context;
	}

	public OnTelephoneIconClickListener getListener() {
		return listener;
	}

	public void setListener(OnTelephoneIconClickListener listener) {
		this.listener = listener;
	}

	public List<NearbyBusiness> getBusinesseList() {
		return businesseList;
	}

	public void setBusinesseList(List<NearbyBusiness> businesseList) {
		this.businesseList = businesseList;
	}

	@Override
	public int getCount() {
		return businesseList.size();
	}

	@Override
	public Object getItem(int position) {
		return businesseList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Item ids are positions, so an id follows the slot rather than the business when the list
		// changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		NearbyBusiness nearbyBusiness = businesseList.get(position);

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.nearby_business_list_item, null);
			// 获取控件
			holder.nwiv_icon = (NetWorkImageView) convertView.findViewById(R.id.nwiv_icon);
			holder.tv_shop_name = (TextView) convertView.findViewById(R.id.tv_shop_name);
			holder.iv_car = (ImageView) convertView.findViewById(R.id.iv_car);
			holder.tv_shop_type = (TextView) convertView.findViewById(R.id.tv_shop_type);
			holder.tv_delivery = (TextView) convertView.findViewById(R.id.tv_delivery);
			holder.tv_shop_address = (TextView) convertView.findViewById(R.id.tv_shop_address);
			holder.ll_dial = (LinearLayout) convertView.findViewById(R.id.ll_dial);
			if (hideTele) {
				holder.ll_dial.setVisibility(View.GONE);
			}
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A null entry skips all binding, so a recycled row keeps showing the previous entry's
		// data.
		if (nearbyBusiness != null) {
			holder.nwiv_icon.loadBitmap(nearbyBusiness.store.shopimage, R.drawable.nopic);
			holder.tv_shop_name.setText(nearbyBusiness.store.shopname);
			holder.tv_shop_type.setText(nearbyBusiness.store.shoptype);
			// Only "1" and "2" set the delivery text. Any other value clears the text.
			if ("1".equals(nearbyBusiness.store.sendflag)) {
				holder.tv_delivery.setText("提供配送");
			} else if ("2".equals(nearbyBusiness.store.sendflag)) {
				holder.tv_delivery.setText("不配送");
			} else {
				holder.tv_delivery.setText("");
			}

			// Example: shopaddress "Main St" and distance 120.0 give "Main St(120.0米)";
			// String.valueOf turns a null address into "null".
			holder.tv_shop_address.setText(new StringBuilder(String.valueOf(nearbyBusiness.store.shopaddress)).append("(")
					.append(nearbyBusiness.distance).append("米)").toString());
			// A new listener is set on every bind, so a recycled row reports its current position
			// rather than the one it was inflated for.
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

	public void setHideTele(boolean hideTele) {
		this.hideTele = hideTele;
	}


	/**
	 * 点击电话按钮的回调。
	 *
	 */
	public interface OnTelephoneIconClickListener {

	    void onTelephoneIconClick(int position);

	}

	/**
	 * Cached child views for one row, stored in the row's tag so findViewById runs only once per
	 * inflated row.
	 */
	class ViewHolder {
		NetWorkImageView nwiv_icon;
		TextView tv_shop_name;
		TextView tv_shop_distance;
		ImageView iv_car;
		TextView tv_shop_type;
		TextView tv_delivery;
		TextView tv_shop_address;
		LinearLayout ll_dial;
	}
}

/*
 * Feeds store policy rows to a ListView, each row showing an icon chosen by the policy's type and
 * the policy's text. Rows are reused through a ViewHolder stored in each view's tag. The row count
 * comes from a size set apart from the list itself.
 */
package com.brameria.mall.addpackage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brameria.mall.R;

import java.util.List;

public class ShopInfoAdapter extends BaseAdapter {

	private List<Shoppolicy> orderList;
	private Context context;
	private ViewHolder holder;
	private int listsize;

	public ShopInfoAdapter(Context context) {
		this.context = context;
	}

	public List<Shoppolicy> getOrderList() {
		return orderList;
	}

	public void setOrderList(List<Shoppolicy> orderList) {
		this.orderList = orderList;
	}

	public void setOrderListSize(int size) {
		this.listsize = size;

	}

	public int getOrderListSize() {
		return listsize;
	}

	@Override
	public int getCount() {
		// Reports the stored size, not orderList.size(); a size larger than the list yields rows
		// that getView leaves unbound, e.g. size 4 with 3 policies leaves the fourth row unfilled.
		return orderList == null ? 0 : listsize;
	}

	@Override
	public Object getItem(int position) {
		return orderList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 获得一个ViewHolder对象
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.list_item_shopinfo, null);
			holder = new ViewHolder();
			holder.tv_shoppolicy = (TextView) convertView.findViewById(R.id.tv_shoppolicy);
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);

			// 与一个view对象绑定
			convertView.setTag(holder);
		} else {
			// A reused row keeps its previous icon and text until the binding below overwrites
			// them.
			holder = (ViewHolder) convertView.getTag();
		}
		// Guards positions past the end of the actual list, which getCount can report when the
		// stored size exceeds it.
		if (orderList != null && (position < orderList.size())) {
			Shoppolicy shoppolicy = orderList.get(position);
			if (shoppolicy != null) {
				String policytype = shoppolicy.policytype;
				// 根据活动政策类型选择图标，未知类型不显示图标
				int iconResId = 0;
				if (policytype.equals("1")) {
					iconResId = R.drawable.qianicon;
				} else if (policytype.equals("2")) {
					iconResId = R.drawable.mianicon;
				} else if (policytype.equals("3")) {
					iconResId = R.drawable.shoujian_icon;
				} else if (policytype.equals("4")) {
					iconResId = R.drawable.jianicon;
				} else if (policytype.equals("5")) {
					iconResId = R.drawable.xian_icon;
				}
				// Resource id 0 clears the image, so an unknown type shows no icon even on a
				// reused row that had one.
				holder.icon.setImageResource(iconResId);
				holder.tv_shoppolicy.setText(shoppolicy.policycontent);
			}
		}
		return convertView;
	}

	class ViewHolder {
		/** 活动政策图标 */
		ImageView icon;
		/** 活动政策内容 */
		TextView tv_shoppolicy;
	}

}

/*
 * Binds receiver addresses to list rows through a ViewHolder and gives each row an edit button
 * that opens ModifyAddressActivity for that address. The edit request is started from the host
 * activity, so the result arrives in that activity's onActivityResult under code 2.
 */
package com.brameria.mall.addpackage.chooseaddress;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brameria.mall.R;

import java.util.List;

/**
 * 收货地址列表. 点击行由界面处理 (选中地址), 行内"编辑"打开 ModifyAddressActivity, 请求码 2.
 */
public class AddressListAdapter extends BaseAdapter {

	/** ChooseAddressActivity 的 onActivityResult 按 2 刷新列表 */
	private static final int REQUEST_EDIT = 2;

	private Activity activity;
	private List<Address> list;

	public AddressListAdapter(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Only stores the reference; the caller has to call notifyDataSetChanged for the rows to
	 * change.
	 */
	public void setList(List<Address> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		// A list that was never set counts as empty.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.list_item_address, null);
			holder = new ViewHolder();
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
			holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
			holder.tv_edit = (TextView) convertView.findViewById(R.id.tv_edit);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final Address address = list.get(position);
		if (address != null) {
			holder.tv_name.setText(address.receivename);
			holder.tv_phone.setText(address.receivephone);
			// 片区 + 详细地址
			String area = address.areaname == null ? "" : address.areaname;
			String detail = address.receiveaddress == null ? "" : address.receiveaddress;
			holder.tv_address.setText(area + detail);
			// The listener is rebound on every bind, so a recycled row edits the address it now
			// shows, not the one it was created for.
			holder.tv_edit.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// 修改收货地址
					Intent intent = new Intent(activity, ModifyAddressActivity.class);
					intent.putExtra("type", "edit");
					Bundle b = new Bundle();
					b.putSerializable("address", address);
					intent.putExtras(b);
					activity.startActivityForResult(intent, REQUEST_EDIT);
				}
			});
		}
		return convertView;
	}

	class ViewHolder {
		/** 收货人 */
		TextView tv_name;
		/** 手机号码 */
		TextView tv_phone;
		/** 收货地址 */
		TextView tv_address;
		/** 编辑 */
		TextView tv_edit;
	}

}

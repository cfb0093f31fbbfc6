/*
 * Lists ProductType names for a drop-down, one types_list_item row per type, while the "all
 * products" header is built elsewhere from the same layout. Rows keep their name TextView in a
 * ViewHolder tag. A null list counts as zero rows, and a null entry shows an empty name.
 */
package com.brameria.mall.neighborhoodshops.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brameria.mall.R;
import com.brameria.mall.neighborhoodshops.bean.ProductType;

import java.util.List;

/**
 * 商品类型下拉列表. 表头"所有商品"由调用者用同一布局另加.
 */
public class TypeListAdapter extends BaseAdapter {

	private Context context;
	private List<ProductType> types;

	public TypeListAdapter(Context context) {
		this.context = context;
	}

	public List<ProductType> getTypes() {
		return types;
	}

	public void setTypes(List<ProductType> types) {
		this.types = types;
	}

	@Override
	public int getCount() {
		return types == null ? 0 : types.size();
	}

	@Override
	public Object getItem(int position) {
		return types.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Inflating against the parent with attachToRoot false keeps the layout params from
			// the XML root without adding the row, since the list view adds it itself.
			convertView = LayoutInflater.from(context).inflate(R.layout.types_list_item, parent, false);
			// 布局根控件带 type_hade id, 只有表头用它, 行内去掉以免与表头点击混淆
			convertView.setId(View.NO_ID);
			holder = new ViewHolder();
			holder.tv_type_name = (TextView) convertView.findViewById(R.id.tv_type_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ProductType type = types.get(position);
		// An empty string for a null entry also clears any name left on a recycled row.
		holder.tv_type_name.setText(type == null ? "" : type.typename);
		return convertView;
	}

	class ViewHolder {
		/** 类型名称 */
		TextView tv_type_name;
	}

}

/*
 * Drives the category column of a shop page. Each row shows a ProductType name, and the row whose
 * position equals chooseItem is drawn white with red text while the others are grey. Selection is
 * a single index that starts at 0. setChooseItem only stores the new index, so the caller must
 * notify the adapter for the highlight to move.
 */
package com.brameria.mall.newfuncition.shop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brameria.mall.R;
import com.brameria.mall.newfuncition.shop.bean.ProductType;

import java.util.List;

/**
 * 店铺首页左侧的商品分类列表, chooseItem 行高亮 (单选)
 */
public class ProductTypeAdapter extends BaseAdapter {

	private Context context;
	private List<ProductType> typeList;
	/** 当前选中的分类下标 */
	private int chooseItem = 0;

	public ProductTypeAdapter(Context context) {
		this.context = context;
	}

	public void setTypeList(List<ProductType> typeList) {
		this.typeList = typeList;
	}

	public void setChooseItem(int chooseItem) {
		this.chooseItem = chooseItem;
	}

	@Override
	public int getCount() {
		return typeList == null ? 0 : typeList.size();
	}

	@Override
	public Object getItem(int position) {
		return typeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.new_business_item_type, null);
			holder = new ViewHolder();
			holder.tv_type_name = (TextView) convertView.findViewById(R.id.tv_type_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ProductType type = typeList.get(position);
		holder.tv_type_name.setText(type == null ? "" : type.typename);
		// 选中行白底红字, 其余灰底
		if (position == chooseItem) {
			convertView.setBackgroundColor(context.getResources().getColor(R.color.white));
			holder.tv_type_name.setTextColor(context.getResources().getColor(R.color._new_main_red));
		} else {
			convertView.setBackgroundColor(context.getResources().getColor(R.color._greyback));
			holder.tv_type_name.setTextColor(context.getResources().getColor(R.color._ordertextgrey));
		}
		return convertView;
	}

	class ViewHolder {
		/** 分类名称 */
		TextView tv_type_name;
	}

}

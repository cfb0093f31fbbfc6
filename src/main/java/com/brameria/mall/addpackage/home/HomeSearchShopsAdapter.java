/*
 * Turns a list of Product objects into the rows of the product search results: image, name,
 * promotional text and prices. The owner sets the list with setProductList and then calls
 * notifyDataSetChanged. getView reuses recycled rows through a ViewHolder stored in the row's tag.
 */
package com.brameria.mall.addpackage.home;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brameria.mall.R;
import com.brameria.mall.framework.cacheimage.NetWorkImageView;
import com.brameria.mall.neighborhoodshops.bean.Product;

import java.util.List;

public class HomeSearchShopsAdapter extends BaseAdapter {

	/**
	 * Null until setProductList is called; the activity may also set it back to null.
	 */
	List<Product> productList;
	/**
	 * A single holder field is reassigned on every getView call and only describes the row
	 * currently being bound.
	 */
	private ViewHolder holder;
	private Context context;
	
	public HomeSearchShopsAdapter(Context context) {
		super();
		this.context = context;
	}

	public List<Product> getProductList() {
		return productList;
	}

	public void setProductList(List<Product> productList) {
		this.productList = productList;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the ListView draws nothing instead of failing.
		return productList == null ? 0 : productList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the product; callers read products through getProductList.
		return position;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A null element leaves a recycled row showing the previous product's contents, because
		// binding below is skipped.
		Product p=productList.get(position);
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.home_search_shops_item, null);
			holder = new ViewHolder();
			holder.iv_hot = (ImageView) convertView.findViewById(R.id.iv_hot_1);
			holder.nv_pic = (NetWorkImageView) convertView.findViewById(R.id.nv_pic);
			holder.tv_goods_name = (TextView) convertView.findViewById(R.id.tv_goods_name);
			holder.tv_goods_intr = (TextView) convertView.findViewById(R.id.tv_goods_intr);
			holder.tv_active_price = (TextView) convertView.findViewById(R.id.tv_active_price);
			holder.tv_orig_price = (TextView) convertView.findViewById(R.id.tv_orig_price);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if(p!=null){
			holder.nv_pic.loadBitmap(p.imagepath, R.drawable.nopic);
			holder.tv_goods_name.setText(p.prodname);
			holder.tv_goods_intr.setText(p.prodad);
			// For a promotional product, the hot icon is shown and activityprice is the current
			// price. Otherwise sellprice is shown and the icon is hidden. In both cases valueprice
			// is struck through, and setFlags replaces the paint's flags with strike-through plus
			// anti-aliasing.
			if(p.isactivity){
				holder.iv_hot.setVisibility(View.VISIBLE);
				holder.tv_active_price.setVisibility(View.VISIBLE);
				holder.tv_active_price.setText("￥"+p.activityprice);
				holder.tv_orig_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
				holder.tv_orig_price.setText("￥"+p.valueprice);
			}else{
				holder.iv_hot.setVisibility(View.GONE);
				holder.tv_active_price.setVisibility(View.VISIBLE);
				holder.tv_active_price.setText("￥"+p.sellprice);
				holder.tv_orig_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
				holder.tv_orig_price.setText("￥"+p.valueprice);
			}
		} 
		return convertView;
	}

	/**
	 * Caches the six child views of one row so recycled rows skip findViewById.
	 */
	class ViewHolder {
		ImageView iv_hot;
		NetWorkImageView nv_pic;
		TextView tv_goods_name;
		TextView tv_goods_intr;
		TextView tv_active_price;
		TextView tv_orig_price;
	}
}

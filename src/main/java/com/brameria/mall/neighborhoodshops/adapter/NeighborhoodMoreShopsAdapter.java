/*
 * Binds a list of Product objects to shop rows with a network image, name, advert text and prices.
 * Products on activity show the hot icon and the activity price; other products hide the icon and
 * show the sell price. Both kinds show the value price struck through. The list comes in through
 * setProductList and must be set before use, because getCount reads its size.
 */
package com.brameria.mall.neighborhoodshops.adapter;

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

public class NeighborhoodMoreShopsAdapter extends BaseAdapter {

	
	private Context context;
	private ViewHolder holder;
	List<Product> productList ;
	public NeighborhoodMoreShopsAdapter(Context context){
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
		return productList.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Read before the view is inflated or reused; a null product leaves the row's views with
		// whatever they held before.
		Product product = productList.get(position);
		
		if(convertView == null){
			convertView = View.inflate(context, R.layout.neighborhood_shops_more_item, null);
			holder = new ViewHolder();
			holder.iv_hot = (ImageView) convertView.findViewById(R.id.iv_hot_1);
			holder.nv_pic = (NetWorkImageView) convertView.findViewById(R.id.nv_pic);
			holder.tv_goods_name = (TextView) convertView.findViewById(R.id.tv_goods_name);
			holder.tv_goods_intr = (TextView) convertView.findViewById(R.id.tv_goods_intr);
			holder.tv_active_price = (TextView) convertView.findViewById(R.id.tv_active_price);
			holder.tv_orig_price = (TextView) convertView.findViewById(R.id.tv_orig_price);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		if(product != null){
			holder.nv_pic.loadBitmap(product.imagepath, R.drawable.nopic);
			holder.tv_goods_name.setText(product.prodname);
			holder.tv_goods_intr.setText(product.prodad);
			
			// Each branch sets iv_hot and tv_active_price visibility explicitly because a recycled
			// row may come from a product of the other kind.
			if(product.isactivity){
				holder.iv_hot.setVisibility(View.VISIBLE);
				holder.tv_active_price.setVisibility(View.VISIBLE);
				holder.tv_active_price.setText("￥"+product.activityprice);
				// setFlags replaces the paint's flags rather than adding to them, so the
				// strike-through and anti-alias are the only flags left on the text.
				holder.tv_orig_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
				holder.tv_orig_price.setText("￥"+product.valueprice);
			}else {
				holder.iv_hot.setVisibility(View.GONE);
				holder.tv_active_price.setVisibility(View.VISIBLE);
				holder.tv_active_price.setText("￥"+product.sellprice);
				holder.tv_orig_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
				holder.tv_orig_price.setText("￥"+product.valueprice);
			}
		}
		return convertView;
	}
	
	class ViewHolder {
        ImageView iv_hot;
        NetWorkImageView nv_pic;
        TextView tv_goods_name;
        TextView tv_goods_intr;
        TextView tv_active_price;
        TextView tv_orig_price;
    }
	
}

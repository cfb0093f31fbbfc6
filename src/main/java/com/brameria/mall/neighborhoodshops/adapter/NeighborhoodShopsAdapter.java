/*
 * Lays out a flat product list as rows of three product cells for a list view. getCount turns the
 * list size into a row count capped at three. getView maps row position p to products 3p, 3p+1 and
 * 3p+2, filling each cell's image, name, struck-through value price and current price, and hiding
 * cells past the end of the list. The product list and the click listener are set from outside,
 * and setProductList must be called before the list asks for a count. A tap on a cell goes to
 * OnPicClickListener with the whole list and the tapped product's flat index.
 */
package com.brameria.mall.neighborhoodshops.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brameria.mall.R;
import com.brameria.mall.framework.cacheimage.NetWorkImageView;
import com.brameria.mall.neighborhoodshops.bean.Product;

import java.util.List;

public class NeighborhoodShopsAdapter extends BaseAdapter{

	/**
	 * Cells per row; the row math in getCount and getView and each cell's product index all derive
	 * from it.
	 */
	private static final int COUNT_PER_ROW = 3;
	private Context context;
	/**
	 * Holder of the row bound most recently; getView reassigns it on every call.
	 */
	private ViewHolder holder;
	/**
	 * Total width available for a row; each cell image is made a square of width / 3 pixels.
	 */
	int width;
	List<Product> productList;
	private OnPicClickListener onPicClickListener;
	public NeighborhoodShopsAdapter(Context context, int width) {
		super();
		this.context = context;
		this.width = width;
	}
	
	 public List<Product> getProductList() {
		return productList;
	}
	
	 public void setProductList(List<Product> productList) {
		this.productList = productList;
	}
	 
	 public OnPicClickListener getOnPicClickListener() {
		return onPicClickListener;
	}
	 
	 public void setOnPicClickListener(OnPicClickListener onPicClickListener) {
		this.onPicClickListener = onPicClickListener;
	}
	/**
	 * Rounds the product count up to whole rows of three, then caps the result at three rows: 7
	 * products give 7 / 3 + 1 = 3 rows, 6 give 2, 10 give 4, which is capped to 3, and an empty
	 * list gives 0.
	 */
	@Override
	public int getCount() {
		int allImageSize = productList.size();
		int hang = 0;
		if (allImageSize % COUNT_PER_ROW == 0) {
			if(allImageSize > 0){
				if(allImageSize<COUNT_PER_ROW){
					hang = 1;
				}else{
					hang = allImageSize / COUNT_PER_ROW;
				}
			}
		} else {
			hang = allImageSize / COUNT_PER_ROW + 1;
		}
		// at most three rows are shown
		if (hang > 3) {
			hang = 3;
		}
		return hang;
	}

	/**
	 * Returns the row position itself, boxed as an Integer, rather than a Product.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Binds one row of three cells. A fresh view is inflated, and its child views are cached in a
	 * ViewHolder stored as the tag; a recycled view reuses its tag. Because rows are recycled,
	 * each cell's visibility, texts and click listener are rewritten on every bind.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context,R.layout.neighborhood_shops_item, null);
			holder = new ViewHolder();
			holder.netWorkImageView1 = (NetWorkImageView) convertView.findViewById(R.id.iv_goods_pic_1);
			holder.netWorkImageView2 = (NetWorkImageView) convertView.findViewById(R.id.iv_goods_pic_2);
			holder.netWorkImageView3 = (NetWorkImageView) convertView.findViewById(R.id.iv_goods_pic_3);
			// The three images share this one LayoutParams object, sized to a square of width / 3;
			// with a width of 720, each image is 240 by 240.
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.netWorkImageView1.getLayoutParams();
			lp.height = lp.width = (int) (width / 3);
			holder.netWorkImageView1.setLayoutParams(lp);
			holder.netWorkImageView2.setLayoutParams(lp);
			holder.netWorkImageView3.setLayoutParams(lp);
			
			holder.ll_1 = (LinearLayout) convertView.findViewById(R.id.ll_1);
			holder.ll_2 = (LinearLayout) convertView.findViewById(R.id.ll_2);
			holder.ll_3 = (LinearLayout) convertView.findViewById(R.id.ll_3);
			
			holder.iv_hot_1 = (ImageView) convertView.findViewById(R.id.iv_hot_1);
			holder.iv_hot_2 = (ImageView) convertView.findViewById(R.id.iv_hot_2);
			holder.iv_hot_3 = (ImageView) convertView.findViewById(R.id.iv_hot_3);
			
			holder.tv_goods_name_1 =(TextView) convertView.findViewById(R.id.tv_goods_name_1);
			holder.tv_goods_name_2 =(TextView) convertView.findViewById(R.id.tv_goods_name_2);
			holder.tv_goods_name_3 =(TextView) convertView.findViewById(R.id.tv_goods_name_3);
			holder.tv_price_1 =(TextView) convertView.findViewById(R.id.tv_price_1);
			holder.tv_price_2 =(TextView) convertView.findViewById(R.id.tv_price_2);
			holder.tv_price_3 =(TextView) convertView.findViewById(R.id.tv_price_3);
			holder.tv_price1 =(TextView) convertView.findViewById(R.id.tv_price1);
			holder.tv_price2 =(TextView) convertView.findViewById(R.id.tv_price2);
			holder.tv_price3 =(TextView) convertView.findViewById(R.id.tv_price3);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}

		// A row is bound only when its position is below the product count, which any position
		// from getCount meets for a non-empty list, since rows never outnumber products.
		if (productList != null && position < productList.size()) {
			// Recomputes the row count without the three-row cap, because getCount already limits
			// which positions reach here.
			int allImageSize = productList.size();
			int hang = 0;
			if (allImageSize % COUNT_PER_ROW == 0) {
				if(allImageSize<COUNT_PER_ROW){
					hang = 1;
				}else{
					hang = allImageSize / COUNT_PER_ROW;
				}
			} else {
				hang = allImageSize / COUNT_PER_ROW + 1;
			}
			
			// Cell k of row p shows product p * 3 + k. With 7 products, row 2 shows product 6 and
			// sets cells 2 and 3 INVISIBLE, which keeps their space so the shown cell stays in its
			// column.
			if (position < hang) {
				if (position * COUNT_PER_ROW < allImageSize) {
					final Product product = productList.get(position * COUNT_PER_ROW);
					holder.ll_1.setVisibility(View.VISIBLE);
					holder.netWorkImageView1.loadBitmap(product.imagepath,R.drawable.nopic, true);
					holder.tv_goods_name_1.setText(product.prodname);
					// The value price is drawn struck through; the second setFlags call replaces
					// all paint flags with anti-aliasing plus strike-through.
					holder.tv_price_1.setText("￥"+product.valueprice);
					holder.tv_price_1.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
					holder.tv_price_1.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
					// Products in an activity show the hot badge and their activity price; other
					// products hide the badge and show their sell price.
					if(product.isactivity){
						holder.iv_hot_1.setVisibility(View.VISIBLE);
						holder.tv_price1.setText("￥"+product.activityprice);
					} else{
						holder.iv_hot_1.setVisibility(View.GONE);
						holder.tv_price1.setText("￥"+product.sellprice);
					}
				}else{
					holder.ll_1.setVisibility(View.INVISIBLE);
				}
				if (position * COUNT_PER_ROW + 1 < allImageSize) {
					final Product product = productList.get(position * COUNT_PER_ROW + 1);
					holder.ll_2.setVisibility(View.VISIBLE);
					holder.netWorkImageView2.loadBitmap(product.imagepath,R.drawable.nopic, true);
					holder.tv_goods_name_2.setText(product.prodname);
					holder.tv_price_2.setText("￥"+product.valueprice);
					holder.tv_price_2.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
					holder.tv_price_2.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
					if(product.isactivity){
						holder.iv_hot_2.setVisibility(View.VISIBLE);
						holder.tv_price2.setText("￥"+product.activityprice);
					} else {
						holder.iv_hot_2.setVisibility(View.GONE);
						holder.tv_price2.setText("￥"+product.sellprice);
					}
				} else {
					holder.ll_2.setVisibility(View.INVISIBLE);
				}
				if (position * COUNT_PER_ROW + 2 < allImageSize) {
					final Product product = productList.get(position * COUNT_PER_ROW + 2);
					holder.ll_3.setVisibility(View.VISIBLE);
					holder.netWorkImageView3.loadBitmap(product.imagepath,R.drawable.nopic, true);
					holder.tv_goods_name_3.setText(product.prodname);
					holder.tv_price_3.setText("￥"+product.valueprice);
					holder.tv_price_3.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
					holder.tv_price_3.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
					if(product.isactivity){
						holder.iv_hot_3.setVisibility(View.VISIBLE);
						holder.tv_price3.setText("￥"+product.activityprice);
					} else {
						holder.iv_hot_3.setVisibility(View.GONE);
						holder.tv_price3.setText("￥"+product.sellprice);
					}
				} else {
					holder.ll_3.setVisibility(View.INVISIBLE);
				}
				// Listeners are replaced on every bind so a recycled row reports its current
				// position. Each one passes the flat product index, so row 1, cell 3 gives 1 * 3 +
				// 2 = 5, and does nothing while no listener is set.
				holder.ll_1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (onPicClickListener != null) {
							onPicClickListener.onPicClicked(productList, position * COUNT_PER_ROW);
						}
					}
				});
				holder.ll_2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (onPicClickListener != null) {
							onPicClickListener.onPicClicked(productList, position * COUNT_PER_ROW + 1);
						}
					}
				});
				holder.ll_3.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (onPicClickListener != null) {
							onPicClickListener.onPicClicked(productList, position * COUNT_PER_ROW + 2);
						}
					}
				});
			}
		}
		return convertView;
	}
	/**
	 * Caches each cell's container, image, hot badge, name, struck value price and current price.
	 */
	class ViewHolder {
		NetWorkImageView netWorkImageView1;
		NetWorkImageView netWorkImageView2;
		NetWorkImageView netWorkImageView3;
		LinearLayout ll_1,ll_2,ll_3;
		TextView tv_goods_name_1,tv_goods_name_2,tv_goods_name_3;
		TextView tv_price_1,tv_price_2,tv_price_3;
		TextView tv_price1,tv_price2,tv_price3;
		ImageView iv_hot_1,iv_hot_2,iv_hot_3;
	}
	
	/**
	 * Receives a tap on a cell, with the full product list and the index of the tapped product in
	 * it.
	 */
	public interface OnPicClickListener {
		void onPicClicked(List<Product> productList, int position);
	}

}

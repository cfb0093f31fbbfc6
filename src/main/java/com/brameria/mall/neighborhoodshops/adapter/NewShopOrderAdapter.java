/*
 * Builds one card per order for a list view. Each card shows the store name, then one freshly
 * inflated row per detail line with image, name, spec, unit price, count and line subtotal, then
 * the item count, the summed money, the delivery fee and two optional amount rows. quantity and
 * totalmoney are adapter fields, zeroed at the start of each getView and accumulated while that
 * card's detail rows are built. setOrderLists must be called before the list asks for a count.
 */
package com.brameria.mall.neighborhoodshops.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brameria.mall.R;
import com.brameria.mall.framework.cacheimage.NetWorkImageView;
import com.brameria.mall.neighborhoodshops.bean.DetailList;
import com.brameria.mall.neighborhoodshops.bean.OrderList;
import com.brameria.mall.util.StringUtil;

import java.util.List;

public class NewShopOrderAdapter extends BaseAdapter implements android.view.View.OnClickListener{
	
	private LinearLayout ll_container;
	private Context context;
	private View inflatView0;
	private List<OrderList> orderLists;
	/**
	 * Running totals for the card being bound; both are zeroed at the start of getView, so they
	 * never carry over between orders.
	 */
	private int quantity = 0;
	private double totalmoney = 0;
	
	public NewShopOrderAdapter(Context context) {
		super();
		this.context = context;
	}
	
	@Override
	public int getCount() {
		return orderLists.size();
	}

	@Override
	public Object getItem(int position) {
		return orderLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public void onClick(View v) {
		
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		quantity = 0;
		totalmoney = 0;
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.new_shop_order_content, null);
			holder = new ViewHolder();
			holder.ll_shangpin = (LinearLayout) convertView.findViewById(R.id.new_order_shangpin);
			holder.tv_store_name = (TextView) convertView.findViewById(R.id.order_store_name);
			holder.tv_total_count = (TextView) convertView.findViewById(R.id.new_total_count);
			holder.tv_total_money = (TextView) convertView.findViewById(R.id.new_total_money);
			holder.new_peisongfei = (TextView) convertView.findViewById(R.id.new_peisongfei);
			holder.ll_peisongfei = (LinearLayout) convertView.findViewById(R.id.ll_peisongfei);
			holder.ll_manjian = (LinearLayout) convertView.findViewById(R.id.ll_manjian);
			holder.tv_manjian = (TextView) convertView.findViewById(R.id.tv_manjian);
			
			holder.ll_shoumanjian = (LinearLayout) convertView.findViewById(R.id.ll_shoumanjian);
			holder.tv_shoumanjian = (TextView) convertView.findViewById(R.id.tv_shoumanjian);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		OrderList order = orderLists.get(position);
		List<DetailList> productLists = order.detailLists;
		holder.tv_store_name.setText(order.store.shopname);
		// Detail rows are inflated anew on each bind, so rows left on a recycled view by an
		// earlier order are removed first.
		holder.ll_shangpin.removeAllViews();
		if(productLists != null && productLists.size() != 0){
			holder.ll_shangpin.setVisibility(View.VISIBLE);
			// Each detail line adds 1 to quantity, whatever its own quantity, and adds its
			// sellprice, which acts as the line total, to totalmoney. A line with sellprice 30.0
			// and quantity 3 shows unit price 30.0 / 3 = 10.0, count X3 and subtotal 30.0, and
			// adds 1 to the card's count.
			for (int i = 0;i < productLists.size(); i++) {
				DetailList detail =productLists.get(i);
				totalmoney = totalmoney +detail.sellprice;
				quantity++;
				View view  = LayoutInflater.from(context).inflate(
						R.layout.shoppingcart_confirm_headview, null);
				((TextView)view.findViewById(R.id.tv_product_name)).setText(detail.prodname);
				((TextView)view.findViewById(R.id.tv_product_price)).setText("￥"+ StringUtil.get2BitsDoubleValue(detail.sellprice/detail.quantity));
				((TextView)view.findViewById(R.id.tv_number)).setText("X"+String.valueOf(detail.quantity));
				((TextView)view.findViewById(R.id.tv_total_price)).setText("小计：￥"+StringUtil.get2BitsDoubleValue(detail.sellprice));
				
				((NetWorkImageView)view.findViewById(R.id.im_prod)).loadBitmap(detail.imageUrl, R.drawable.nopic, true);
				// The spec name is set only when present; the row was just inflated, so there is
				// no old text to clear.
				if(detail.specname!=null) {
					((TextView)view.findViewById(R.id.tv_spec_name)).setText(detail.specname);
				}
				holder.ll_shangpin.addView(view);
			}
			holder.tv_total_count.setText("x"+quantity);
			holder.tv_total_money.setText("￥"+StringUtil.get2BitsDoubleValue(totalmoney));
			// A null delivery fee is shown as 0.0 and, like a zero fee, hides the fee row; the
			// null test comes first, so a null boxed fee is never unboxed.
			holder.new_peisongfei.setText("￥"+StringUtil.get2BitsDoubleValue(order.deliverfee == null ? 0.0 : order.deliverfee));
			if (order.deliverfee == null || order.deliverfee == 0 ) {
				holder.ll_peisongfei.setVisibility(View.GONE);
			} else {
				holder.ll_peisongfei.setVisibility(View.VISIBLE);
			}
			// deductamt and firstamt are shown as given, and each row appears only when its string
			// is non-null and non-empty.
			if (StringUtil.isNullOrEmpty(order.deductamt)) {
				holder.ll_manjian.setVisibility(View.GONE);
			} else {
				holder.ll_manjian.setVisibility(View.VISIBLE);
				holder.tv_manjian.setText("￥"+order.deductamt);
			}
			if (StringUtil.isNullOrEmpty(order.firstamt)) {
				holder.ll_shoumanjian.setVisibility(View.GONE);
			} else {
				holder.ll_shoumanjian.setVisibility(View.VISIBLE);
				holder.tv_shoumanjian.setText("￥"+order.firstamt);
			}
		}else{
			holder.ll_shangpin.setVisibility(View.GONE);
			holder.tv_total_count.setText("x"+quantity);
			holder.tv_total_money.setText("￥"+StringUtil.get2BitsDoubleValue(totalmoney));
			holder.ll_peisongfei.setVisibility(View.GONE);
			holder.ll_manjian.setVisibility(View.GONE);
			holder.ll_shoumanjian.setVisibility(View.GONE);
		}
		
		return convertView;
	}
	public List<OrderList> getOrderLists() {
		return orderLists;
	}

	public void setOrderLists(List<OrderList> orderLists) {
		this.orderLists = orderLists;
	}

	/**
	 * Caches the card's fixed views; detail rows are not cached because they are rebuilt on every
	 * bind.
	 */
	private class ViewHolder {

		LinearLayout ll_shangpin,ll_peisongfei,ll_manjian,ll_shoumanjian;
		TextView tv_store_name, tv_total_count, tv_total_money,new_peisongfei,tv_manjian,tv_shoumanjian;

	}
	
}

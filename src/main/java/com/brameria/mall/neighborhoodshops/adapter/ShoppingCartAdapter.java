/*
 * Backs the shopping cart list, where each row is a SlideView wrapping an inflated item layout. A
 * row binds a ProductOrder's image, checked state, name, price, quantity, total and spec. Its add
 * and decrease buttons edit quantity and totalprice on the product itself before calling
 * OnButtonClickListener, which also receives checkbox, row-tap and delete events. The hosting
 * ShoppingCartActivity must be set before rows are created, since it becomes each SlideView's
 * slide listener, and setProductList must be called before the list asks for a count.
 */
package com.brameria.mall.neighborhoodshops.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brameria.mall.R;
import com.brameria.mall.neighborhoodshops.activity.ShoppingCartActivity;
import com.brameria.mall.neighborhoodshops.bean.ProductOrder;
import com.brameria.mall.util.CustomImageView;
import com.brameria.mall.util.StringUtil;
import com.brameria.mall.widget.SlideView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ShoppingCartAdapter extends BaseAdapter {

	private Context context;
	private List<ProductOrder> productList;
	private OnButtonClickListener onButtonClickListener;
	/**
	 * Becomes the slide listener of every SlideView created in getView; it is null until
	 * setShoppingCartActivity is called.
	 */
	private ShoppingCartActivity shoppingCartActivity;
	public ShoppingCartAdapter(Context context) {
		super();
		this.context = context;
	}
	
	public OnButtonClickListener getOnButtonClickListener() {
		return onButtonClickListener;
	}

	public void setOnButtonClickListener(
			OnButtonClickListener onButtonClickListener) {
		this.onButtonClickListener = onButtonClickListener;
	}

	public ShoppingCartActivity getShoppingCartActivity() {
		return shoppingCartActivity;
	}

	public void setShoppingCartActivity(ShoppingCartActivity shoppingCartActivity) {
		this.shoppingCartActivity = shoppingCartActivity;
	}

	public List<ProductOrder> getProductList() {
		return productList;
	}



	public void setProductList(List<ProductOrder> productList) {
		this.productList = productList;
	}



	@Override
	public int getCount() {
		return productList.size();
	}

	@Override
	public Object getItem(int position) {
		return productList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	/**
	 * Holder of the row bound most recently; reassigned on every getView call.
	 */
	ViewHolder holder;
	
	/**
	 * Reuses a recycled SlideView when one is given; otherwise it inflates the item layout into a
	 * new SlideView and stores a ViewHolder built from it as the tag.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		// 包含内容布局和删除按钮布局  
		SlideView slideView = (SlideView) convertView;  
        if (slideView == null) {  
            View itemView = View.inflate(context, R.layout.list_item, null);  
            slideView = new SlideView(context);  
            slideView.setContentView(itemView);  
            holder = new ViewHolder(slideView);  
            slideView.setOnSlideListener(shoppingCartActivity);
            slideView.setTag(holder);  
        } else {  
            holder = (ViewHolder)slideView.getTag();  
        }
		
		 if (productList != null) {
			 final ProductOrder product = productList.get(position);
			 if (product != null) {
				 // The product keeps a reference to the row view currently showing it, and
				 // shrink() is called on that view on every bind.
				 product.slideView = slideView;
				 product.slideView.shrink();
			 
			 // Picasso loads the product image, resized to 100 by 100 pixels, into the row's image
			 // view.
			 Picasso.with(context).load(product.prodimage).resize(100, 100).into(holder.imv);
			 // The old listener is removed before setChecked; otherwise, restoring this product's
			 // state would fire the listener left over from the row's previous product.
			 holder.cb_shopping_cart.setOnCheckedChangeListener(null);
				holder.cb_shopping_cart.setChecked(product.isChecked);
				holder.tv_product_name.setText(product.prodname);
				holder.tv_product_price.setText(String.valueOf(product.sellprice));
				holder.tv_number.setText(String.valueOf(product.quantity));
				holder.tv_total_price.setText(StringUtil.get2BitsDoubleValue(product.totalprice));
				
				// A user toggle copies the new state into the product before the listener is told.
				holder.cb_shopping_cart.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						product.isChecked = isChecked;
						if (onButtonClickListener != null) {
							onButtonClickListener.onCheckboxSelected(product, position);
						}
					}
				});
				
				// Add is ignored while no listener is set. Otherwise quantity goes up and
				// totalprice is recomputed as quantity * sellprice, so at sellprice 12.5 a
				// quantity of 2 becomes 3 and the total becomes 37.5. The list is then redrawn,
				// and onCheckboxSelected and onAddButtonClick are called with the new quantity.
				holder.btn_add.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (onButtonClickListener != null) {
							product.quantity++;
							holder.tv_number.setText(String.valueOf(product.quantity));
							product.totalprice = product.quantity * product.sellprice;
							holder.tv_total_price.setText(StringUtil.get2BitsDoubleValue(product.totalprice));
							notifyDataSetChanged();
							onButtonClickListener.onCheckboxSelected(product, position);
							onButtonClickListener.onAddButtonClick(product, position, product.quantity);
						}
					}
				});
				
				// btn_plus lowers the quantity only while it is above 1, so it never drops below
				// 1; at 12.5, a quantity of 3 becomes 2 with a total of 25.0. It uses the same
				// redraw and callback order as add, ending with onPlusButtonClick.
				holder.btn_plus.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (onButtonClickListener != null && product.quantity > 1) {
							product.quantity--;
							holder.tv_number.setText(String.valueOf(product.quantity));
							product.totalprice = product.quantity * product.sellprice;
							holder.tv_total_price.setText(StringUtil.get2BitsDoubleValue(product.totalprice));
							notifyDataSetChanged();
							onButtonClickListener.onCheckboxSelected(product, position);
							onButtonClickListener.onPlusButtonClick(product, position, product.quantity);
						}
					}
				});
				// The delete area only reports the product and its position; removing the item
				// from the list is left to the listener.
				holder.deleteHolder.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (onButtonClickListener != null) {
							onButtonClickListener.onDeleteButtonClick(product, position);
						}
					}
				});
				// Tapping the row flips isChecked, reports the change, and redraws the list so the
				// checkbox shows the new state.
				holder.rl_shopping_cart.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						
						if (product.isChecked) {
							product.isChecked = false;
						} else  {
							product.isChecked = true;
						}
						if (onButtonClickListener != null) {
							 onButtonClickListener.onCheckboxSelected(product, position);
						}
						notifyDataSetChanged(); 
					}
				});
				// The spec text is cleared when absent so a recycled row does not keep the
				// previous product's spec.
				if(product.specname!=null) {
					holder.tv_spec_name.setText(product.specname);
				} else {
					holder.tv_spec_name.setText("");
				}
			 }
		 }
		return slideView;
	}
	
	/**
	 * Callbacks for row actions; the quantity arguments carry the value after the change.
	 */
	public interface OnButtonClickListener {
		void onDeleteButtonClick(ProductOrder product,int position);
		void onPlusButtonClick(ProductOrder product,int position,int quantity);
		void onAddButtonClick(ProductOrder product,int position,int quantity);
		void onCheckboxSelected(ProductOrder product,int position);
	}
	/**
	 * Looks up the row's child views once in the given view; deleteHolder is the area with the id
	 * holder.
	 */
	class ViewHolder {
		public CheckBox cb_shopping_cart;
		public ViewGroup deleteHolder;
		TextView tv_product_name,tv_product_price,tv_number,tv_total_price;
		Button btn_plus,btn_add;
		RelativeLayout rl_shopping_cart;
		
		CustomImageView imv;
		TextView tv_spec_name;
		ViewHolder(View view) {
			cb_shopping_cart = (CheckBox) view.findViewById(R.id.cb_shopping_cart);
			deleteHolder = (ViewGroup) view.findViewById(R.id.holder);  
			tv_product_name=(TextView) view.findViewById(R.id.tv_product_name);
			tv_product_price=(TextView) view.findViewById(R.id.tv_product_price);
			tv_number=(TextView) view.findViewById(R.id.tv_number);
			tv_total_price=(TextView) view.findViewById(R.id.tv_total_price);
			btn_plus=(Button) view.findViewById(R.id.btn_plus);
			btn_add=(Button) view.findViewById(R.id.btn_add);
			rl_shopping_cart=(RelativeLayout) view.findViewById(R.id.rl_shopping_cart);
			imv=(CustomImageView) view.findViewById(R.id.nwiv_icon);
			tv_spec_name=(TextView) view.findViewById(R.id.tv_spec_name);
		}
	}

}

/*
 * Backs the product list on the shop home screen. getView fills a recycled row with each Product's
 * picture, name and prices, and decides whether the add-to-cart button and the spec button are
 * shown. Tapping add-to-cart sends a logged-out user to LoginActivity. Otherwise it flies a small
 * image from the button toward the activity's cart-count view through downAnim, then calls
 * addToCard on the activity. Tapping the spec button opens the activity's spec dialog for that
 * position. setProductList must be called before the list is drawn, because getCount reads
 * productList directly.
 */
package com.brameria.mall.newfuncition.shop.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brameria.mall.R;
import com.brameria.mall.application.SoftApplication;
import com.brameria.mall.login.activity.LoginActivity;
import com.brameria.mall.neighborhoodshops.bean.Product;
import com.brameria.mall.newfuncition.shop.activity.BusinessHomeActivity;
import com.brameria.mall.util.CustomImageView;
import com.brameria.mall.util.StringUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ProductItemAdapter extends BaseAdapter {
	private Context context;
	List<Product> productList;
	private BusinessHomeActivity activity;
	/**
	 * getView reassigns this shared holder for each row it binds, so it is only valid during that
	 * call; the click listeners capture product and position instead.
	 */
	private ViewHolder holder;
	private ImageView buyImg;// 加入购物车动画的图片
	/**
	 * downAnim replaces this with a fresh overlay on each call, so it only refers to the most
	 * recent animation layer.
	 */
	private ViewGroup anim_mask_layout;
	/**
	 * The same array is reused on every click: getLocationInWindow overwrites it with the
	 * cart-count view's window position before each animation.
	 */
	private int[] end_location = new int[2];
	private boolean isNetWork = false;

	public ProductItemAdapter(Context context, BusinessHomeActivity activity) {
		this.context = context;
		this.activity = activity;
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
		// Returns the position itself as an Integer, not the Product at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The Product is read before the row is bound so that both click listeners capture this
		// row's product rather than a field that changes.
		final Product product = productList.get(position);
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.new_business_item_prod, null);
			holder = new ViewHolder();
			holder.iv_hot = (ImageView) convertView.findViewById(R.id.iv_hot_1);
			holder.nv_pic = (CustomImageView) convertView.findViewById(R.id.nv_pic);
			holder.tv_goods_name = (TextView) convertView.findViewById(R.id.tv_goods_name);
			holder.tv_active_price = (TextView) convertView.findViewById(R.id.tv_active_price);
			holder.tv_orig_price = (TextView) convertView.findViewById(R.id.tv_orig_price);
			holder.tv_shop_car = (TextView) convertView.findViewById(R.id.tv_img_shopcar);
			holder.tv_img_guige = (TextView) convertView.findViewById(R.id.tv_img_guige);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (product != null) {
			Picasso.with(context).load(product.imagepath).resize(100, 100).into(holder.nv_pic);
			holder.tv_goods_name.setText(product.prodname);

			// Both buttons are hidden when isservice is null or is anything other than "0". For
			// "0", an activity product shows the cart button only when limitquantity is -1 or
			// buytype is "2", and a non-activity product always shows it. For example, isactivity
			// true, limitquantity 5 and buytype "1" hide the cart.
			if (product.isservice == null) {
				holder.tv_shop_car.setVisibility(View.GONE);
				holder.tv_img_guige.setVisibility(View.GONE);
			} else {
				if (product.isservice.equals("0")) {
					if (product.isactivity) {
						holder.tv_shop_car.setVisibility(View.VISIBLE);
						if (product.limitquantity == -1) {
							holder.tv_shop_car.setVisibility(View.VISIBLE);
						} else {
							if (product.buytype.equals("2")) {
								holder.tv_shop_car.setVisibility(View.VISIBLE);
							} else {
								holder.tv_shop_car.setVisibility(View.GONE);
							}
						}
					} else {
						holder.tv_shop_car.setVisibility(View.VISIBLE);
					}
					// This check runs after the cart rules and overrides them: any non-empty
					// speclist hides the cart button and shows the spec button instead.
					if (product.speclist != null && product.speclist.size() > 0) {
						holder.tv_shop_car.setVisibility(View.GONE);
						holder.tv_img_guige.setVisibility(View.VISIBLE);
					} else {
						holder.tv_img_guige.setVisibility(View.GONE);
					}
				} else {
					holder.tv_shop_car.setVisibility(View.GONE);
					holder.tv_img_guige.setVisibility(View.GONE);
				}
			}

			// The listener is set again on every bind, so a recycled button always acts on the
			// current position.
			holder.tv_shop_car.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!SoftApplication.softApplication.isLogin()) {
						context.startActivity(new Intent(context, LoginActivity.class));
					} else {
						activity.getTv_shopcar_amount().getLocationInWindow(end_location);
						int[] start_location = new int[2];
						v.getLocationInWindow(start_location);
						buyImg = new ImageView(context);
						buyImg.setLayoutParams(new ViewGroup.LayoutParams(20, 20));// 设置buyImg图片大小
						buyImg.setImageResource(R.drawable.shuliang1);
						// When the cart view reports x = 0, the target falls back to x = 80 and is
						// raised by 10 pixels.
						if (end_location[0] == 0) {
							end_location[0] = 80;
							end_location[1] = end_location[1] - 10;
						}
						// The animation starts before the cart call. addToCard gets the product
						// number, then activityprice for activity products or sellprice otherwise,
						// then two empty strings.
						downAnim(buyImg, start_location, end_location);

						((BusinessHomeActivity) activity).addToCard(productList.get(position).prodnum,
								productList.get(position).isactivity ? productList.get(position).activityprice : productList.get(position).sellprice, "", "");
					}

				}
			});

			// 价格显示
			if (product.isactivity) {
				// Activity products show the hot icon and activityprice. Both branches show
				// valueprice struck through. setFlags replaces all paint flags with strike-through
				// plus anti-alias.
				holder.iv_hot.setVisibility(View.VISIBLE);
				holder.tv_active_price.setVisibility(View.VISIBLE);
				holder.tv_active_price.setText("￥" + StringUtil.get2BitsDoubleValue(product.activityprice));
				holder.tv_orig_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
				holder.tv_orig_price.setText("￥" + StringUtil.get2BitsDoubleValue(product.valueprice));
			} else {
				holder.iv_hot.setVisibility(View.GONE);
				holder.tv_active_price.setVisibility(View.VISIBLE);
				holder.tv_active_price.setText("￥" + StringUtil.get2BitsDoubleValue(product.sellprice));
				holder.tv_orig_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
				holder.tv_orig_price.setText("￥" + StringUtil.get2BitsDoubleValue(product.valueprice));
			}

			// The casted context must be a BusinessHomeActivity for showSpecDialog to be reached.
			holder.tv_img_guige.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!SoftApplication.softApplication.isLogin()) {
						context.startActivity(new Intent(context, LoginActivity.class));
					} else {
						if (product.speclist != null && product.speclist.size() > 0) {
							((BusinessHomeActivity) context).showSpecDialog(position);
						}
					}
				}
			});
		}
		return convertView;
	}

	/**
	 * Adds a full-screen, transparent LinearLayout on top of the activity's decor view, so the
	 * flying image can move anywhere in the window. The layout gets the id Integer.MAX_VALUE.
	 */
	private ViewGroup createAnimLayout() {
		ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView();
		LinearLayout animLayout = new LinearLayout(context);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		animLayout.setLayoutParams(lp);
		animLayout.setId(Integer.MAX_VALUE);
		animLayout.setBackgroundResource(android.R.color.transparent);
		rootView.addView(animLayout);
		return animLayout;
	}

	/**
	 * 初始化添加view
	 * */
	private View addViewToAnimLayout(final ViewGroup vg, final View view, int[] location) {
		// Places the view at the start location by using left and top margins, so that it first
		// appears over the tapped button.
		int x = location[0];
		int y = location[1];
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = x;
		lp.topMargin = y;
		view.setLayoutParams(lp);

		return view;
	}

	/**
	 * 动画的实现过程
	 * */

	public void downAnim(final View v, int[] start_location, int[] end_location) {
		anim_mask_layout = null;
		anim_mask_layout = createAnimLayout();
		anim_mask_layout.addView(v);// 把动画小球添加到动画层
		final View view = addViewToAnimLayout(anim_mask_layout, v, start_location);
		// The offsets are relative to the start point. For example, a start of (600,900) and an
		// end of (80,1200) give endX -520 and endY 300.
		int endX = end_location[0] - start_location[0];
		int endY = end_location[1] - start_location[1];
		TranslateAnimation translateAnimationX = new TranslateAnimation(0, endX, 0, 0);
		translateAnimationX.setInterpolator(new AccelerateInterpolator());
		translateAnimationX.setRepeatCount(0);// 动画重复执行的次数
		translateAnimationX.setFillAfter(true);

		TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0, 0, endY);
		// The X motion accelerates, while the Y motion first pulls back and then overshoots
		// forward with tension 3. Together they trace an arc instead of a straight line.
		translateAnimationY.setInterpolator(new AnticipateInterpolator(3.0f));
		translateAnimationY.setRepeatCount(0);// 动画重复执行的次数
		translateAnimationX.setFillAfter(true);

		// Passing false keeps each child's own interpolator. The 400 ms duration applies to both
		// translations.
		AnimationSet set = new AnimationSet(false);
		set.setFillAfter(false);
		set.addAnimation(translateAnimationY);
		set.addAnimation(translateAnimationX);
		set.setDuration(400);// 动画的执行时间
		view.startAnimation(set);
		// 动画监听事件
		set.setAnimationListener(new Animation.AnimationListener() {
			// 动画的开始
			@Override
			public void onAnimationStart(Animation animation) {
				v.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			// 动画的结束
			@Override
			public void onAnimationEnd(Animation animation) {
				// Hiding the image at the end leaves no visible trace once the set finishes, since
				// the set does not fill after.
				v.setVisibility(View.GONE);
			}
		});

	}

	private class ViewHolder {
		CustomImageView nv_pic;
		TextView tv_shop_car;
		TextView tv_goods_name;
		TextView tv_active_price;
		TextView tv_orig_price;
		TextView tv_img_guige;
		ImageView iv_hot;
	}
}

/*
 * Shows product reviews. Each row gets the reviewer name, the time, the text and a star rating,
 * plus up to eight photo thumbnails. The thumbnails are squared at a quarter of (screenWidth -
 * 40). Tapping a thumbnail opens ImageShowActivity with the review's whole image list and the
 * 1-based number of the tapped photo. setReviewList must supply the list before the adapter is
 * used, because getCount, getItem and getView read it directly.
 */
package com.brameria.mall.newfuncition.shop.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.brameria.mall.R;
import com.brameria.mall.framework.cacheimage.NetWorkImageView;
import com.brameria.mall.newfuncition.shop.bean.ProductReview;
import com.brameria.mall.newfuncition.util.activity.ImageShowActivity;

import java.util.List;

public class ReviewAdapter extends BaseAdapter {
	private List<ProductReview> reviewList;
	private Context context;
	private ViewHolder holder;
	/**
	 * Only used to size the thumbnails.
	 */
	private int screenWidth;

	public ReviewAdapter(Context context, int screenWidth) {
		this.context = context;
		this.screenWidth = screenWidth;
	}

	@Override
	public int getCount() {
		return reviewList.size();
	}

	@Override
	public Object getItem(int position) {
		return reviewList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports the same id of 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Declared final so that every thumbnail click listener captures this row's review.
		final ProductReview review;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.new_product_review, null);
			holder = new ViewHolder();
			holder.tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			holder.rb_star = (RatingBar) convertView.findViewById(R.id.rb_star);
			holder.layout_list2 = convertView.findViewById(R.id.ll_image_list2);
			holder.img1 = (NetWorkImageView) convertView.findViewById(R.id.reveiw_pic_1);
			holder.img2 = (NetWorkImageView) convertView.findViewById(R.id.reveiw_pic_2);
			holder.img3 = (NetWorkImageView) convertView.findViewById(R.id.reveiw_pic_3);
			holder.img4 = (NetWorkImageView) convertView.findViewById(R.id.reveiw_pic_4);
			holder.img5 = (NetWorkImageView) convertView.findViewById(R.id.reveiw_pic_5);
			holder.img6 = (NetWorkImageView) convertView.findViewById(R.id.reveiw_pic_6);
			holder.img7 = (NetWorkImageView) convertView.findViewById(R.id.reveiw_pic_7);
			holder.img8 = (NetWorkImageView) convertView.findViewById(R.id.reveiw_pic_8);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		review = reviewList.get(position);
		holder.tv_phone.setText(review.username);
		holder.tv_time.setText(review.reviewtime);
		holder.tv_content.setText(review.content);
		// The rating is set from level's int value, so any fractional part is dropped.
		holder.rb_star.setRating(review.level.intValue());
		// Every thumbnail and the second image row are hidden first, so a recycled row never keeps
		// the previous review's photos.
		holder.img1.setVisibility(View.GONE);
		holder.img2.setVisibility(View.GONE);
		holder.img3.setVisibility(View.GONE);
		holder.img4.setVisibility(View.GONE);
		holder.img5.setVisibility(View.GONE);
		holder.img6.setVisibility(View.GONE);
		holder.img7.setVisibility(View.GONE);
		holder.img8.setVisibility(View.GONE);
		holder.layout_list2.setVisibility(View.GONE);
		// imglist must be non-null. Only the first 8 photos are shown.
		if (review.imglist.size() > 0) {
			// A single params object, taken from img1, is resized and applied to every shown
			// thumbnail. For example, a screenWidth of 1080 gives (1080 - 40) / 4 = 260 pixels
			// square.
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.img1.getLayoutParams();
			lp.height = lp.width = (screenWidth - 40) / 4;

			// 从最后一张图片开始依次向前显示（有意贯穿）
			switch (Math.min(review.imglist.size(), 8)) {
			case 8:
				holder.img8.setLayoutParams(lp);
				holder.img8.loadBitmap(review.imglist.get(7), R.drawable.nopic, false);
				holder.img8.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent it = new Intent(context, ImageShowActivity.class);
						it.putExtra("images", review.getImglist());
						// currentImage is 1-based and matches the thumbnail's slot, not the list
						// index.
						it.putExtra("currentImage", 8);
						context.startActivity(it);
					}
				});
				holder.img8.setVisibility(View.VISIBLE);
			case 7:
				holder.img7.setLayoutParams(lp);
				holder.img7.loadBitmap(review.imglist.get(6), R.drawable.nopic, false);
				holder.img7.setVisibility(View.VISIBLE);
				holder.img7.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent it = new Intent(context, ImageShowActivity.class);
						it.putExtra("images", review.getImglist());
						it.putExtra("currentImage", 7);
						context.startActivity(it);
					}
				});
			case 6:
				holder.img6.setLayoutParams(lp);
				holder.img6.loadBitmap(review.imglist.get(5), R.drawable.nopic, false);
				holder.img6.setVisibility(View.VISIBLE);
				holder.img6.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent it = new Intent(context, ImageShowActivity.class);
						it.putExtra("images", review.getImglist());
						it.putExtra("currentImage", 6);
						context.startActivity(it);
					}
				});
			case 5:
				holder.img5.setLayoutParams(lp);
				holder.img5.loadBitmap(review.imglist.get(4), R.drawable.nopic, false);
				holder.img5.setVisibility(View.VISIBLE);
				// The second image row becomes visible only when five or more photos exist,
				// because only case 5 and the cases above it reach this line.
				holder.layout_list2.setVisibility(View.VISIBLE);
				holder.img5.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent it = new Intent(context, ImageShowActivity.class);
						it.putExtra("images", review.getImglist());
						it.putExtra("currentImage", 5);
						context.startActivity(it);
					}
				});
			case 4:
				holder.img4.setLayoutParams(lp);
				holder.img4.loadBitmap(review.imglist.get(3), R.drawable.nopic, false);
				holder.img4.setVisibility(View.VISIBLE);
				holder.img4.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent it = new Intent(context, ImageShowActivity.class);
						it.putExtra("images", review.getImglist());
						it.putExtra("currentImage", 4);
						context.startActivity(it);
					}
				});
			case 3:
				holder.img3.setLayoutParams(lp);
				holder.img3.loadBitmap(review.imglist.get(2), R.drawable.nopic, false);
				holder.img3.setVisibility(View.VISIBLE);
				holder.img3.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent it = new Intent(context, ImageShowActivity.class);
						it.putExtra("images", review.getImglist());
						it.putExtra("currentImage", 3);
						context.startActivity(it);
					}
				});
			case 2:
				holder.img2.setLayoutParams(lp);
				holder.img2.loadBitmap(review.imglist.get(1), R.drawable.nopic, false);
				holder.img2.setVisibility(View.VISIBLE);
				holder.img2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent it = new Intent(context, ImageShowActivity.class);
						it.putExtra("images", review.getImglist());
						it.putExtra("currentImage", 2);
						context.startActivity(it);
					}
				});
			case 1:
				holder.img1.setLayoutParams(lp);
				holder.img1.loadBitmap(review.imglist.get(0), R.drawable.nopic, false);
				holder.img1.setVisibility(View.VISIBLE);
				// Reached for every non-empty list, so the first photo is always bound and
				// clickable.
				holder.img1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent it = new Intent(context, ImageShowActivity.class);
						it.putExtra("images", review.getImglist());
						it.putExtra("currentImage", 1);
						context.startActivity(it);
					}
				});
			}
		}
		return convertView;
	}

	class ViewHolder {
		NetWorkImageView img1;
		NetWorkImageView img2;
		NetWorkImageView img3;
		NetWorkImageView img4;
		NetWorkImageView img5;
		NetWorkImageView img6;
		NetWorkImageView img7;
		NetWorkImageView img8;
		View layout_list2;
		TextView tv_phone;
		TextView tv_time;
		TextView tv_content;
		RatingBar rb_star;
		GridView gridView;
	}

	public List<ProductReview> getReviewList() {
		return reviewList;
	}

	/**
	 * Replaces the list reference the adapter reads from.
	 */
	public void setReviewList(List<ProductReview> reviewList) {
		this.reviewList = reviewList;
	}
}

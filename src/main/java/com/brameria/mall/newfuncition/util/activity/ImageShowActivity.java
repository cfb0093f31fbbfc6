/*
 * Full-screen viewer that reads an array of image URLs and a 1-based start number from the intent,
 * pages through the images in a ViewPager and keeps a "current/total" label in step.
 * dealLogicBeforeInitView turns missing input into an empty array and a valid 0-based index.
 * initView finds the views, and dealLogicAfterInitView attaches the adapter, or finishes at once
 * when there are no images. Tapping any image closes the screen.
 */
package com.brameria.mall.newfuncition.util.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brameria.mall.R;
import com.brameria.mall.framework.activity.BaseActivity;
import com.squareup.picasso.Picasso;

/**
 * 看大图: 左右滑动浏览多张图片, 点击图片关闭。
 * 参数: "images" 图片地址数组, "currentImage" 先显示第几张(从1开始)。
 */
public class ImageShowActivity extends BaseActivity {

	private ViewPager vp;
	private TextView tv_img_index;
	private String[] images;
	/** 当前显示的下标(从0开始) */
	private int currentIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		isAllowFullScreen = true;
		super.onCreate(savedInstanceState);
	}

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_img_show);
	}

	@Override
	public void dealLogicBeforeInitView() {
		images = getIntent().getStringArrayExtra("images");
		if (images == null) {
			images = new String[0];
		}
		// The extra is 1-based: currentImage 3 gives index 2; a missing extra defaults to 1 and
		// gives 0; with 5 images a value of 0 or 9 falls outside 0 to 4 and is reset to 0.
		currentIndex = getIntent().getIntExtra("currentImage", 1) - 1;
		if (currentIndex < 0 || currentIndex >= images.length) {
			currentIndex = 0;
		}
	}

	@Override
	public void initView() {
		vp = (ViewPager) findViewById(R.id.vp);
		tv_img_index = (TextView) findViewById(R.id.tv_img_index);
	}

	@Override
	public void dealLogicAfterInitView() {
		// An empty array would give a pager with no pages and a "1/0" label, so the screen closes
		// instead.
		if (images.length == 0) {
			finish();
			return;
		}
		vp.setAdapter(new ImagePagerAdapter());
		vp.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				currentIndex = position;
				showIndex();
			}
		});
		vp.setCurrentItem(currentIndex);
		// The label is filled directly so it is correct even when no page change is reported for
		// the starting page.
		showIndex();
	}

	private void showIndex() {
		// For example index 1 of 4 images shows "2/4".
		tv_img_index.setText((currentIndex + 1) + "/" + images.length);
	}

	@Override
	public void onClickEvent(View v) {
		// 点图片关闭
		finish();
	}

	private class ImagePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return images.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView imageView = new ImageView(ImageShowActivity.this);
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			// Every image uses the activity as its click listener, and onClickEvent finishes the
			// screen for any view.
			imageView.setOnClickListener(ImageShowActivity.this);
			String url = images[position];
			// A null or blank URL shows the nopic picture without starting a Picasso request;
			// loaded URLs use the same picture while loading and on error.
			if (url == null || url.trim().length() == 0) {
				imageView.setImageResource(R.drawable.nopic);
			} else {
				Picasso.with(ImageShowActivity.this).load(url).placeholder(R.drawable.nopic).error(R.drawable.nopic)
						.into(imageView);
			}
			container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}

}

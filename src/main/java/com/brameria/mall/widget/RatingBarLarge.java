/*
 * Wraps a RatingBar, choosing a large layout when the screen is wider than 800 pixels and a small
 * one otherwise. It sets the bar's height from a dp value and makes it editable. The public
 * methods pass through to that inner bar, with ratings handled as whole numbers.
 */
package com.brameria.mall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import com.brameria.mall.R;

/**
 * 自定义RatingBar 解决不同屏幕分辨率
 * 
 */
public class RatingBarLarge extends LinearLayout {

	private RatingBar ratingBar;

	public RatingBarLarge(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	/**
	 * 初始化ratingBar 根据不同屏幕分辨率设置相应view
	 * 
	 * @param context
	 */
	private void initView(Context context) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// 屏幕宽度大于800像素 使用大控件
		if (context.getResources().getDisplayMetrics().widthPixels > 800) {
			View view = LayoutInflater.from(context).inflate(R.layout.view_myratingbar_large, null);
			ratingBar = (RatingBar) view.findViewById(R.id.myRatingBar);
			// The cast needs the bar's parent in the inflated layout to be a LinearLayout, or it
			// throws ClassCastException.
			LayoutParams linearParams = (LayoutParams) ratingBar.getLayoutParams();
			// Converts 45 dp to pixels with rounding; at density 2.0 this is 90 + 0.5, truncated
			// to 90.
			linearParams.height = (int) (45 * scale + 0.5f);
			ratingBar.setLayoutParams(linearParams);
			ratingBar.setIsIndicator(false);// 默认可以修改星级
			addView(view);
		} else {// 其他情况 使用小控件
			View view = LayoutInflater.from(context).inflate(R.layout.view_myratingbar_small, null);
			ratingBar = (RatingBar) view.findViewById(R.id.myRatingBarSmall);
			LayoutParams linearParams = (LayoutParams) ratingBar.getLayoutParams();
			// Same conversion for 15 dp; at density 1.5 this is 22.5 + 0.5 = 23.
			linearParams.height = (int) (15 * scale + 0.5f);
			ratingBar.setLayoutParams(linearParams);
			ratingBar.setIsIndicator(false);
			addView(view);
		}
	}

	/**
	 * 设置ratingBar监听
	 * 
	 * @param listener
	 */
	public void setOnRatingBarChangeListener(RatingBar.OnRatingBarChangeListener listener) {
		ratingBar.setOnRatingBarChangeListener(listener);
	}

	/**
	 * 设置星级
	 * 
	 * @param num
	 */
	public void setRating(int num) {
		// Takes an int, so only whole stars can be set here.
		ratingBar.setRating(num);
	}

	/**
	 * 获取星级
	 * 
	 * @return int
	 */
	public int getRating() {
		// The cast truncates, so a rating of 3.5 is returned as 3.
		return (int) ratingBar.getRating();
	}

	/**
	 * 设置是否可以改变星级
	 * 
	 * @param isIndicator
	 */
	public void setIsIndicator(boolean isIndicator) {
		ratingBar.setIsIndicator(isIndicator);
	}

}

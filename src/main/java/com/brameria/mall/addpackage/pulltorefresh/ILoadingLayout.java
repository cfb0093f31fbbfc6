package com.brameria.mall.addpackage.pulltorefresh;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * Setters for the texts and image of a pull-to-refresh loading layout. Each label belongs to one
 * state: pulling, release, refreshing or last updated.
 */
public interface ILoadingLayout {

	/**
	 * 上拉或下来时改变标题
	 * 
	 * @param pullLabel
	 *            拉动
	 */
	public void setPullLabel(CharSequence pullLabel);

	/**
	 * 正在刷新时改变标题
	 * 
	 * @param refreshingLabel
	 *            正在刷新
	 */
	public void setRefreshingLabel(CharSequence refreshingLabel);

	/**
	 * 释放时改变标题
	 * 
	 * @param releaseLabel
	 *            释放刷新
	 */
	public void setReleaseLabel(CharSequence releaseLabel);

	/**
	 * 上次更新时改变标题
	 * 
	 * @param lastUpdatedLabel
	 *            上次更新
	 */
	public void setLastUpdatedLabel(CharSequence lastUpdatedLabel);

	/**
	 * 为加载布局设置自定义字体
	 * 
	 * @param tf
	 *            字体
	 */
	public void setTextTypeface(Typeface tf);

	/**
	 * 为加载布局设置自定义可绘制
	 * 
	 * @param imageDrawable
	 *            可绘制对象
	 */
	public void setLoadingDrawable(Drawable imageDrawable);
}

/*
 * Reads the screen width and converts dp to px from the current display metrics.
 */
package com.brameria.mall.util;

import android.content.Context;

/**
 * 屏幕尺寸和单位换算
 */
public class DensityUtil {

	/**
	 * 屏幕宽度(px)
	 */
	public static int getWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/**
	 * dip 转 px
	 */
	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 rounds the result: 3dp at density 1.5 gives 5px, not 4.
		return (int) (dpValue * scale + 0.5f);
	}
}

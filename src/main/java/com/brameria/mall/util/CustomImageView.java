/*
 * Adds nothing to NetWorkImageView: each of the three constructors forwards its arguments to the
 * matching parent constructor, so the view behaves exactly like its parent.
 */
package com.brameria.mall.util;

import android.content.Context;
import android.util.AttributeSet;

import com.brameria.mall.framework.cacheimage.NetWorkImageView;

/**
 * 列表里的商品图片, 由 Picasso 加载 (商家行布局与关注列表共用, 也可当 NetWorkImageView 用)
 */
public class CustomImageView extends NetWorkImageView {

	public CustomImageView(Context context) {
		super(context);
	}

	public CustomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}

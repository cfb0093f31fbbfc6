/*
 * An image view that loads a remote picture with Picasso. It shows a fallback drawable while
 * loading, when loading fails, or when there is no address. The two-argument loadBitmap keeps
 * Picasso's memory cache on. The three-argument form can skip the cache entirely, so the bitmap is
 * neither looked up in memory nor kept there.
 */
package com.brameria.mall.framework.cacheimage;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/**
 * 网络图片控件, 交给 Picasso 加载
 */
public class NetWorkImageView extends ImageView {

	public NetWorkImageView(Context context) {
		super(context);
	}

	public NetWorkImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NetWorkImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 加载图片, 放入内存缓存
	 */
	public void loadBitmap(String url, int defaultResId) {
		loadBitmap(url, defaultResId, true);
	}

	/**
	 * 加载图片
	 * 
	 * @param url
	 *            图片地址, 为空时显示默认图
	 * @param defaultResId
	 *            加载中和失败时的默认图
	 * @param isCache
	 *            是否放入内存缓存 (评论小图传 false)
	 */
	public void loadBitmap(String url, int defaultResId, boolean isCache) {
		Picasso picasso = Picasso.with(getContext());
		// A url made only of spaces, such as "  ", counts as empty. Any pending Picasso request
		// for this view is cancelled first, so an earlier, slower load cannot later replace the
		// default image.
		if (TextUtils.isEmpty(url) || TextUtils.isEmpty(url.trim())) {
			picasso.cancelRequest(this);
			setImageResource(defaultResId);
			return;
		}
		RequestCreator creator = picasso.load(url.trim());
		// Zero skips both the placeholder and the error drawable, so Picasso gets no resource to
		// show while loading or on failure.
		if (defaultResId != 0) {
			creator.placeholder(defaultResId).error(defaultResId);
		}
		if (!isCache) {
			// NO_CACHE skips the memory lookup, and NO_STORE keeps the decoded bitmap out of
			// memory afterwards.
			creator.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE);
		}
		creator.into(this);
	}
}

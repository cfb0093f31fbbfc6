// Stand-in for the xUtils 2 library (not served by any registry): BitmapUtils, which loads images
// into views; here it hands each load on to Picasso 2.5.2.
package com.lidroid.xutils;

import android.content.Context;
import android.net.http.HttpResponseCache;
import android.widget.ImageView;

import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.IOException;

/**
 * The configDefault* images apply to the displays that follow the call, as in xUtils.
 * All instances share one Picasso with its own memory cache, so clearCache can empty it.
 */
public class BitmapUtils {
	private static Picasso picasso;
	private static LruCache memoryCache;

	private int loadingImage;
	private int failedImage;

	public BitmapUtils(Context context) {
		synchronized (BitmapUtils.class) {
			if (picasso == null) {
				Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
				memoryCache = new LruCache(app);
				picasso = new Picasso.Builder(app).memoryCache(memoryCache).build();
			}
		}
	}

	/** Loads uri into the view; a null or empty uri shows the load-failed image. */
	public void display(ImageView container, String uri) {
		if (container == null) {
			return;
		}
		if (uri == null || uri.trim().length() == 0) {
			picasso.cancelRequest(container);
			if (failedImage != 0) {
				container.setImageResource(failedImage);
			} else {
				container.setImageDrawable(null);
			}
			return;
		}
		RequestCreator rc = picasso.load(uri.trim());
		if (loadingImage != 0) {
			rc.placeholder(loadingImage);
		}
		if (failedImage != 0) {
			rc.error(failedImage);
		}
		rc.into(container);
	}

	public BitmapUtils configDefaultLoadingImage(int resId) {
		loadingImage = resId;
		return this;
	}

	public BitmapUtils configDefaultLoadFailedImage(int resId) {
		failedImage = resId;
		return this;
	}

	/** Empties the memory cache. */
	public void clearCache() {
		memoryCache.clear();
	}

	/** Writes out the HTTP disk cache when one is installed. */
	public void flushCache() {
		HttpResponseCache cache = HttpResponseCache.getInstalled();
		if (cache != null) {
			cache.flush();
		}
	}
}

// Stand-in for ShareSDK's OnekeyShare share dialog (vendor SDK, not served by any registry): shows
// nothing and sends nothing; show() reports a completed share to the callback, if one is set, on
// the main thread.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

public class OnekeyShare {
	private PlatformActionListener callback;

	// the share content is not used
	public void setAddress(String address) {
	}

	public void setTitle(String title) {
	}

	public void setTitleUrl(String titleUrl) {
	}

	public void setUrl(String url) {
	}

	public void setSite(String site) {
	}

	public void setSiteUrl(String siteUrl) {
	}

	public void setText(String text) {
	}

	public void setImageUrl(String imageUrl) {
	}

	public void setSilent(boolean silent) {
	}

	public void setCallback(PlatformActionListener callback) {
		this.callback = callback;
	}

	public void show(Context context) {
		final PlatformActionListener cb = callback;
		if (cb == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				cb.onComplete(new Platform() {
				}, Platform.ACTION_SHARE, new HashMap<String, Object>());
			}
		});
	}
}

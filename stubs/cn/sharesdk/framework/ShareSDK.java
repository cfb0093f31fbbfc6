// Stand-in for the ShareSDK share service (vendor SDK, not served by any registry): nothing to set up.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
	private ShareSDK() {
	}

	public static void initSDK(Context context) {
	}

	public static void stopSDK(Context context) {
	}
}

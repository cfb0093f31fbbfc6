// Stand-in for the Umeng analytics SDK (vendor SDK, not served by any registry): records nothing.
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public class MobclickAgent {
	private MobclickAgent() {
	}

	public static void onEvent(Context context, String eventId, Map<String, String> attributes) {
	}
}

package com.brameria.mall;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority;
import android.content.Context;
import android.content.Intent;
import android.view.Window;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.reflector.Accessor;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Reflector;

/**
 * Robolectric setup for the app's tab screens (MainActivity and ShopOrderActivity start their
 * pages through LocalActivityManager). Robolectric 4.18.1 swaps TabActivity, ActivityGroup and
 * TabHost for fakes that never start a tab page; these shadows give the real Android code back.
 * On SDK 35 it also cannot answer ActivityThread's SDK-sandbox check for such pages: no
 * activity of the app is a sandbox activity.
 */
public class HostShadows {

	@Implements(ActivityGroup.class)
	public static class RealActivityGroup extends ShadowActivity {
	}

	@Implements(TabActivity.class)
	public static class RealTabActivity extends RealActivityGroup {
	}

	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	/**
	 * ShadowActivity answers getParent() from its own field, which Robolectric never sets for a
	 * page started by a LocalActivityManager: the page gets its host as parent, as on a device.
	 */
	@Implements(LocalActivityManager.class)
	public static class PagesKnowTheirHost {
		@RealObject
		private LocalActivityManager realManager;

		@Implementation
		protected Window startActivity(String id, Intent intent) {
			Manager manager = Reflector.reflector(Manager.class, realManager);
			Window window = manager.startActivity(id, intent);
			Activity page = realManager.getActivity(id);
			if (page != null) {
				((ShadowActivity) Shadow.extract(page)).setParent(manager.getParent());
			}
			return window;
		}

		@ForType(LocalActivityManager.class)
		interface Manager {
			@Direct
			Window startActivity(String id, Intent intent);

			@Accessor("mParent")
			Activity getParent();
		}
	}

	@Implements(value = SdkSandboxActivityAuthority.class, isInAndroidSdk = false)
	public static class NoSandboxActivities {
		@Implementation
		protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
			return false;
		}
	}
}

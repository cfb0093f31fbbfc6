// Stand-in for the ShareSDK share service (vendor SDK, not served by any registry): the platform
// a share went to, as handed to PlatformActionListener.
package cn.sharesdk.framework;

public abstract class Platform {
	/** Action code of a share. */
	public static final int ACTION_SHARE = 9;
}

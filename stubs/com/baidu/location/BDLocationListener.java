// Stand-in for the Baidu location SDK (vendor download, not served by any registry): fix callback.
package com.baidu.location;

public interface BDLocationListener {
	/** Called on the main thread with each fix, or with a failure type when there is none. */
	void onReceiveLocation(BDLocation location);
}

// Stand-in for the Miaodou Bluetooth door SDK (vendor SDK, not served by any registry): what the
// door screen hears from MiaodouKeyAgent (on the main thread).
package com.hzblzx.miaodou.sdk.core.bluetooth;

import com.hzblzx.miaodou.sdk.core.model.MDVirtualKey;

public interface MDActionListener {
	/** A scan for door devices began. */
	void scaningDevices();

	/** A door in range fits this key. */
	void findAvaliableKey(MDVirtualKey key);

	/** action done; MiaodouKeyAgent.ACTION_OPEN_DOOR (1008) = door opened. */
	void onComplete(int action, MDVirtualKey key);

	/** action failed with errCode, e.g. MiaodouKeyAgent.ERROR_NO_DEVICE. */
	void onError(int action, int errCode);
}

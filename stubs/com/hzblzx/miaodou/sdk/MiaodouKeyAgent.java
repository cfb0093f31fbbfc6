// Stand-in for the Miaodou Bluetooth door SDK (vendor SDK, not served by any registry): no
// Bluetooth is used. A scan reports scaningDevices and then, with no door device around (the
// normal case), onError(ACTION_SCAN, ERROR_NO_DEVICE); opening reports onError(ACTION_OPEN_DOOR,
// ERROR_NO_DEVICE). A test's own call setDeviceInRangeForTest(true) puts a door in range: the scan
// then finds the first key of keyList and openDoor reports onComplete(ACTION_OPEN_DOOR, key).
// ACTION_SCAN and ERROR_NO_DEVICE are this stand-in's own values; 1008 is the one the app checks.
package com.hzblzx.miaodou.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hzblzx.miaodou.sdk.core.bluetooth.MDActionListener;
import com.hzblzx.miaodou.sdk.core.model.MDVirtualKey;

import java.util.ArrayList;
import java.util.List;

public class MiaodouKeyAgent {
	/** Action: scan for door devices. */
	public static final int ACTION_SCAN = 1001;
	/** Action: open a door. */
	public static final int ACTION_OPEN_DOOR = 1008;
	/** Error: no door device in range. */
	public static final int ERROR_NO_DEVICE = -1;
	/** How long a scan takes, ms. */
	static final long SCAN_MS = 1000;

	/** The keys the agent may use. */
	public static List<MDVirtualKey> keyList = new ArrayList<MDVirtualKey>();

	private static Handler handler;
	private static MDActionListener listener;
	private static volatile boolean deviceInRange;

	private MiaodouKeyAgent() {
	}

	// main-thread handler (made again if the main looper changed, as between test runs)
	private static synchronized Handler main() {
		if (handler == null || handler.getLooper() != Looper.getMainLooper()) {
			handler = new Handler(Looper.getMainLooper());
		}
		return handler;
	}

	public static void init(Context context) {
	}

	public static void registerBluetooth(Context context) {
	}

	/** Kept only: there is no shake-to-open here. */
	public static void setNeedSensor(boolean need) {
	}

	public static MDVirtualKey makeVirtualKey(Context context, String userId, String lockName,
			String communityId, String lockId) {
		return new MDVirtualKey(userId, lockName, communityId, lockId);
	}

	public static void setMDActionListener(MDActionListener l) {
		listener = l;
	}

	/** For tests only: true puts a door device in range. */
	public static void setDeviceInRangeForTest(boolean inRange) {
		deviceInRange = inRange;
	}

	public static void scanDevices() {
		main().post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.scaningDevices();
				}
			}
		});
		main().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (listener == null) {
					return;
				}
				List<MDVirtualKey> keys = keyList;
				if (deviceInRange && keys != null && !keys.isEmpty()) {
					listener.findAvaliableKey(keys.get(0));
				} else {
					listener.onError(ACTION_SCAN, ERROR_NO_DEVICE);
				}
			}
		}, SCAN_MS);
	}

	public static void openDoor(final MDVirtualKey key) {
		main().post(new Runnable() {
			@Override
			public void run() {
				if (listener == null) {
					return;
				}
				if (deviceInRange && key != null) {
					listener.onComplete(ACTION_OPEN_DOOR, key);
				} else {
					listener.onError(ACTION_OPEN_DOOR, ERROR_NO_DEVICE);
				}
			}
		});
	}

	/** Stops scans under way and forgets the listener. */
	public static void unregisterMiaodouAgent() {
		main().removeCallbacksAndMessages(null);
		listener = null;
	}
}

// Stand-in for the Baidu location SDK (vendor download, not served by any registry): the options
// LocationClient reads (GPS, address).
package com.baidu.location;

public class LocationClientOption {

	public enum LocationMode {
		/** GPS and network. */
		Hight_Accuracy
	}

	boolean openGps;
	boolean needAddress;

	/** Kept only: GPS (when opened) and network are both used. */
	public void setLocationMode(LocationMode mode) {
	}

	public void setOpenGps(boolean open) {
		openGps = open;
	}

	/** Kept only: the fix is given in the device's own coordinates, not shifted. */
	public void setCoorType(String coorType) {
	}

	public void setIsNeedAddress(boolean need) {
		needAddress = need;
	}

	/** Kept only: the fix's own bearing is given. */
	public void setNeedDeviceDirect(boolean need) {
	}
}

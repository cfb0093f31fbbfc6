// Stand-in for the Baidu location SDK (vendor download, not served by any registry): the options
// LocationClient reads (mode, GPS, address).
package com.baidu.location;

public class LocationClientOption {

	public enum LocationMode {
		/** GPS and network. */
		Hight_Accuracy,
		/** network only. */
		Battery_Saving,
		/** GPS only. */
		Device_Sensors
	}

	LocationMode mode = LocationMode.Hight_Accuracy;
	boolean openGps;
	boolean needAddress;
	String coorType = "gcj02";
	boolean needDirect;

	public void setLocationMode(LocationMode mode) {
		if (mode != null) {
			this.mode = mode;
		}
	}

	public void setOpenGps(boolean open) {
		openGps = open;
	}

	/** Kept only: the fix is given in the device's own coordinates, not shifted. */
	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public void setIsNeedAddress(boolean need) {
		needAddress = need;
	}

	public void setNeedDeviceDirect(boolean need) {
		needDirect = need;
	}
}

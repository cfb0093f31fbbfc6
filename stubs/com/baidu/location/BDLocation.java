// Stand-in for the Baidu location SDK (vendor download, not served by any registry): one fix, as
// LocationClient fills it from the host's LocationManager and Geocoder.
package com.baidu.location;

public class BDLocation {
	/** Fix from the GPS provider. */
	public static final int TypeGpsLocation = 61;
	/** No fix could be made (no provider, no last fix, or no permission). */
	public static final int TypeCriteriaException = 62;
	/** Fix from the network provider. */
	public static final int TypeNetWorkLocation = 161;

	int locType = TypeCriteriaException;
	double latitude;
	double longitude;
	float radius;
	float speed;
	int satelliteNumber;
	float direction = -1f;
	String time;
	String city;
	String district;
	String street;
	String addrStr;

	public int getLocType() {
		return locType;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/** Accuracy in metres. */
	public float getRadius() {
		return radius;
	}

	/** km/h. */
	public float getSpeed() {
		return speed;
	}

	public int getSatelliteNumber() {
		return satelliteNumber;
	}

	/** Bearing in degrees, -1 when unknown. */
	public float getDirection() {
		return direction;
	}

	/** "yyyy-MM-dd HH:mm:ss". */
	public String getTime() {
		return time;
	}

	/** Always 0 (operator unknown). */
	public int getOperators() {
		return 0;
	}

	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}

	public String getStreet() {
		return street;
	}

	public String getAddrStr() {
		return addrStr;
	}
}

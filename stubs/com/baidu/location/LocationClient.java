// Stand-in for the Baidu location SDK (vendor download, not served by any registry): reports the
// host's own location, i.e. android.location.LocationManager's last known fix (GPS or network),
// with city, district, street and address from android.location.Geocoder when present.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * start() and requestLocation() each post one report to the listeners on the main thread;
 * stop() drops a report not yet delivered. No fix gives locType TypeCriteriaException.
 * The coordinates are the provider's own (not shifted to Baidu's bd09ll).
 */
public class LocationClient {
	private static Geocoder geocoderForTest;

	private final Context context;
	private final Handler main = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	private final Runnable report = new Runnable() {
		@Override
		public void run() {
			if (!started) {
				return;
			}
			BDLocation loc = locate();
			for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
				l.onReceiveLocation(loc);
			}
		}
	};

	/** For tests only: the Geocoder to use (e.g. one whose shadow holds addresses); null = a new one. */
	public static void setGeocoderForTest(Geocoder geocoder) {
		geocoderForTest = geocoder;
	}

	public LocationClient(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public void registerLocationListener(BDLocationListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void setLocOption(LocationClientOption option) {
		if (option != null) {
			this.option = option;
		}
	}

	/** Starts and reports one fix. */
	public void start() {
		started = true;
		schedule();
	}

	public void stop() {
		started = false;
		main.removeCallbacks(report);
	}

	/** Reports one more fix; 0 when asked, 1 when the client is not started. */
	public int requestLocation() {
		if (!started) {
			return 1;
		}
		schedule();
		return 0;
	}

	private void schedule() {
		main.removeCallbacks(report);
		main.post(report);
	}

	private BDLocation locate() {
		BDLocation out = new BDLocation();
		Location fix = null;
		try {
			LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			if (lm != null) {
				Location gps = null;
				Location net = null;
				if (option.openGps) {
					gps = last(lm, LocationManager.GPS_PROVIDER);
				}
				net = last(lm, LocationManager.NETWORK_PROVIDER);
				// the newer of the two
				fix = gps == null ? net : (net == null || gps.getTime() >= net.getTime() ? gps : net);
			}
		} catch (SecurityException e) {
			fix = null; // no location permission
		}
		if (fix == null) {
			out.locType = BDLocation.TypeCriteriaException;
			out.time = now(System.currentTimeMillis());
			return out;
		}
		out.locType = LocationManager.GPS_PROVIDER.equals(fix.getProvider())
				? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;
		out.latitude = fix.getLatitude();
		out.longitude = fix.getLongitude();
		out.radius = fix.hasAccuracy() ? fix.getAccuracy() : 0f;
		out.speed = fix.hasSpeed() ? fix.getSpeed() * 3.6f : 0f;
		out.direction = fix.hasBearing() ? fix.getBearing() : -1f;
		out.satelliteNumber = fix.getExtras() != null ? fix.getExtras().getInt("satellites", 0) : 0;
		out.time = now(fix.getTime() > 0 ? fix.getTime() : System.currentTimeMillis());
		if (option.needAddress) {
			fillAddress(out);
		}
		return out;
	}

	private static Location last(LocationManager lm, String provider) {
		try {
			return lm.getLastKnownLocation(provider);
		} catch (IllegalArgumentException e) {
			return null; // no such provider
		}
	}

	private void fillAddress(BDLocation out) {
		Geocoder g = geocoderForTest;
		if (g == null) {
			if (!Geocoder.isPresent()) {
				return;
			}
			g = new Geocoder(context, Locale.getDefault());
		}
		try {
			List<Address> list = g.getFromLocation(out.latitude, out.longitude, 1);
			if (list == null || list.isEmpty()) {
				return;
			}
			Address a = list.get(0);
			// municipalities (北京市...) may come only as admin area
			out.city = a.getLocality() != null ? a.getLocality() : a.getAdminArea();
			out.district = a.getSubLocality();
			String street = a.getThoroughfare();
			if (street != null && a.getSubThoroughfare() != null) {
				street += a.getSubThoroughfare();
			}
			out.street = street;
			if (a.getMaxAddressLineIndex() >= 0 && a.getAddressLine(0) != null) {
				out.addrStr = a.getAddressLine(0);
			} else {
				StringBuilder sb = new StringBuilder();
				for (String p : new String[] { a.getAdminArea(), out.city, out.district, out.street }) {
					if (p != null && sb.indexOf(p) < 0) {
						sb.append(p);
					}
				}
				out.addrStr = sb.length() > 0 ? sb.toString() : null;
			}
		} catch (Exception e) {
			// no geocoder service or no network: fix without address
		}
	}

	private static String now(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
	}
}

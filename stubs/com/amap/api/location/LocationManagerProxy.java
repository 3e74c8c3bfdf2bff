/*
 * Adapts Android's LocationManager to AMapLocationListener callbacks. The provider method maps
 * "lbs" to the network provider, or to GPS when that is off, and gives null when neither is on.
 * Each listener is wrapped once and kept in a map, so removeUpdates and destroy can unregister it.
 * Each fix carries a "desc" extra built by describe.
 */
package com.amap.api.location;

import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the AMap location SDK's LocationManagerProxy (not served): it hands on to Android's
 * LocationManager. Provider "lbs" (AMap's network positioning) means Android's network provider,
 * or GPS when that is off. Each fix reaches the listener as an AMapLocation whose "desc" extra is
 * "province city address", from Android's Geocoder when it knows the place.
 */
public class LocationManagerProxy {

	private final Context context;
	private final LocationManager manager;
	private final Map<AMapLocationListener, LocationListener> listeners = new HashMap<AMapLocationListener, LocationListener>();

	private LocationManagerProxy(Context context) {
		this.context = context;
		this.manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public static LocationManagerProxy getInstance(Activity activity) {
		return new LocationManagerProxy(activity);
	}

	public boolean isProviderEnabled(String provider) {
		return provider(provider) != null;
	}

	public void requestLocationUpdates(String provider, final AMapLocationListener listener) {
		String p = provider(provider);
		if (p == null || listeners.containsKey(listener))
			return;
		LocationListener l = new LocationListener() {
			public void onLocationChanged(Location location) {
				AMapLocation fix = new AMapLocation(location);
				Bundle extras = new Bundle();
				extras.putString("desc", describe(location));
				fix.setExtras(extras);
				listener.onLocationChanged(fix);
			}
		};
		listeners.put(listener, l);
		manager.requestLocationUpdates(p, 2000, 10, l, Looper.getMainLooper());
	}

	public void removeUpdates(AMapLocationListener listener) {
		LocationListener l = listeners.remove(listener);
		if (l != null)
			manager.removeUpdates(l);
	}

	public void destroy() {
		for (LocationListener l : listeners.values())
			manager.removeUpdates(l);
		listeners.clear();
	}

	private String provider(String provider) {
		if (manager == null)
			return null;
		if (!"lbs".equals(provider))
			return manager.isProviderEnabled(provider) ? provider : null;
		if (manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
			return LocationManager.NETWORK_PROVIDER;
		return manager.isProviderEnabled(LocationManager.GPS_PROVIDER) ? LocationManager.GPS_PROVIDER : null;
	}

	private String describe(Location location) {
		String province = "未知", city = "未知", address = location.getLatitude() + "," + location.getLongitude();
		try {
			List<Address> found = Geocoder.isPresent() ? new Geocoder(context, Locale.CHINA).getFromLocation(
					location.getLatitude(), location.getLongitude(), 1) : null;
			if (found != null && !found.isEmpty()) {
				Address a = found.get(0);
				province = a.getAdminArea() != null ? a.getAdminArea() : province;
				city = a.getLocality() != null ? a.getLocality() : city;
				address = a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : address;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return province + " " + city + " " + address;
	}
}

package com.amap.api.location;

import android.location.Location;

/**
 * Stand-in for the AMap location SDK's AMapLocation (not served): an Android Location whose extras carry
 * "desc", the address text "province city address".
 */
public class AMapLocation extends Location {

	public AMapLocation(Location location) {
		super(location);
	}
}

package com.amap.api.location;

import android.location.LocationListener;

/**
 * Stand-in for the AMap location SDK's AMapLocationListener (scrambled as a): a LocationListener that is
 * also handed each fix as an AMapLocation.
 */
public interface a_2 extends LocationListener {

	void a(AMapLocation location);
}

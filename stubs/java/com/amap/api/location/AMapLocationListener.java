// Stand-in for the AMap location SDK's AMapLocationListener (com.amap.api.location), written from the app's callers.
package com.amap.api.location;

/** Hears the fixes of an AMapLocationClient. */
public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}

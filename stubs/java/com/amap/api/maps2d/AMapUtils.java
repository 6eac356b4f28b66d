// Stand-in for the AMap 2D SDK's AMapUtils (com.amap.api.maps2d), written from the app's callers.
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.LatLng;

/** Distance helper. */
public class AMapUtils {
    /** Great-circle (haversine) distance between two points, in metres. */
    public static float calculateLineDistance(LatLng a, LatLng b) {
        return com.amap.api.maps.AMapUtils.calculateLineDistance(
                new com.amap.api.maps.model.LatLng(a.latitude, a.longitude, false),
                new com.amap.api.maps.model.LatLng(b.latitude, b.longitude, false));
    }
}

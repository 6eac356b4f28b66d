// Stand-in for the AMap SDK's AMapUtils (com.amap.api.maps), written from the app's callers.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

/** Distance helper. */
public class AMapUtils {
    /** Mean earth radius in metres. */
    static final double EARTH_RADIUS = 6371008.8;

    /** Great-circle (haversine) distance between two points, in metres. */
    public static float calculateLineDistance(LatLng a, LatLng b) {
        return (float) distance(a.latitude, a.longitude, b.latitude, b.longitude);
    }

    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dp = p2 - p1;
        double dl = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dp / 2) * Math.sin(dp / 2)
                + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}

// Stand-in for the AMap 2D SDK's LatLng (com.amap.api.maps2d.model), written from the app's callers.
package com.amap.api.maps2d.model;

/** A point, latitude and longitude in degrees. */
public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "lat/lng: (" + latitude + "," + longitude + ")";
    }
}

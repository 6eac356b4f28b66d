// Stand-in for the AMap SDK's Projection (com.amap.api.maps), written from the app's callers.
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.VisibleRegion;

/**
 * Screen pixels to map points and back, for one camera and view size: a linear projection around the
 * camera target (the world is 256 * 2^zoom pixels wide; a degree of latitude is 1/cos(lat) times a
 * degree of longitude), the target at the view centre.
 */
public class Projection {
    private final LatLng target;
    private final int width;
    private final int height;
    private final double pxPerDegLng;
    private final double pxPerDegLat;

    Projection(CameraPosition camera, int width, int height) {
        this.target = camera.target;
        this.width = width;
        this.height = height;
        pxPerDegLng = pixelsPerDegree(camera.zoom);
        // The latitude scale is fixed at the target's latitude, unlike the SDK's Mercator map,
        // where it changes with latitude.
        pxPerDegLat = pxPerDegLng / Math.cos(Math.toRadians(target.latitude));
    }

    static double pixelsPerDegree(float zoom) {
        return 256 * Math.pow(2, zoom) / 360;
    }

    public Point toScreenLocation(LatLng point) {
        return new Point((int) Math.round(width / 2.0 + (point.longitude - target.longitude) * pxPerDegLng),
                (int) Math.round(height / 2.0 - (point.latitude - target.latitude) * pxPerDegLat));
    }

    public LatLng fromScreenLocation(Point point) {
        return fromScreen(point.x, point.y);
    }

    LatLng fromScreen(double x, double y) {
        return new LatLng(target.latitude - (y - height / 2.0) / pxPerDegLat,
                target.longitude + (x - width / 2.0) / pxPerDegLng, false);
    }

    public VisibleRegion getVisibleRegion() {
        return new VisibleRegion(new LatLngBounds(fromScreen(0, height), fromScreen(width, 0)));
    }
}

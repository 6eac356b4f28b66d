// Stand-in for the AMap SDK's CameraUpdateFactory (com.amap.api.maps), written from the app's callers.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

/** Makes camera changes. */
public final class CameraUpdateFactory {
    static final float MIN_ZOOM = 3f;
    static final float MAX_ZOOM = 20f;

    private CameraUpdateFactory() {
    }

    static float clampZoom(double zoom) {
        return (float) Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate((c, w, h) -> new CameraPosition(c.target, clampZoom(zoom), c.tilt, c.bearing));
    }

    public static CameraUpdate changeLatLng(LatLng target) {
        return new CameraUpdate((c, w, h) -> new CameraPosition(target, c.zoom, c.tilt, c.bearing));
    }

    public static CameraUpdate newLatLng(LatLng target) {
        return changeLatLng(target);
    }

    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdate((c, w, h) -> new CameraPosition(target, clampZoom(zoom), c.tilt, c.bearing));
    }

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate((c, w, h) -> new CameraPosition(position.target, clampZoom(position.zoom),
                position.tilt, position.bearing));
    }

    /** Centres the box and takes the largest zoom that shows all of it inside the padding. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate((c, w, h) -> {
            double lat = (bounds.southwest.latitude + bounds.northeast.latitude) / 2;
            double lng = (bounds.southwest.longitude + bounds.northeast.longitude) / 2;
            double spanLng = bounds.northeast.longitude - bounds.southwest.longitude;
            // The latitude span is stretched by 1/cos of the centre latitude, which is a flat
            // approximation. The AMap SDK fits the box on its Mercator map, so this zoom can
            // differ from the SDK's, above all for tall boxes.
            double spanLat = (bounds.northeast.latitude - bounds.southwest.latitude) / Math.cos(Math.toRadians(lat));
            double zoom = MAX_ZOOM;
            if (spanLng > 0) zoom = Math.min(zoom, log2(Math.max(1, w - 2 * padding) * 360.0 / 256 / spanLng));
            if (spanLat > 0) zoom = Math.min(zoom, log2(Math.max(1, h - 2 * padding) * 360.0 / 256 / spanLat));
            return new CameraPosition(new LatLng(lat, lng), clampZoom(zoom), c.tilt, c.bearing);
        });
    }

    private static double log2(double x) {
        return Math.log(x) / Math.log(2);
    }
}

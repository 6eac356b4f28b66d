// Stand-in for the AMap SDK's VisibleRegion (com.amap.api.maps.model), written from the app's callers.
package com.amap.api.maps.model;

/** The part of the map shown on the screen. */
public final class VisibleRegion {
    public final LatLngBounds latLngBounds;

    public VisibleRegion(LatLngBounds latLngBounds) {
        this.latLngBounds = latLngBounds;
    }
}

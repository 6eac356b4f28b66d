// Stand-in for the AMap SDK's PolygonOptions (com.amap.api.maps.model), written from the app's callers.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

/** The corners of an area to draw. */
public final class PolygonOptions {
    private final List<LatLng> points = new ArrayList<>();

    public PolygonOptions addAll(Iterable<LatLng> points) {
        for (LatLng point : points) {
            this.points.add(point);
        }
        return this;
    }

    public List<LatLng> getPoints() {
        return points;
    }
}

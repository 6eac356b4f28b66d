// Stand-in for the AMap SDK's Polygon (com.amap.api.maps.model), written from the app's callers.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

/** An area added to the map (AMap.addPolygon); remove() takes it off. */
public final class Polygon {
    private final List<LatLng> points;
    private final Runnable onRemove;

    public Polygon(PolygonOptions options, Runnable onRemove) {
        this.points = new ArrayList<>(options.getPoints());
        this.onRemove = onRemove;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public void remove() {
        onRemove.run();
    }
}

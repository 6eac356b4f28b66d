// Stand-in for the AMap SDK's Polyline (com.amap.api.maps.model), written from the app's callers.
package com.amap.api.maps.model;

import java.util.List;

/** A line added to the map (AMap.addPolyline); remove() takes it off. */
public final class Polyline {
    private final List<LatLng> points;
    private final float width;
    private final int color;
    private final Runnable onRemove;

    public Polyline(PolylineOptions options, Runnable onRemove) {
        this.points = new java.util.ArrayList<>(options.getPoints());
        this.width = options.getWidth();
        this.color = options.getColor();
        this.onRemove = onRemove;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public float getWidth() {
        return width;
    }

    public int getColor() {
        return color;
    }

    public void remove() {
        onRemove.run();
    }
}

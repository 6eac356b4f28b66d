package com.qualaria.auto.chargingPile.widget.amaps;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared part of the route overlays: draws a path (a list of steps, each a list of points) on the
 * map as one polyline, with start and end markers and optionally a marker at each step's start.
 */
abstract class RouteOverlay {

    protected final AMap aMap;
    private final LatLng start;
    private final LatLng end;
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<Marker> markers = new ArrayList<>();
    protected boolean nodeIconVisible = true;
    private boolean showRouteIcon = true;

    RouteOverlay(AMap aMap, LatLonPoint start, LatLonPoint end) {
        this.aMap = aMap;
        this.start = toLatLng(start);
        this.end = toLatLng(end);
    }

    /** The points of each step of the path, in order. */
    protected abstract List<List<LatLonPoint>> getStepPoints();

    static LatLng toLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }

    /** Whether a marker is drawn at the start of every step. */
    public void setNodeIconVisibility(boolean visible) {
        this.nodeIconVisible = visible;
    }

    /** Whether the start and end markers are drawn. */
    public void setShowRouteIcon(boolean show) {
        this.showRouteIcon = show;
    }

    public void addToMap() {
        removeFromMap();
        PolylineOptions options = new PolylineOptions();
        options.add(start);
        for (List<LatLonPoint> step : getStepPoints()) {
            if (step == null || step.isEmpty()) continue;
            if (nodeIconVisible) {
                addMarker(toLatLng(step.get(0)), "");
            }
            for (LatLonPoint point : step) {
                options.add(toLatLng(point));
            }
        }
        options.add(end);
        polylines.add(aMap.addPolyline(options));
        if (showRouteIcon) {
            addMarker(start, "起点");
            addMarker(end, "终点");
        }
    }

    protected void addMarker(LatLng position, String title) {
        Marker marker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 1f).position(position));
        marker.setTitle(title);
        markers.add(marker);
    }

    public void removeFromMap() {
        for (Polyline polyline : polylines) {
            polyline.remove();
        }
        polylines.clear();
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
    }

    /** Moves the camera so the whole route is in view. */
    public void zoomToSpan() {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(start);
        builder.include(end);
        for (List<LatLonPoint> step : getStepPoints()) {
            if (step == null) continue;
            for (LatLonPoint point : step) {
                builder.include(toLatLng(point));
            }
        }
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 50));
    }
}

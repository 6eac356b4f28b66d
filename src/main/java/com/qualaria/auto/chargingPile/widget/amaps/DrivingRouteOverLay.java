package com.qualaria.auto.chargingPile.widget.amaps;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a driving route on the map: the path's steps as a polyline from start to end, with start
 * and end markers (setShowRouteIcon) and step markers (setNodeIconVisibility). Through points, if
 * any, get markers of their own with the step markers.
 */
public class DrivingRouteOverLay extends RouteOverlay {

    private final DrivePath drivePath;
    private final List<LatLonPoint> throughPoints;
    private boolean colorfulLine = true;

    public DrivingRouteOverLay(Context context, AMap aMap, DrivePath path, LatLonPoint start,
                               LatLonPoint end, List<LatLonPoint> throughPoints) {
        super(aMap, start, end);
        this.drivePath = path;
        this.throughPoints = throughPoints;
    }

    /**
     * Whether traffic would colour the line. The route data here carries no traffic, so the line
     * is drawn in one colour either way; the flag is only kept.
     */
    public void setIsColorfulline(boolean colorful) {
        this.colorfulLine = colorful;
    }

    @Override
    protected List<List<LatLonPoint>> getStepPoints() {
        List<List<LatLonPoint>> steps = new ArrayList<>();
        if (drivePath != null && drivePath.getSteps() != null) {
            for (DriveStep step : drivePath.getSteps()) {
                steps.add(step.getPolyline());
            }
        }
        return steps;
    }

    /** The through points lie on the steps already: each gets only a marker, not a piece of line. */
    @Override
    public void addToMap() {
        super.addToMap();
        if (throughPoints != null && nodeIconVisible) {
            for (LatLonPoint point : throughPoints) {
                addMarker(toLatLng(point), "");
            }
        }
    }
}

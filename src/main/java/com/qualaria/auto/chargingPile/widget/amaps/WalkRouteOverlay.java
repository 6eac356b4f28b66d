package com.qualaria.auto.chargingPile.widget.amaps;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkStep;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a walking route on the map: the path's steps as a polyline from start to end, with start
 * and end markers and a marker at each step.
 */
public class WalkRouteOverlay extends RouteOverlay {

    private final WalkPath walkPath;

    public WalkRouteOverlay(Context context, AMap aMap, WalkPath path, LatLonPoint start, LatLonPoint end) {
        super(aMap, start, end);
        this.walkPath = path;
    }

    @Override
    protected List<List<LatLonPoint>> getStepPoints() {
        List<List<LatLonPoint>> steps = new ArrayList<>();
        // A null path or null step list yields an empty list, so the overlay draws no route line
        // instead of failing.
        if (walkPath != null && walkPath.getSteps() != null) {
            for (WalkStep step : walkPath.getSteps()) {
                // Each step's polyline becomes one inner list, kept in the path's step order.
                steps.add(step.getPolyline());
            }
        }
        return steps;
    }
}

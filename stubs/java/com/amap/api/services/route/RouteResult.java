// Stand-in for the AMap search SDK's RouteResult (com.amap.api.services.route), written from the app's callers.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

/** What every route answer carries: start and target. */
public class RouteResult {
    private final LatLonPoint startPos;
    private final LatLonPoint targetPos;

    RouteResult(RouteSearch.FromAndTo fromAndTo) {
        this.startPos = fromAndTo.getFrom();
        this.targetPos = fromAndTo.getTo();
    }

    public LatLonPoint getStartPos() {
        return startPos;
    }

    public LatLonPoint getTargetPos() {
        return targetPos;
    }
}

// Stand-in for the AMap search SDK's WalkRouteResult (com.amap.api.services.route), written from the app's callers.
package com.amap.api.services.route;

import java.util.List;

/** The paths found for a walking route. */
public class WalkRouteResult extends RouteResult {
    private final List<WalkPath> paths;

    WalkRouteResult(RouteSearch.FromAndTo fromAndTo, List<WalkPath> paths) {
        super(fromAndTo);
        this.paths = paths;
    }

    public List<WalkPath> getPaths() {
        return paths;
    }
}

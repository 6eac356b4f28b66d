// Stand-in for the AMap search SDK's DriveRouteResult (com.amap.api.services.route), written from the app's callers.
package com.amap.api.services.route;

import java.util.List;

/** The paths found for a driving route. */
public class DriveRouteResult extends RouteResult {
    private final List<DrivePath> paths;

    DriveRouteResult(RouteSearch.FromAndTo fromAndTo, List<DrivePath> paths) {
        super(fromAndTo);
        this.paths = paths;
    }

    public List<DrivePath> getPaths() {
        return paths;
    }
}

// Stand-in for the AMap search SDK's RideRouteResult (com.amap.api.services.route), written from the app's callers.
package com.amap.api.services.route;

/** The answer to a ride route search; the app starts none, so the stand-in never makes one. */
public class RideRouteResult extends RouteResult {
    RideRouteResult(RouteSearch.FromAndTo fromAndTo) {
        super(fromAndTo);
    }
}

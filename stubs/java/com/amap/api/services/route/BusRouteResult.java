// Stand-in for the AMap search SDK's BusRouteResult (com.amap.api.services.route), written from the app's callers.
package com.amap.api.services.route;

/** The answer to a bus route search; the app starts none, so the stand-in never makes one. */
public class BusRouteResult extends RouteResult {
    BusRouteResult(RouteSearch.FromAndTo fromAndTo) {
        super(fromAndTo);
    }
}

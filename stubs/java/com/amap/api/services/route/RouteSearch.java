// Stand-in for the AMap search SDK's RouteSearch (com.amap.api.services.route), written from the app's callers.
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceTable;

import java.util.ArrayList;
import java.util.List;

/**
 * Plans routes without a road network: a path of straight steps from the start through the points
 * passed by to the target, each step as long as its great-circle distance and as long in time as that
 * distance at a steady speed (driving 30 km/h, walking 5 km/h). The answer reaches the listener on
 * the main thread with code 1000.
 */
public class RouteSearch {
    static final double DRIVE_METRES_PER_SECOND = 30 / 3.6;
    static final double WALK_METRES_PER_SECOND = 5 / 3.6;

    private final Handler main = new Handler(Looper.getMainLooper());
    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateDriveRouteAsyn(DriveRouteQuery query) {
        final OnRouteSearchListener to = listener;
        List<LatLonPoint> points = new ArrayList<>();
        points.add(query.getFromAndTo().getFrom());
        if (query.getPassedByPoints() != null) points.addAll(query.getPassedByPoints());
        points.add(query.getFromAndTo().getTo());
        List<DriveStep> steps = new ArrayList<>();
        for (int i = 1; i < points.size(); i++) {
            double metres = distance(points.get(i - 1), points.get(i));
            steps.add(new DriveStep(points.get(i - 1), points.get(i), (float) metres,
                    Math.round(metres / DRIVE_METRES_PER_SECOND), "直行" + Math.round(metres) + "米"));
        }
        List<DrivePath> paths = new ArrayList<>();
        paths.add(new DrivePath(steps));
        final DriveRouteResult result = new DriveRouteResult(query.getFromAndTo(), paths);
        // This stub always reports code 1000 and never fails. The SDK reports failures, such as no
        // route found or a network error, with other codes.
        main.post(() -> {
            if (to != null) to.onDriveRouteSearched(result, AMapException.CODE_AMAP_SUCCESS);
        });
    }

    public void calculateWalkRouteAsyn(WalkRouteQuery query) {
        final OnRouteSearchListener to = listener;
        LatLonPoint from = query.getFromAndTo().getFrom();
        LatLonPoint target = query.getFromAndTo().getTo();
        double metres = distance(from, target);
        List<WalkStep> steps = new ArrayList<>();
        steps.add(new WalkStep(from, target, (float) metres, Math.round(metres / WALK_METRES_PER_SECOND),
                "步行" + Math.round(metres) + "米"));
        List<WalkPath> paths = new ArrayList<>();
        paths.add(new WalkPath(steps));
        final WalkRouteResult result = new WalkRouteResult(query.getFromAndTo(), paths);
        // Here too the code is always 1000, never a failure code.
        main.post(() -> {
            if (to != null) to.onWalkRouteSearched(result, AMapException.CODE_AMAP_SUCCESS);
        });
    }

    private static double distance(LatLonPoint a, LatLonPoint b) {
        return PlaceTable.distance(a.getLatitude(), a.getLongitude(), b.getLatitude(), b.getLongitude());
    }

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int errorCode);

        void onDriveRouteSearched(DriveRouteResult result, int errorCode);

        void onWalkRouteSearched(WalkRouteResult result, int errorCode);

        void onRideRouteSearched(RideRouteResult result, int errorCode);
    }

    /** Start and target of a route. */
    public static class FromAndTo {
        private final LatLonPoint from;
        private final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }

        public LatLonPoint getFrom() {
            return from;
        }

        public LatLonPoint getTo() {
            return to;
        }
    }

    /** A driving route: start and target, the mode, points passed by, areas and a road to avoid (not used here). */
    public static class DriveRouteQuery {
        private final FromAndTo fromAndTo;
        private final List<LatLonPoint> passedByPoints;

        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
                               List<List<LatLonPoint>> avoidpolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
            this.passedByPoints = passedByPoints;
        }

        public FromAndTo getFromAndTo() {
            return fromAndTo;
        }

        public List<LatLonPoint> getPassedByPoints() {
            return passedByPoints;
        }
    }

    /** A walking route. */
    public static class WalkRouteQuery {
        private final FromAndTo fromAndTo;

        public WalkRouteQuery(FromAndTo fromAndTo) {
            this.fromAndTo = fromAndTo;
        }

        public FromAndTo getFromAndTo() {
            return fromAndTo;
        }
    }
}

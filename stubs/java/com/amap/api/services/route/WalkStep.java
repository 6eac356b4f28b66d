// Stand-in for the AMap search SDK's WalkStep (com.amap.api.services.route), written from the app's callers.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.Arrays;
import java.util.List;

/** One straight step of a path: its line, length (metres), time (seconds) and instruction. */
public class WalkStep {
    private final List<LatLonPoint> polyline;
    private final float distance;
    private final long duration;
    private final String instruction;

    WalkStep(LatLonPoint from, LatLonPoint to, float distance, long duration, String instruction) {
        this.polyline = Arrays.asList(from, to);
        this.distance = distance;
        this.duration = duration;
        this.instruction = instruction;
    }

    public List<LatLonPoint> getPolyline() {
        return polyline;
    }

    public float getDistance() {
        return distance;
    }

    public long getDuration() {
        return duration;
    }

    public String getInstruction() {
        return instruction;
    }
}

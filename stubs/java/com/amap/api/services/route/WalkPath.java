// Stand-in for the AMap search SDK's WalkPath (com.amap.api.services.route), written from the app's callers.
package com.amap.api.services.route;

import java.util.List;

/** A walking path: its steps, total length (metres) and time (seconds). */
public class WalkPath {
    private final List<WalkStep> steps;

    WalkPath(List<WalkStep> steps) {
        this.steps = steps;
    }

    public List<WalkStep> getSteps() {
        return steps;
    }

    public float getDistance() {
        float metres = 0;
        for (WalkStep step : steps) metres += step.getDistance();
        return metres;
    }

    public long getDuration() {
        long seconds = 0;
        for (WalkStep step : steps) seconds += step.getDuration();
        return seconds;
    }
}

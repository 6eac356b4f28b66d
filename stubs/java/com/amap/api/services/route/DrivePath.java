// Stand-in for the AMap search SDK's DrivePath (com.amap.api.services.route), written from the app's callers.
package com.amap.api.services.route;

import java.util.List;

/** A driving path: its steps, total length (metres) and time (seconds). */
public class DrivePath {
    private final List<DriveStep> steps;

    DrivePath(List<DriveStep> steps) {
        this.steps = steps;
    }

    public List<DriveStep> getSteps() {
        return steps;
    }

    public float getDistance() {
        float metres = 0;
        for (DriveStep step : steps) metres += step.getDistance();
        return metres;
    }

    public long getDuration() {
        long seconds = 0;
        for (DriveStep step : steps) seconds += step.getDuration();
        return seconds;
    }
}

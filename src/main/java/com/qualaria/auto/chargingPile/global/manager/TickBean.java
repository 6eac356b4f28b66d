package com.qualaria.auto.chargingPile.global.manager;

import android.os.SystemClock;

/**
 * A countdown's hook name and the moment (elapsed-realtime seconds) its screen stopped ticking,
 * so the time spent away can be taken off when it starts again.
 */
public class TickBean {

    private final String name;
    /**
     * 0 means no stop is recorded. Store elapsedRealtime in seconds, not milliseconds.
     */
    private long lastElapsedRealtime;

    public TickBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setLastElapsedRealtime(long lastElapsedRealtime) {
        this.lastElapsedRealtime = lastElapsedRealtime;
    }

    /**
     * Seconds left after taking off the time since the recorded stop (none recorded: unchanged);
     * the stop is then cleared. Never below 0.
     */
    public long getLeftTime(long leftTime) {
        if (lastElapsedRealtime > 0) {
            // Example: 60 s left, stopped at 1000 s, now 1025 s gives 35. elapsedRealtime counts
            // deep sleep, so time asleep is taken off as well.
            leftTime -= SystemClock.elapsedRealtime() / 1000 - lastElapsedRealtime;
            lastElapsedRealtime = 0;
        }
        return Math.max(leftTime, 0);
    }
}

package com.qualaria.auto.chargingPile.utils;

/**
 * Guards buttons against double taps.
 */
public class ViewUtil {

    private static final long MIN_CLICK_INTERVAL = 500;
    /**
     * Static and shared by all callers, so a tap on one button also blocks every other button for
     * 500 ms.
     */
    private static long lastClickTime;

    /**
     * True when called again within 500 ms of the last accepted click.
     */
    public static synchronized boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < MIN_CLICK_INTERVAL) {
            return true;
        }
        // Only accepted clicks restart the window. Rejected taps leave it unchanged.
        lastClickTime = now;
        return false;
    }
}

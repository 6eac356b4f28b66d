/*
 * Forwards each entry the Logger library formats to Android logcat, keeping its priority and tag
 * unchanged.
 */
package com.qualaria.auto.chargingPile;

import android.util.Log;

import com.orhanobut.logger.LogStrategy;

/**
 * Logger output to logcat.
 */
public class LogCatStrategy implements LogStrategy {

    @Override
    public void log(int priority, String tag, String message) {
        Log.println(priority, tag, message);
    }
}

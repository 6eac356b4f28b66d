package com.qualaria.auto.chargingPile.utils;

import android.util.Log;

/**
 * Debug log tagged with the simple name of the calling class.
 */
public class LogUtils {

    public static void s(Class<?> clazz, String message) {
        // String.valueOf turns a null message into "null", since Log.d throws on a null message.
        Log.d(clazz.getSimpleName(), String.valueOf(message));
    }
}

/*
 * Reads the device model and brand straight from the platform Build constants.
 */
package com.qualaria.auto.chargingPile.utils;

import android.os.Build;

/**
 * Device model and brand.
 */
public class SystemUtils {

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }
}

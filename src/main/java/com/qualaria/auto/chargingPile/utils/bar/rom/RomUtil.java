package com.qualaria.auto.chargingPile.utils.bar.rom;

import android.os.Build;

/**
 * Which vendor system the phone runs.
 */
public class RomUtil {

    /**
     * Meizu's Flyme names itself in the build display id.
     */
    public static boolean isFlyme() {
        // Build.DISPLAY may be null. Lowercasing makes "Flyme" and "FLYME" both match.
        return Build.DISPLAY != null && Build.DISPLAY.toLowerCase().contains("flyme");
    }
}

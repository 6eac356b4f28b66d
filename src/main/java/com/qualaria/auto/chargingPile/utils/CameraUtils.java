package com.qualaria.auto.chargingPile.utils;

import android.hardware.Camera;

/**
 * Camera availability (some systems deny the camera without telling the permission API).
 */
public class CameraUtils {

    /**
     * True when the camera can be opened now; it is released again at once.
     */
    public static boolean cameraIsCanUse() {
        Camera camera = null;
        try {
            camera = Camera.open();
            // Camera.open returns null on a device without a back-facing camera; that counts as
            // unusable.
            return camera != null;
        } catch (Exception e) {
            return false;
        } finally {
            // Released in finally, so the check never keeps the camera locked.
            if (camera != null) {
                camera.release();
            }
        }
    }
}

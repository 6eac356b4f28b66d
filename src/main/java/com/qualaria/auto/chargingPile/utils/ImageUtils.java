/*
 * Compresses a bitmap into an in-memory byte array in the given format at quality 100. Lossless
 * formats such as PNG ignore the quality.
 */
package com.qualaria.auto.chargingPile.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Bitmap conversions.
 */
public class ImageUtils {

    public static byte[] bitmap2Bytes(Bitmap bitmap, Bitmap.CompressFormat format) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(format, 100, out);
        return out.toByteArray();
    }
}

/*
 * Checks the format of a mainland mobile number and reads device facts. These are an id derived
 * from build properties, the debuggable flag, the ringer mode, the presence of su binaries,
 * airplane mode and SIM state. Each method reads the platform at call time and keeps no state.
 */
package com.qualaria.auto.chargingPile.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.media.AudioManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.File;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * Phone number rule and device facts sent with login.
 */
public class PhoneUtil {

    /**
     * Chinese mobile number: 11 digits, a 1 then 3 to 9, e.g. 13812345678.
     */
    private static final Pattern CHINA_MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isChinaPhoneLegal(String phone) {
        // Null returns false. matches() needs the whole string to fit, so spaces or a +86 prefix
        // fail.
        return phone != null && CHINA_MOBILE.matcher(phone).matches();
    }

    /**
     * Stable id built from the build properties of the device.
     */
    public static String getDeviceUUID() {
        // The same build properties always give the same id, so it stays stable across reinstalls,
        // but devices of the same model and build share it.
        String device = Build.BOARD + Build.BRAND + Build.DEVICE + Build.MANUFACTURER + Build.MODEL + Build.PRODUCT;
        // Each half is a 32-bit String hashCode widened to long, so each 64-bit word carries only
        // a sign-extended 32-bit hash.
        return new UUID(device.hashCode(), String.valueOf(Build.FINGERPRINT).hashCode()).toString();
    }

    public static boolean isApkInDebug(Context context) {
        // Reads the debuggable manifest flag of the installed build.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * Sound 1 when the ringer rings, shake 1 when it vibrates.
     */
    public static RingerMode getRingerMode(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int mode = audioManager.getRingerMode();
        // Silent mode gives sound 0 and shake 0, normal mode gives 1 and 0, and vibrate mode gives
        // 0 and 1.
        return new RingerMode(mode == AudioManager.RINGER_MODE_NORMAL ? 1 : 0,
                mode == AudioManager.RINGER_MODE_VIBRATE ? 1 : 0);
    }

    public static boolean isRoot() {
        // Only these fixed paths are checked, so a su binary anywhere else is not found.
        String[] paths = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sd/xbin/su", "/data/local/xbin/su", "/data/local/bin/su"};
        for (String path : paths) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    public static boolean isAirplaneModeEnabled(Context context) {
        // Defaults to 0, read as off, when the setting is absent.
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }

    public static boolean isSIMCardIn(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        int state = telephonyManager.getSimState();
        // Any other state, such as PIN required or ready, counts as a card present.
        return state != TelephonyManager.SIM_STATE_ABSENT && state != TelephonyManager.SIM_STATE_UNKNOWN;
    }

    public static class RingerMode {
        private final int sound;
        private final int shake;

        public RingerMode(int sound, int shake) {
            this.sound = sound;
            this.shake = shake;
        }

        public int getSound() {
            return sound;
        }

        public int getShake() {
            return shake;
        }
    }
}

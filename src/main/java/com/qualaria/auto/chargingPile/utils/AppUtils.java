/*
 * Reads facts about this app and its process. It gets the version code, version name and manifest
 * meta-data through PackageManager, opens the app's system settings page, returns the newest
 * activity on the stack kept by MyApplication, and checks whether the app's process is in the
 * foreground. Lookups of this app's own package fall back to 0, an empty string or null when the
 * package manager reports it missing.
 */
package com.qualaria.auto.chargingPile.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import com.qualaria.auto.chargingPile.base.activity.BaseActivity;
import com.qualaria.auto.chargingPile.base.application.MyApplication;

import java.util.List;
import java.util.Stack;

/**
 * Facts about the installed app and its activities.
 */
public class AppUtils {

    /**
     * Returns the versionCode of this package from its PackageInfo, or 0 if the package cannot be
     * found.
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * A string meta-data value of the manifest's application element, or null.
     */
    public static String getAppMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data. getString also returns
            // null for a missing key or a value that is not a string.
            return info.metaData == null ? null : info.metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Opens the system settings page of this app (to grant permissions).
     */
    public static void getAppDetailSettingIntent(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package URI selects which app's details page the settings screen opens.
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        // Lets callers pass a context that is not an activity, such as the application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The activity added last to the application's activity stack, or null.
     */
    public static Activity getCurrentActivity() {
        Stack<BaseActivity> stack = MyApplication.getActivityStack();
        if (stack == null || stack.isEmpty()) {
            return null;
        }
        // lastElement is the activity pushed most recently onto the stack.
        return stack.lastElement();
    }

    public static boolean isRunningForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        // getRunningAppProcesses can return null, which is treated as not in the foreground.
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Matches the process named after the package, so only the main process counts. The
            // loop returns on the first match.
            if (process.processName.equals(context.getPackageName())) {
                // Only IMPORTANCE_FOREGROUND counts; any lower importance, such as visible,
                // returns false.
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }
}
